/*
 * Checks single rules of the articulation screens by building each activity straight from an
 * intent, with no trip through the list. The open helper puts the signed-in token and the given
 * pairs into a Bundle under one extra key, and prefs seeds the per-item recordPath and record
 * preferences that the result screens score from. The tests cover scoring, upload order, recorder
 * and judging states, typed judgements, settings and recording limits, row expiry and the content
 * title, taps that must score nothing, and the top-up dialog shown when payment is refused.
 */
package com.example.earlylanguage.gouyin;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.adapter.WorkAdapter;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.result.GyResultActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the articulation jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GouyinRulesTest extends GyTestBase {

    /**
     * kv holds keys and values in turn and must have an even length; an odd count reads past its
     * end.
     */
    private static <T extends Activity> T open(Class<T> c, String key, String... kv) {
        Bundle b = new Bundle();
        // The token saved at sign-in is passed along, as the screens expect it in their bundle.
        b.putString("token", SharePreUtils.readToken2(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return Robolectric.buildActivity(c, new Intent().putExtra(key, b)).setup().get();
    }

    private static <T extends Activity> T contrast(Class<T> c) {
        // Contrast screens read their bundle from the initials extra; course lists the three
        // pairs.
        return open(c, "initials", "accountId", "6201", "pinYin", "b/p", "course", "1,2,3");
    }

    private static <T extends Activity> T practice(Class<T> c) {
        // Both spellings of the pinyin and character-list keys are given, since the practice and
        // result screens read different ones.
        return open(c, "Date", "accountId", "6101", "pinYin", "b", "type", "1", "HanZiList", "杯子,包子,鼻子",
                "pinyin", "b", "hanziList", "杯子,包子,鼻子");
    }

    private static void prefs(String name, String path, String record) {
        // commit writes at once, so the activity built right after reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit()
                .putString("recordPath", path).putString("record", record).commit();
    }

    @Test
    public void scoring() {
        // Speaking: only a recorded pair with both words right counts.
        prefs("speakJudegs0", "/r0", "八:✔;\b趴:✘");
        // Pair 0 has 趴 wrong, pair 1 has no recording and pair 2 is recorded with both right: only
        // pair 2 counts, 1 / 3, shown as 33%.
        prefs("speakJudegs1", null, "杯:✔;\b胚:✔");
        prefs("speakJudegs2", "/r2", "布:✔;铺:✔");
        DbSpeakResultActivity speak = contrast(DbSpeakResultActivity.class);
        assertEquals("得分:1/3", text(speak, R.id.dbtv_score1));
        assertEquals("正确率:33%", text(speak, R.id.dbtv_Correctrate1));
        // Acquisition: only "正确" counts, shown to one decimal.
        prefs("judegsb0", "/r0", "正确");
        // The 遗漏 judgement does not count.
        prefs("judegsb1", "/r1", "遗漏");
        prefs("judegsb2", null, "正确");
        // Here no recording is needed: b0 and b2 say 正确, 2 / 3 is shown as 66.7%.
        GyResultActivity gy = practice(GyResultActivity.class);
        assertEquals("正确率：66.7%", text(gy, R.id.tv_zquelv));
    }

    @Test
    public void acquisitionUploadKeepsEachResultWithItsCharacter() throws Exception {
        // The recording path names no file, so the upload cannot send it.
        prefs("judegsb0", "/no-such-recording", "正确");
        click(practice(GyResultActivity.class), R.id.btn_commit);
        String content = submitted();
        // The result stays at index 0 with AssessResult and no RecordFilePath, and the two
        // unjudged characters follow as empty objects.
        assertTrue(content, content.startsWith("{\"Phoneme\":\"b\",\"ResultList\":[{\"AssessResult\":\"正确\"},{},{}]"));
    }

    @Test
    public void speakRecordAndJudgeStates() throws Exception {
        DbSpeakActivity a = contrast(DbSpeakActivity.class);
        // Judging is refused while no recording exists, so no popup opens.
        click(a, R.id.db_imgjude);
        assertNull("no judging before a recording", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(a, R.id.db_img_record);
        // A 0.5 s press is too short: a toast appears and no recordPath is saved.
        hold(a, 500);
        assertEquals("录音时间太短，无法生成录音文件！", ShadowToast.getTextOfLatestToast());
        assertNull(a.getSharedPreferences("speakJudegs0", 0).getString("recordPath", null));

        click(a, R.id.db_img_record);
        String first = record(a, "speakJudegs0");
        click(a, R.id.db_imgjude);
        popupClick(R.id.fir_img_error);
        popupClick(R.id.sec_img_right);
        SharedPreferences p0 = a.getSharedPreferences("speakJudegs0", 0);
        assertEquals("八:✘;\b趴:✔", p0.getString("record", null));
        click(a, R.id.db_img_record);
        String second = record(a, "speakJudegs0");
        // Each recording gets its own file path.
        assertFalse(first.equals(second));
        // Recording again removes the stored judgement for that pair.
        assertNull("a new recording drops the judgement", p0.getString("record", null));

        // The next page has no recording, so isSoundRecond is false there.
        click(a, R.id.imgnextgpage);
        assertFalse(ReflectionHelpers.<Boolean>getField(a, "isSoundRecond"));
        click(a, R.id.imgshangpage);
        // Going back restores the recorded state and the second path for page 0.
        assertTrue(ReflectionHelpers.<Boolean>getField(a, "isSoundRecond"));
        assertEquals(second, ReflectionHelpers.getField(a, "path"));
    }

    @Test
    public void practiceFreeTextJudgement() throws Exception {
        PracticeActivity a = practice(PracticeActivity.class);
        click(a, R.id.img_sound_recording);
        record(a, "judegsb0");
        click(a, R.id.img_judge);
        // replace_btn opens a text field for a judgement typed in by hand.
        popupClick(R.id.replace_btn);
        EditText et = a.findViewById(R.id.et_show_judge_result);
        assertTrue(et.isShown());
        et.setText("pu");
        // While typing, the next-page tap only closes the field and saves its text; index stays at
        // 0.
        click(a, R.id.img_next_page);  // the tap only ends typing
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(a, "index"));
        assertEquals("pu", a.getSharedPreferences("judegsb0", 0).getString("record", null));
        assertEquals("pu", text(a, R.id.tv_show_judge_result));
    }

    @Test
    public void settings() {
        SharedPreferences s = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
        // Seeding set3String with 2 shows that the screen checks the button matching the saved
        // value.
        s.edit().putString("set1String", "1").putString("set2String", "1").putString("set3String", "2").commit();
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((android.widget.RadioButton) set.findViewById(R.id.set3_2)).isChecked());
        click(set, R.id.set1_2);
        click(set, R.id.set2_2);
        click(set, R.id.set3_3);
        click(set, R.id.setting_ok);
        // OK returns RESULT_OK and writes the three chosen values.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals(Arrays.asList("2", "2", "3"), Arrays.asList(s.getString("set1String", null),
                s.getString("set2String", null), s.getString("set3String", null)));

        PracticeActivity a = practice(PracticeActivity.class);
        // Under these settings practice shows the pinyin picture and hides ll_isvisiable.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_pinyin).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_isvisiable).getVisibility());
        click(a, R.id.img_sound_recording);
        // The press is never released, so only the time limit can end the recording.
        hold(a, -1);
        idle(24900);
        // At 24.9 s no warning yet; it comes by 25.1 s, five seconds before the 30 s limit.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("本次最大录音时间"));
        idle(200);
        assertEquals("本次最大录音时间为30s,将在5s后结束本次录音！", ShadowToast.getTextOfLatestToast());
        idle(5000);
        // Five seconds after the warning the recording ends by itself.
        assertEquals("录音结束！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsExpireAfterEightDays() {
        TimeZone saved = TimeZone.getDefault();
        // Both the dates written here and the day count the adapter works out use the default
        // zone, so UTC is fixed to keep them on the same days; finally puts the old zone back.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Rows made 8 and 9 days ago sit on each side of the expiry line: 8 days still opens,
            // 9 has expired.
            WorkAdapter adapter = new WorkAdapter(Arrays.asList(row(8), row(9)), home, "t", 2);
            TextView open = adapter.getView(0, null, null).findViewById(R.id.enter);
            TextView expired = adapter.getView(1, null, null).findViewById(R.id.enter);
            assertEquals("进入", open.getText().toString());
            assertEquals("已过期", expired.getText().toString());
            expired.performClick();
            assertEquals("已过期", ShadowToast.getTextOfLatestToast());
            // The expired row shows only the toast and starts no activity.
            assertNull(shadowOf(home).getNextStartedActivity());
            open.performClick();
            assertEquals(PySecondPageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void contentWithABarePercentSignStillShowsItsRow() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Initials r = row(0);
        // The % after the word list must not stop the row from being built.
        r.setContent("b:杯子,100%");
        TextView content = new WorkAdapter(Arrays.asList(r), home, "t", 2).getView(0, null, null).findViewById(R.id.content);
        // Type 1 with phoneme b gives the title 音位习得(b).
        assertEquals("音位习得(b)", content.getText().toString());
    }

    private static Initials row(int daysAgo) {
        Initials i = new Initials();
        // The L suffix keeps daysAgo times a day's milliseconds in long arithmetic; the date is
        // formatted as yyyy-MM-dd in the default zone.
        i.setCreateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        i.setType("1");
        i.setContent("b:杯子");
        i.setTeacherName("王老师");
        i.setAccountId("1");
        return i;
    }

    @Test
    public void tapsBeforeThePromptAndBackOnPageOneScoreNothing() {
        DbListenActivity a = contrast(DbListenActivity.class);
        // The panel is tapped before any prompt has played, so nothing may be scored.
        click(a, R.id.dbshow1);
        click(a, R.id.db_shang_img);
        // Going back from page one is refused with a toast and the index stays at 0.
        assertEquals("已经是第一页了!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(a, "index"));
        assertTrue(a.getSharedPreferences("listenRelult", 0).getAll().isEmpty());
    }

    @Test
    public void unpaidShowsTheTopUpDialog() throws Exception {
        // Removes the pay handler the base setup installed, which answered 1;ok.
        StandIn.payTest(null);
        DbListenActivity a = contrast(DbListenActivity.class);
        // The payment check runs off the main thread, so the test polls for the dialog.
        StandIn.idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足请充值！", shadowOf(d).getMessage().toString());
        // The dialog cannot be dismissed; the only way out is its button.
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the button posted, which starts the login screen.
        idle(0);
        assertEquals("com.example.earlylanguage.login.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
