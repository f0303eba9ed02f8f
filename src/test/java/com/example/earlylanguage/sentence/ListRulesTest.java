/*
 * Checks the list screens of the phrase, essay and sentence areas. On each list, every button of
 * the last row shows the 已过期 toast and starts nothing. Record content is turned into row text and
 * into the bundle a training screen gets. The home adapters, built on the same StudyWord objects
 * the list screens loaded, start the same screens with the same bundle values. Every assertion
 * reads intents from a screen's shadow, so a button is always clicked before its intent is read.
 */
package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.adapter.CizurenshiAdapter;
import com.example.earlylanguage.adapter.DuanwenAdapter;
import com.example.earlylanguage.adapter.JuzirenshiAdapter;
import com.example.earlylanguage.adapter.JuzirenzhiAdapter;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.essays.ELearnShowListActivity;
import com.example.earlylanguage.phrase.PhraseListShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;
import com.example.earlylanguage.sentence.learn.SStudyActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The lists: expiry, how content becomes rows, and the home's rows and entries opening the same screens. */
public class ListRulesTest extends Jobs {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens what view id of row starts and returns "<screen> <its Date bundle's key>". */
    private static String opened(Activity from, View row, int id, String key) {
        // Reads back the intent the click fired. A List under key is reduced to its size, e.g. a
        // ListString of two phrases gives ".phrase.PhraseStudyActivity 2".
        row.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        Bundle b = next.getBundleExtra("Date");
        Object v = b.get(key);
        return next.getComponent().getShortClassName() + " " + (v instanceof List ? ((List<?>) v).size() : v);
    }

    @Test
    public void expiredPrescriptionsShowTheirToastAndOpenNothing() throws Exception {
        // Each entry is a list screen class followed by the ids of its row buttons; the inner loop
        // clicks every one of them.
        Object[][] lists = {{PhraseListShowActivity.class, R.id.studybtn, R.id.tranbtn}, {ELearnShowListActivity.class, R.id.studybtn, R.id.tranbtn},
                {SKonwMainActivity.class, R.id.train_btn}, {SStudyActivity.class, R.id.layout}};
        for (Object[] l : lists) {
            @SuppressWarnings("unchecked")
            Activity list = Robolectric.buildActivity((Class<Activity>) l[0]).setup().get();
            // A negative index counts from the end, so this is the last row, the one the test
            // expects to be expired.
            View expired = row(list, -1);
            for (int i = 1; i < l.length; i++) {
                // Resetting first makes the toast read below come from this click alone.
                ShadowToast.reset();
                expired.findViewById((Integer) l[i]).performClick();
                // The screen class is the assertion message, so a failure names the list it
                // happened on.
                assertEquals(l[0] + "", "已过期", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(list).getNextStartedActivity());
            }
        }
    }

    @Test
    public void contentBecomesRows() throws Exception {
        Activity phrases = Robolectric.buildActivity(PhraseListShowActivity.class).setup().get();
        assertEquals("并列: 爸爸妈妈/哥哥姐姐、桌子椅子/碗和筷子", text(row(phrases, 0), R.id.content));

        Activity records = Robolectric.buildActivity(SStudyActivity.class).setup().get();
        Activity tasks = open(records, row(records, 0), R.id.layout);
        View use = row(tasks, 1); // "5,0,2,5,80,101": class 5 from sclass.txt, item 101 from suse.txt
        assertEquals("哪一个|红球和蓝球 ", text(use, R.id.project_txt) + "|" + text(use, R.id.content));
        use.findViewById(R.id.train_btn).performClick();
        Bundle b = shadowOf(tasks).getNextStartedActivity().getBundleExtra("Date");
        // The training bundle carries type as an int and Level, WorkTime and Accury as strings,
        // taken from the task's content fields.
        assertEquals("5 2 5 80", b.getInt("type") + " " + b.getString("Level") + " " + b.getString("WorkTime") + " " + b.getString("Accury"));

        // 多了什么 keeps only the level's eight pictures (level 0: 0-7); 有什么不同 keeps all.
        StudyWord more = new StudyWord(), diff = new StudyWord();
        for (StudyWord w : Arrays.asList(more, diff)) {
            // Both records are dated today and share the content "3,19;0,0,5,80", so only Tittle
            // differs between the two rows.
            w.setCreateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            w.setContent("3,19;0,0,5,80");
        }
        // Tittle picks the exercise kind: "0" gives a 多了什么 row and "1" gives a 有什么不同 row, as the
        // assertions below show.
        more.setTittle("0");
        diff.setTittle("1");
        ListView lv = (ListView) records.findViewById(R.id.listshow);
        JuzirenzhiAdapter home = new JuzirenzhiAdapter(Arrays.asList(more, diff), records, 1);
        assertEquals("多了什么:鸭群", text(home.getView(0, null, lv), R.id.content));
        assertEquals("有什么不同:爸爸、工作", text(home.getView(1, null, lv), R.id.content));
    }

