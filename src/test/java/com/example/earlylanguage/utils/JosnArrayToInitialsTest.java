/*
 * Checks the converters of JosnArrayToInitials. jsonObjectToIs turns an org.json {"Data": [...]}
 * object into Initials, jsonObjectToIs1, 2 and 3 turn the same shape into StudyWord, and
 * josnArrayToInitials reads a fastjson array of messages that each wrap a Data object. Each
 * converter appends to the list it is given, keeps records up to 30 days old (the 30th day
 * included, future days too) and sorts newest first. Test dates are built relative to now by at,
 * and the default time zone is set to UTC before each test and restored after it, so day counting
 * matches the edge checks.
 */
package com.example.earlylanguage.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.entity.StudyWord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Server record lists as the home, prescription and message screens get them: records at most 30
 * days old, newest first, with Content split where the method says so.
 */
public class JosnArrayToInitialsTest {
    /**
     * Milliseconds in one day; being a long, it makes daysAgo * DAY in at use long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The default zone from before the test, put back in restoreZone so that later tests in the
     * same JVM do not inherit UTC.
     */
    private TimeZone savedZone;

    @Before
    public void useUtc() {
        // The filter counts whole days since the epoch in UTC but parses the date in the default
        // zone; in UTC both agree, so the 30-day edge is exact.
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** The date daysAgo days before today (negative: after), at the given time of day. */
    private static String at(int daysAgo, String clock) {
        // Formats only the date, in the default zone (UTC during these tests). For example, at(0,
        // "08:00:00") gives today's date followed by "T08:00:00"; a negative daysAgo gives a
        // future date.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
        return day + "T" + clock;
    }

    /**
     * RecordTime and CreateTime get the same value, and Type is left out when null to model a
     * record without it. AccountID differs from ID so that assertions can tell which field the
     * converter read.
     */
    private static org.json.JSONObject record(String time, String type, String content, String id)
            throws org.json.JSONException {
        org.json.JSONObject o = new org.json.JSONObject();
        o.put("RecordTime", time);
        o.put("CreateTime", time);
        if (type != null) {
            o.put("Type", type);
        }
        o.put("TeacherName", "王老师");
        o.put("Content", content);
        o.put("ID", id);
        o.put("AccountID", "acc-" + id);
        return o;
    }

    private static org.json.JSONObject data(org.json.JSONObject... records) throws org.json.JSONException {
        org.json.JSONArray array = new org.json.JSONArray();
        for (org.json.JSONObject r : records) {
            array.put(r);
        }
        return new org.json.JSONObject().put("Data", array);
    }

    @Test
    public void prescriptionsKeepThirtyDaysNewestFirst() throws Exception {
        List<Initials> list = new ArrayList<>();
        // Of these six records, the 31-day-old one and the one without Type must be dropped. The
        // 30-day edge, codes 16 and 17 and tomorrow's record all stay, so neither future dates nor
        // unnamed codes are filtered here.
        JosnArrayToInitials.jsonObjectToIs(data(
                record(at(31, "23:59:59"), "12", "{0-1:2}", "old"),
                record(at(30, "00:00:00"), "12", "{0-1:2}", "edge"),
                record(at(2, "09:00:00"), "16", "{1-2:7}", "two"),
                record(at(0, "08:00:00"), "17", "{0-2:18}", "today"),
                record(at(0, "07:00:00"), null, "{0-1:2}", "noType"),
                record(at(-1, "08:00:00"), "12", "{0-1:3}", "tomorrow")), list);
        assertEquals(4, list.size());
        assertEquals("tomorrow", list.get(0).getPrescriptionID());
        assertEquals("today", list.get(1).getPrescriptionID());
        assertEquals("two", list.get(2).getPrescriptionID());
        assertEquals("edge", list.get(3).getPrescriptionID());

        Initials today = list.get(1);
        assertEquals(at(0, "08:00:00"), today.getTime());
        // CreateTime keeps only the first 10 characters, the yyyy-MM-dd date.
        assertEquals(at(0, "08:00:00").substring(0, 10), today.getCreateTime());
        assertEquals("17", today.getType());
        assertEquals("王老师", today.getTeacherName());
        assertEquals("{0-2:18}", today.getContent());
        // getAccountId returns the record's ID, not its AccountID of "acc-today".
        assertEquals("today", today.getAccountId());

        // Appending to a list that already holds rows keeps the whole list in order.
        JosnArrayToInitials.jsonObjectToIs(data(record(at(1, "12:00:00"), "12", "{0-1:2}", "yesterday")), list);
        assertEquals("yesterday", list.get(2).getPrescriptionID());
        assertEquals(5, list.size());
    }

    @Test
    public void studyWordsSplitContentOnlyInIs2AndIs3() throws Exception {
        // Record b has no colon in its Content. Record old is 31 days back and must be dropped,
        // while edge is 30 days back and must stay.
        org.json.JSONObject records = data(
                record(at(3, "10:00:00"), "5", "名词:苹果,香蕉", "a"),
                record(at(1, "10:00:00"), "8", "无冒号", "b"),
                record(at(31, "10:00:00"), "5", "名词:旧", "old"),
                record(at(30, "10:00:00"), "5", "名词:边", "edge"));

        List<StudyWord> whole = new ArrayList<>();
        // jsonObjectToIs1 keeps Content whole and keeps both type 5 and type 8.
        JosnArrayToInitials.jsonObjectToIs1(records, whole);
        assertEquals(3, whole.size());
        assertEquals("b", whole.get(0).getID());
        assertEquals("edge", whole.get(2).getID());
        assertEquals("名词:苹果,香蕉", whole.get(1).getContent());
        assertEquals(at(3, "10:00:00").substring(0, 10), whole.get(1).getCreateTime());

        List<StudyWord> phrases = new ArrayList<>();
        JosnArrayToInitials.jsonObjectToIs2(records, phrases);
        List<StudyWord> essays = new ArrayList<>();
        JosnArrayToInitials.jsonObjectToIs3(records, essays);
        // Both of these split Content at the colon into title and content; with no colon, the
        // whole text is used for both.
        for (List<StudyWord> split : java.util.Arrays.asList(phrases, essays)) {
            assertEquals(3, split.size());
            assertEquals("无冒号", split.get(0).getTittle());
            assertEquals("无冒号", split.get(0).getContent());
            assertEquals("名词", split.get(1).getTittle());
            assertEquals("苹果,香蕉", split.get(1).getContent());
            assertEquals("a", split.get(1).getID());
        }
    }

    @Test
    public void messagesKeepRecentClientRecords() {
        // The type 12 and type 3 entries, the 31-day-old one and the entry with no Data are all
        // expected to be dropped. Codes 12 and 3 are among those that isClientRecord rejects in
        // ContrastTypeTest.
        JSONArray array = new JSONArray();
        array.add(message(1, at(0, "10:20:30.123"), "n", "m1"));
        array.add(message(12, at(0, "11:00:00.000"), "n", "therapy"));
        array.add(message(3, at(0, "11:00:00.000"), "n", "unknown"));
        array.add(message(2, at(31, "23:00:00.000"), "y", "old"));
        array.add(message(5, at(30, "01:00:00.000"), "y", "edge"));
        array.add(message(14, at(1, "09:00:00.000"), "y", "m2"));
        array.add(message(15, at(0, "12:00:00.000"), "y", "m3"));
        JSONObject noData = new JSONObject();
        noData.put("HasRead", "n");
        array.add(noData);

        List<Initials> list = new ArrayList<>();
        // The method fills the caller's list and returns that same list.
        assertSame(list, JosnArrayToInitials.josnArrayToInitials(array, list));
        assertEquals(4, list.size());
        // Order goes by the full time, so m3 at 12:00 today comes before m1 at 10:20 today.
        assertEquals("m3", list.get(0).getPrescriptionID());
        assertEquals("m1", list.get(1).getPrescriptionID());
        assertEquals("m2", list.get(2).getPrescriptionID());
        assertEquals("edge", list.get(3).getPrescriptionID());

        Initials first = list.get(1);
        // "T" becomes a space and the fraction after "." is dropped.
        assertEquals(at(0, "10:20:30").replace("T", " "), first.getTime());
        // Content holds the message's HasRead flag, and Type holds the int code as a string.
        assertEquals("n", first.getContent());
        assertEquals("1", first.getType());
        assertEquals("李老师", first.getTeacherName());
    }

    /**
     * Builds one fastjson message: HasRead beside a Data object whose Type is an int, unlike the
     * string Type in record.
     */
    private static JSONObject message(int type, String time, String hasRead, String id) {
        JSONObject data = new JSONObject();
        data.put("Type", type);
        data.put("RecordTime", time);
        data.put("TeacherName", "李老师");
        data.put("ID", id);
        JSONObject message = new JSONObject();
        message.put("HasRead", hasRead);
        message.put("Data", data);
        return message;
    }
}
