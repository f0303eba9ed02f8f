/*
 * Turns server JSON records into Initials or StudyWord entries in a list the caller supplies. The
 * first method uses fastjson, reads a nested "Data" object from each element and keeps only
 * client-record types. The other three use org.json, loop over a top-level "Data" array and copy
 * its fields directly. Every method keeps a record only when its RecordTime date is at most 30
 * days old, and re-sorts the list after each add. A JSON or date error in one element is printed
 * and that element is skipped.
 */
package com.example.earlylanguage.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.entity.StudyWord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JosnArrayToInitials {

    /**
     * 将json数组解析后传到自定义的集合中去
     *
     * @param jsonArray json数组
     * @param listInitial 集合
     */
    public static List<Initials> josnArrayToInitials(JSONArray jsonArray, List<Initials> listInitial) {

        // Each element gets a new Initials, so a skipped element leaves no partial entry in the
        // list.
        for (int i = 0; i < jsonArray.size(); i++) {
            Initials initial = new Initials();
            try { // 获取json数组元素的对象
                JSONObject allJsonobject = jsonArray.getJSONObject(i);
                // 获取Data对象
                JSONObject jsonobject = (JSONObject) allJsonobject.get("Data");
                if (jsonobject != null){
                    // 获取到type类型
                    int types = jsonobject.getIntValue("Type");
                    // Type is read as an int here for the filter and read again below as a string
                    // for storage.
                    if (ContrastType.isClientRecord(types)){
                        //获取到时间
                        String time = jsonobject.getString("RecordTime");
                        // Replacing "T" with a space, then taking the first piece returned by
                        // SplitStringUtil for ".", gives the stored time.
                        time = time.replace("T", " ");
                        List<String> lists = SplitStringUtil.splitString(time,".");
                        // If the split returns nothing, no fields are set, but the date check
                        // below still runs and can add the empty Initials.
                        if (lists.size() > 0) {
                            //时间
                            initial.setTime(lists.get(0));
                            //有无更新
                            String hasRead = allJsonobject.getString("HasRead");
                            initial.setContent(hasRead);
                            // 教师端姓名
                            String teacherName = jsonobject.getString("TeacherName");
                            initial.setTeacherName(teacherName);
                            //获取类型
                            String type = jsonobject.getString("Type");
                            initial.setType(type);
                            // ID
                            String prescriptionID = jsonobject.getString("ID");
                            initial.setPrescriptionID(prescriptionID);
                        }
                        // 获取判断天数相关的日期
                        Date data = new Date();
                        // 1000*60*60*24 = 86,400,000 ms per day, so this is whole days since the
                        // epoch, truncated.
                        long nowdate = data.getTime() / 1000 / 60 / 60 / 24;
                        // 进行时间的计算
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                        // parse(String) reads the "yyyy-MM-dd" prefix and ignores any trailing
                        // text, so "yyyy-MM-dd HH:mm:ss" still parses; text without that prefix
                        // throws ParseException and skips the element.
                        Date olddate = sd.parse(time);
                        long getdate = olddate.getTime() / 1000 / 60 / 60 / 24;
                        // The test includes 30: a record exactly 30 days old is kept and one 31
                        // days old is dropped. Future dates give a negative gap and are kept.
                        if (nowdate - getdate <= 30) { // 超过30天的时候不进行解析数据
                            listInitial.add(initial);
                            // Sorting after every add keeps the list ordered by Initials'
                            // compareTo at each step, including any entries the caller put in
                            // beforehand.
                            Collections.sort(listInitial);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return listInitial;
    }

    /**
     * josn解析
     *
     * @param obj  josn对象
     * @param alist  集合
     */

    public static void jsonObjectToIs(org.json.JSONObject obj, List<Initials> alist) {
        // If "Data" is missing, the outer catch ends the method with the list unchanged.
        try {
            org.json.JSONArray jsonarray = (org.json.JSONArray) obj.get("Data");
            for (int i = 0; i < jsonarray.length(); i++) {
                Initials initial = new Initials();
                try {
                    org.json.JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String time = jsonobject.getString("RecordTime");
                    String dateCreateTime = jsonobject.getString("CreateTime");
                    // The cut length comes from the "T" position in CreateTime but is applied to
                    // RecordTime. With both in "yyyy-MM-ddT…" form it is 10, giving the date part.
                    // A CreateTime without "T" gives -1, and substring then throws an exception
                    // that is not caught here.
                    String createTime = time.substring(0,dateCreateTime.indexOf("T"));
                    initial.setCreateTime(createTime);
                    // Unlike josnArrayToInitials, the time is stored raw, with the "T" and
                    // fractional part left in.
                    initial.setTime(time);
                    String type = jsonobject.getString("Type");
                    initial.setType(type);
                    // 获取教师姓名
                    String teacherName = jsonobject.getString("TeacherName");
                    initial.setTeacherName(teacherName);
                    // 获取到内容
                    String content = jsonobject.getString("Content");
                    initial.setContent(content);
                    //获取到account_id
                    String accountId = jsonobject.getString("ID");
                    initial.setAccountId(accountId);
                    // 获取到PrescriptionID
                    String prescriptionID = jsonobject.getString("ID");
                    initial.setPrescriptionID(prescriptionID);
                    // 获取判断天数相关的日期
                    Date data = new Date();
                    long nowdate = data.getTime() / 1000 / 60 / 60 / 24;
                    // 进行时间的计算
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    // Same 30-day rule as above; the date prefix of the raw RecordTime is enough
                    // for parse.
                    Date olddate = sd.parse(time);
                    long getdate = olddate.getTime() / 1000 / 60 / 60 / 24;
                    if (nowdate - getdate <= 30) { // 超过30天的时候不进行解析数据
                        alist.add(initial);
                        Collections.sort(alist);// 进行集合排序
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e){
                    e.printStackTrace();
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * josn相关解析
     * @param obj  josn对象
     * @param alist 集合
     */
    public static void jsonObjectToIs1(org.json.JSONObject obj, List<StudyWord> alist) {
        // Same flow as jsonObjectToIs, but builds StudyWord entries.
        try {
            org.json.JSONArray jsonarray = (org.json.JSONArray) obj.get("Data");
            for (int i = 0; i < jsonarray.length(); i++) {
                try {
                    StudyWord sw = new StudyWord();
                    org.json.JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String time = jsonobject.getString("RecordTime");
                    String dataCreateTime = jsonobject.getString("CreateTime");
                    sw.setTime(time);
                    // Same cut as jsonObjectToIs, taking the length from CreateTime's "T"
                    // position.
                    String creatTime = time.substring(0,dataCreateTime.indexOf("T"));
                    sw.setCreateTime(creatTime);
                    // 获取到类型
                    String type = jsonobject.getString("Type");
                    sw.setType(type);
                    // 获取教师姓名
                    String teacherName = jsonobject
                            .getString("TeacherName");
                    sw.setTeacherName(teacherName);
                    // 获取到内容
                    String content = jsonobject.getString("Content");
                    sw.setContent(content);
                    // 获取到account_id
                    String accountId = jsonobject.getString("AccountID");
                    sw.setAccountId(accountId);
                    // 获取到PrescriptionID
                    String prescriptionID = jsonobject.getString("ID");
                    sw.setID(prescriptionID);
                    // 获取判断天数相关的日期
                    Date data = new Date();
                    long nowdate = data.getTime() / 1000 / 60 / 60 / 24;
                    // 进行时间的计算
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    Date olddate = sd.parse(time);
                    long getdate = olddate.getTime() / 1000 / 60 / 60 / 24;
                    // Kept only when at most 30 days old; the list is re-sorted by StudyWord's
                    // ordering after each add.
                    if (nowdate - getdate <= 30) { // 超过30天的时候不进行解析数据
                        alist.add(sw);
                        Collections.sort(alist);// 进行集合排序
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * josn相关解析  对于词组
     *
     * @param obj  josn对象
     * @param alist  集合
     */
    public static void jsonObjectToIs2(org.json.JSONObject obj,List<StudyWord> alist) {
        // Same as jsonObjectToIs1 except that Content is split into a title and a body.
        try {
            org.json.JSONArray jsonarray = (org.json.JSONArray) obj.get("Data");
            for (int i = 0; i < jsonarray.length(); i++) {
                try {
                    StudyWord kw = new StudyWord();
                    org.json.JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String time = jsonobject.getString("RecordTime");
                    String dataCreateTime = jsonobject.getString("CreateTime");
                    kw.setTime(time);
                    String creatTime = time.substring(0,dataCreateTime.indexOf("T"));
                    kw.setCreateTime(creatTime);
                    // 获取到类型
                    String type = jsonobject.getString("Type");
                    kw.setType(type);
                    // 获取教师姓名
                    String teacherName = jsonobject.getString("TeacherName");
                    kw.setTeacherName(teacherName);
                    // 获取到内容
                    String content = jsonobject.getString("Content");
                    //采用切分字符串
                    List<String> lists = SplitStringUtil.splitString(content,":");
                    kw.setTittle(lists.get(0));
                    if (lists.size() == 1) {
                        kw.setContent(lists.get(0));
                    } else {
                        kw.setContent(lists.get(1));
                    }
                    // 获取到account_id
                    String accountId = jsonobject.getString("AccountID");
                    kw.setAccountId(accountId);
                    // 获取到PrescriptionID
                    String prescriptionID = jsonobject.getString("ID");
                    kw.setID(prescriptionID);
                    // 获取判断天数相关的日期
                    Date data = new Date();
                    long nowdate = data.getTime() / 1000 / 60 / 60 / 24;
                    // 进行时间的计算
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    Date olddate = sd.parse(time);
                    long getdate = olddate.getTime() / 1000 / 60 / 60 / 24;
                    if (nowdate - getdate <= 30) { // 超过30天的时候不进行解析数据
                        alist.add(kw);
                        Collections.sort(alist);// 进行集合排序
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * josn相关解析  针对于短文
     * @param obj   josn对象
     * @param alist  集合
     */
    public static void jsonObjectToIs3(org.json.JSONObject obj,List<StudyWord> alist) {
        // Parses exactly like jsonObjectToIs2, splitting Content into title and body at ":".
        try {
            org.json.JSONArray jsonarray = (org.json.JSONArray) obj.get("Data");
            for (int i = 0; i < jsonarray.length(); i++) {
                try {
                    StudyWord kw = new StudyWord();
                    org.json.JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String time = jsonobject.getString("RecordTime");
                    String dataCreateTime = jsonobject.getString("CreateTime");
                    kw.setTime(time);
                    String creatTime = time.substring(0,dataCreateTime.indexOf("T"));
                    kw.setCreateTime(creatTime);
                    // 获取到类型
                    String type = jsonobject.getString("Type");
                    kw.setType(type);
                    // 获取教师姓名
                    String teacherName = jsonobject
                            .getString("TeacherName");
                    kw.setTeacherName(teacherName);
                    // 获取到内容
                    String content = jsonobject.getString("Content");
                    //采用切分字符串
                    List<String> lists = SplitStringUtil.splitString(content,":");
                    kw.setTittle(lists.get(0));
                    if (lists.size() == 1) {
                        kw.setContent(lists.get(0));
                    } else {
                        kw.setContent(lists.get(1));
                    }
                    // 获取到account_id
                    String accountId = jsonobject.getString("AccountID");
                    kw.setAccountId(accountId);
                    // 获取到PrescriptionID
                    String prescriptionID = jsonobject.getString("ID");
                    kw.setID(prescriptionID);
                    // 获取判断天数相关的日期
                    Date data = new Date();
                    long nowdate = data.getTime() / 1000 / 60 / 60 / 24;
                    // 进行时间的计算
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    Date olddate = sd.parse(time);
                    long getdate = olddate.getTime() / 1000 / 60 / 60 / 24;
                    // Same inclusive 30-day cutoff and re-sort after each add as the other
                    // methods.
                    if(nowdate-getdate<=30){    //超过30天的时候不进行解析数据
                        alist.add(kw);
                        Collections.sort(alist);// 进行集合排序

                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e){
                    e.printStackTrace();
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