    @SuppressWarnings("unchecked")
    private static List<StudyWord> records(Class<? extends Activity> screen) throws InterruptedException {
        Activity list = Robolectric.buildActivity(screen).setup().get();
        // row waits until the adapter is set, so the private list field is filled before
        // reflection reads it.
        row(list, 0);
        return (List<StudyWord>) ReflectionHelpers.getField(list, "list");
    }

    @Test
    public void homeRowsOpenTheSameScreens() throws Exception {
        // A bare Activity hosts the home adapters, so every intent they fire lands in its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(home);
        View row = new CizurenshiAdapter(records(PhraseListShowActivity.class), home, 1).getView(0, null, lv);
        assertEquals(".phrase.PhraseStudyActivity 2", opened(home, row, R.id.enter, "ListString"));
        assertEquals(".phrase.PhraseTrainActivity 2", opened(home, row, R.id.training, "ListString"));

        row = new DuanwenAdapter(records(ELearnShowListActivity.class), home, 1).getView(0, null, lv);
        // MarkIndex is 0 for the essay study button and 1 for training.
        assertEquals(".essays.ELStudyActivity 0", opened(home, row, R.id.enter, "MarkIndex"));
        assertEquals(".essays.ELTrainActivity 1", opened(home, row, R.id.training, "MarkIndex"));

        JuzirenshiAdapter sentences = new JuzirenshiAdapter(records(SStudyActivity.class), home, 1);
        // Each sentence record's row holds its own ListView of tasks; the task rows come from that
        // inner adapter.
        ListView tasks = (ListView) sentences.getView(0, null, lv).findViewById(R.id.listview);
        sentences.getView(1, null, lv); // the expired record's row is bound too
        row = tasks.getAdapter().getView(0, null, tasks);
        assertEquals(".sentence.learn.SLStudyActivity 2", opened(home, row, R.id.enter, "EntityObject"));
        assertEquals("11001", SharePreUtils.readPid(home)); // the pid the study's billing check sends
        // Another record's pid is saved in between, so the check below shows that the training
        // button writes 11001 again.
        SharePreUtils.savePid(home, "11002"); // another record's button in between
        assertEquals(".sentence.learn.SLTrainMainActivtiy 2", opened(home, row, R.id.training, "EntityObject"));
        assertEquals("11001", SharePreUtils.readPid(home));

        Activity entry = Robolectric.buildActivity(SentenceMainActivity.class).setup().get(); // the old home's 句子 entry
        entry.findViewById(R.id.slearn_btn).performClick();
        // getNextStartedActivity hands back the latest intent first, so the sknow intent is read
        // before the slearn one.
        entry.findViewById(R.id.sknow_btn).performClick();
        assertEquals(".sentence.know.SKonwMainActivity", shadowOf(entry).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(".sentence.learn.SStudyActivity", shadowOf(entry).getNextStartedActivity().getComponent().getShortClassName());
    }
}
