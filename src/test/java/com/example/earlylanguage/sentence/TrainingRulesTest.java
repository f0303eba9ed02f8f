/*
 * Covers rules shared by the training screens. With no billing handler, the phrase buttons show a
 * dialog that cannot be dismissed. The level field of the phrase content decides which pictures
 * and marks appear. The result screen is built directly from a Date bundle of Results, where its
 * shown totals and posted values are checked. A failed upload can be retried with the same content
 * once signed in again. Each test builds its screens from hand-made bundles or list rows, and
 * submit checks the newest posted result.
 */
package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.entity.Results;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.phrase.PhraseListShowActivity;
import com.example.earlylanguage.phrase.PhraseTrainActivity;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Training rules: the unpaid dialog, the phrase levels, and the result's scoring. */
public class TrainingRulesTest extends Jobs {
    /**
     * ID is what the result screen posts as PID (submit expects 9001). CreateTime is fixed because
     * only the bundle is exercised here.
     */
    private static StudyWord word(String id) {
        StudyWord w = new StudyWord();
        w.setID(id);
        w.setCreateTime("2026-01-01");
        return w;
    }

    @Test
    public void unpaidStudyAndTrainingShowTheRechargeDialog() throws Exception {
        // With the billing handler removed the check never gets its paid answer, so each button
        // leads to the recharge dialog.
        StandIn.payTest(null);
        Activity list = Robolectric.buildActivity(PhraseListShowActivity.class).setup().get();
        View row = row(list, 0);
        for (int button : new int[] {R.id.studybtn, R.id.tranbtn}) {
            ShadowAlertDialog.reset();
            open(list, row, button);
            // The dialog appears after the billing request returns, so the test waits for it
            // instead of reading it at once.
            StandIn.idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("余额不足请充值！", shadowOf(dialog).getMessage().toString());
            assertFalse(shadowOf(dialog).isCancelable());
        }
    }

    /** Level 0 shows only the asked picture, 1 adds the mark, 2 drops it, 3 skips the single picture. */
    @Test
    public void phraseLevels() {
        String[] seen = new String[4];
        for (int level = 0; level < 4; level++) {
            Bundle b = new Bundle();
            // The level is the second field after the semicolon, e.g. level 2 gives
            // "0:0;0,2,0,5,80".
            b.putString("content", "0:0;0," + level + ",0,5,80");
            b.putStringArrayList("ListString", new ArrayList<>(Arrays.asList("爸爸妈妈/哥哥姐姐")));
            b.putString("classific", "0");
            b.putSerializable("studyWord", word("8001"));
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PhraseTrainActivity.class).putExtra("Date", b);
            Activity a = Robolectric.buildActivity(PhraseTrainActivity.class, i).setup().get();
            // The intro layout is read before any time passes. After 1300 ms the pictures and the
            // mark are read.
            String start = a.findViewById(R.id.first_layout).getVisibility() == View.VISIBLE ? "intro " : "";
            idle(1300);
            seen[level] = start + (a.findViewById(R.id.img_show1).getVisibility() == View.VISIBLE ? "L" : "")
                    + (a.findViewById(R.id.img_show2).getVisibility() == View.VISIBLE ? "R" : "")
                    + (a.findViewById(R.id.leftmark).getVisibility() == View.VISIBLE ? " mark" : "");
        }
        assertEquals("[intro L mark, intro LR mark, intro LR, LR]", Arrays.toString(seen));
    }

    /**
     * Each item is "name accuracy time" split on spaces into a Results entry, e.g. "a 1/2 300".
     * The bundle fixes Accuracy 80, WorkTime 5 and grade 2.
     */
    private static ResultActivity result(String mark, String project, String... items) {
        ArrayList<Results> list = new ArrayList<>();
        for (String item : items) {
            String[] f = item.split(" ");
            Results r = new Results();
            r.setItemName(f[0]);
            r.setAccuracy(f[1]);
            r.setTime(f[2]);
            list.add(r);
        }
        Bundle b = new Bundle();
        b.putString("marktrain", mark);
        b.putString("TrainsProject", project);
        b.putString("typedb", "早期语言干预——" + mark);
        b.putString("Accuracy", "80");
        b.putString("WorkTime", "5");
        b.putString("grade", "2");
        b.putSerializable("listResult", list);
        b.putSerializable("studyWord", word("9001"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("Date", b);
        return Robolectric.buildActivity(ResultActivity.class, i).setup().get();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void resultScoring() throws Exception {
        // Phrases: an item with no right answer adds no time; 2 of 8 halves right is 25%.
        ResultActivity phrase = result("phrase", "并列", "a 1/2 300", "b 0/2 500", "c 1/2 100", "d 0/2 0");
        // Worked: only a and c have a right half, so (300 + 100) / 2 = 200 is shown as 2.00秒, and
        // 2 right of 8 halves gives 25%.
        assertEquals("2.00秒 25%", shown(phrase, R.id.total_average_time) + " " + shown(phrase, R.id.total_accuracy));
        // 句子认知: 2 of 6 regions is 33%; an item with none right averages its time over one.
        ResultActivity know = result("句子认知", "多了什么", "一家人 2/3 300", "厨房 0/3 250");
        // Worked: (300 + 250) / 2 = 275 is shown as 2.75秒, and 2 of 6 regions gives 33%.
        assertEquals("2.75秒 33%", shown(know, R.id.total_average_time) + " " + shown(know, R.id.total_accuracy));
        String posted = submit(know, "9001", "早期语言干预——句子认知");
        // 厨房 has no right region, so its 250 is divided by one and posted as 2.5.
        assertEquals("2.5", JSON.parseObject(posted).getJSONArray("ViewModelInfoList").getJSONObject(1).getString("AverageTime"));
    }

    @Test
    public void uploadAgainAfterAFailureSendsTheSameContent() throws Exception {
        // Both marks go through the same fail-then-retry path, and each failure names its mark.
        for (String mark : new String[] {"ciyurenzhi", "句子认识"}) {
            ResultActivity result = result(mark, "并列", "a 1/2 300");
            // The upload sends this token, fails and shows the network toast, so nothing is posted
            // by this first click.
            SharePreUtils.saveToken2("not-issued", result);
            result.findViewById(R.id.img_upload).performClick();
            StandIn.idle(() -> "请检查网络是否连接！".equals(ShadowToast.getTextOfLatestToast()));
            // Signing in again replaces the token. submit then clicks upload once more and expects
            // exactly one new posted result.
            StandIn.signIn(result);
            com.alibaba.fastjson.JSONObject posted = JSON.parseObject(submit(result, "9001", "早期语言干预——" + mark));
            // TrainAccuracy is the bundle's Accuracy 80 with a percent sign, so the retry keeps
            // the values it was built with.
            assertEquals(mark, "80%", posted.getString("TrainAccuracy"));
            assertEquals(mark, 1, posted.getJSONArray("TrainResultCollection").size());
        }
    }
}
