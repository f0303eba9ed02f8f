/*
 * Checks the rules under the word trainings. Each activity is started directly with a hand-built
 * bundle rather than reached from a list. word builds a StudyWord dated some days back in UTC;
 * learn and eat wrap it in the Date bundle the learn activities read, and show opens
 * TKListShowActivity. accuracies reads the per-item results from the intent bound for
 * ResultActivity. run advances time, and key sends a D-pad press. Some tests change process-wide
 * settings: the default time zone, the animator duration scale and MediaPlayer load failures.
 */
package com.example.earlylanguage.terms;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.example.earlylanguage.*;
import com.example.earlylanguage.adapter.*;
import com.example.earlylanguage.entity.*;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.terms.know.*;
import com.example.earlylanguage.terms.learn.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the word jobs rest on: scoring, expiry, content parsing, guards, billing, level 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class RulesTest extends TermsRun {

    static StudyWord word(int daysAgo, String content) {
        StudyWord w = new StudyWord();
        // CreateTime is written as a UTC calendar day, so word(7, …) is dated seven days before
        // today in UTC.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The L suffix keeps the product in long arithmetic.
        w.setCreateTime(day.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        // The ID is 77 followed by the day count, which keeps the rows of one list apart.
        w.setID("77" + daysAgo);
        w.setContent(content);
        return w;
    }

    static <T extends Activity> T start(Class<T> c, Bundle b) {
        // The bundle goes under the Date extra, where these activities read their settings.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("Date", b)).setup().get();
    }

    /** A verb training bundle for 吃 at the given level. */
    static Bundle eat(String level) {
        // Built on learn, so it shares pid 770, work time 5 and wordkey. wordValue and wordAudio
        // use the same bracketed list form.
        Bundle b = learn("2;1;5;0.8;0", level);
        b.putString("wordValue", "[吃]");
        b.putString("wordAudio", "[他在吃饭]");
        return b;
    }

    static Bundle learn(String content, String level) {
        Bundle b = new Bundle();
        b.putSerializable("studyWord", word(0, content));
        b.putString("workTime", "5");
        b.putString("level", level);
        b.putString("pid", "770");
        // wordkey holds one entry per word, two entries here.
        b.putString("wordkey", "[动物, 动物]");
        return b;
    }

    static TKListShowActivity show(String content) {
        Bundle b = new Bundle();
        b.putSerializable("studyWord", word(0, content));
        return start(TKListShowActivity.class, b);
    }

    static String accuracies(Intent toResult) {
        List<String> a = new ArrayList<>();
        // Each item becomes its trimmed name plus its accuracy string, for example 猫 2/2.
        for (Results r : (ArrayList<Results>) toResult.getBundleExtra("Date").getSerializable("listResult")) {
            a.add(r.getItemName().trim() + " " + r.getAccuracy());
        }
        return a.toString();
    }

    /** Presses the left or right arrow, then lets ms pass. */
    static void key(Activity a, int code, long ms) throws Exception {
        // The key goes straight to onKeyDown instead of being dispatched, so only the activity's
        // own handler sees it.
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(ms);
    }

    @Test
    public void nounScoresCountBothRoundsAndTheTargetBecomesAPercentage() throws Exception {
        // Two nouns at level 2. The key presses below are spaced to land after each offer.
        Bundle b = learn("1;2;5;0.75;0,1", "2");
        b.putString("wordValue", "[猫, 狗]");
        TLTrainActivity train = start(TLTrainActivity.class, b);
        run(2900);
        key(train, KeyEvent.KEYCODE_DPAD_LEFT, 2900);
        key(train, KeyEvent.KEYCODE_DPAD_RIGHT, 2900);
        key(train, KeyEvent.KEYCODE_DPAD_RIGHT, 2600);
        key(train, KeyEvent.KEYCODE_DPAD_RIGHT, 3200);
        key(train, KeyEvent.KEYCODE_DPAD_RIGHT, 300);
        Intent toResult = shadowOf(train).peekNextStartedActivity();
        // Both rounds count: the first word is right in both and the second in one.
        assertEquals("[猫 2/2, 狗 1/2]", accuracies(toResult));
        // Overall accuracy sums the items, (2+1)/(2+2) = 3/4, sent as the string 75 and shown as
        // 75%.
        assertEquals("75", toResult.getBundleExtra("Date").getString("Accuracy"));
        ResultActivity result = next(train, ResultActivity.class);
        assertEquals("75%", text(result, R.id.total_accuracy));
    }

    @Test
    public void recordsStayOpenSevenDaysThenShowExpired() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Expiry is judged by calendar day, so the default zone is pinned to UTC to match the
        // dates word writes. The finally block restores the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ListView lv = new ListView(host);
            // Seven days old still opens and eight days old is expired, checked on both list
            // adapters.
            lv.setAdapter(new TermsLearnAda(Arrays.asList(word(7, "2;1;5;0.8;0"), word(8, "2;1;5;0.8;0")), host, true));
            row(lv, 0).findViewById(R.id.studybtn).performClick();
            assertEquals(TLStudy2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            row(lv, 1).findViewById(R.id.tranbtn).performClick();
            assertEquals("已过期", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());

            // Word cognition content has four semicolon-separated sections of comma-separated
            // numbers; the first section has a seventh field.
            String cognition = "0,0,1,1,5,80,1;0,0,1,1,5,80;0,0,1,1,5,80;0,0,1,1,5,80";
            lv.setAdapter(new TermsKnowAdapter(Arrays.asList(word(7, cognition), word(8, cognition)), host, true));
            row(lv, 0).findViewById(R.id.layout).performClick();
            assertEquals(TKListShowActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            // Reset first, so the check below sees only a toast raised by the expired row. This
            // adapter's toast text is not asserted.
            ShadowToast.reset();
            row(lv, 1).findViewById(R.id.layout).performClick();
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void contentStringsPickSectionsItemsAndSettings() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(host);
        // The content's last field lists three word indices, and the row groups them by category:
        // two words under the first label and one under the second. Each word is preceded by a \b
        // character.
        lv.setAdapter(new TermsLearnAda(Arrays.asList(word(0, "1;1;5;0.8;0,1,2")), host, true));
        LinearLayout words = row(lv, 0).findViewById(R.id.linearLayout);
        assertEquals(2, words.getChildCount());
        assertEquals("动物:\b猫\b狗", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("水果:\b苹果", ((TextView) words.getChildAt(1)).getText().toString());

        // Sections 1 and 3 have 2 in their third field and sections 2 and 4 have 1. The asserts
        // expect the function and classification panels filled and the features and match panels
        // hidden.
        TKListShowActivity show = show("0,0,2,1,5,80,1-2;0,0,1,1,5,80;0,0,2,1,6,90,3;0,0,1,1,5,80");
        assertEquals(View.VISIBLE, show.findViewById(R.id.function_ll).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.features_ll).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.match_ll).getVisibility());
        // A seventh field of 1-2 selects two items joined by 、, and a single index such as 3
        // selects one.
        assertEquals("生活用品:\b杯子、牙刷", text(show, R.id.content));
        assertEquals("水果:\b葡萄", text(show, R.id.classfic_content));
        show.findViewById(R.id.train3_btn).performClick();
        Bundle b = shadowOf(show).getNextStartedActivity().getBundleExtra("Date");
        // train3 carries the third section, 0,0,2,1,6,90,3. mark is 3, then Type 2, Level 1, Time
        // 6 and Accuracy 90 come from fields three to six, and the category label becomes project.
        assertEquals("3 2 1 6 90 水果", b.getString("mark") + " " + b.getString("Type") + " " + b.getString("Level")
                + " " + b.getString("Time") + " " + b.getString("Accuracy") + " " + b.getString("project"));
    }

    @Test
    public void aPressBeforeThePicturesAreOfferedIsIgnored() throws Exception {
        Bundle b = learn("1;1;5;0.8;0", "1");
        b.putString("wordValue", "[猫]");
        TLTrainActivity train = start(TLTrainActivity.class, b);
        // A left press 0.5 s in, before the pictures are offered, must be ignored. 2.4 s later
        // only leftmark is up.
        run(500);
        key(train, KeyEvent.KEYCODE_DPAD_LEFT, 2400);
        assertEquals(View.VISIBLE, train.findViewById(R.id.leftmark).getVisibility());
        assertEquals(View.GONE, train.findViewById(R.id.rightmark).getVisibility());
        key(train, KeyEvent.KEYCODE_DPAD_LEFT, 2900);
        key(train, KeyEvent.KEYCODE_DPAD_RIGHT, 300);
        // The later presses still count, so one word over two rounds scores 2/2.
        assertEquals("[猫 2/2]", accuracies(shadowOf(train).getNextStartedActivity()));
    }

    @Test
    public void aNounWhoseAudioCannotBeLoadedDoesNotCrashTheTraining() throws Exception {
        Bundle b = learn("1;1;5;0.8;0", "1");
        b.putString("wordValue", "[猫]");
        // The word's audio load fails with an IOException. The training must survive and report
        // 0/2 on back.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(
                "http://content.example/ClientSoftware/Language/AudioEx/%E7%8C%AB.mp3")), new java.io.IOException());
        TLTrainActivity train = start(TLTrainActivity.class, b);
        run(2500);
        train.findViewById(R.id.img_back).performClick();
        assertEquals("[猫 0/2]", accuracies(shadowOf(train).getNextStartedActivity()));
    }

    @Test
    public void unpaidAccountSeesTheBalanceDialogInVerbTraining() throws Exception {
        // After StandIn.payTest(null), opening verb training must show the balance dialog with
        // this message, and the dialog cannot be cancelled.
        StandIn.payTest(null);
        clips("吃");
        start(TLTrain2Activity.class, eat("1"));
        quiet();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("余额不足请充值！", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void aRightTapWhileTheVerbReplayIsQueuedScoresItOnce() throws Exception {
        android.animation.ValueAnimator.setDurationScale(0); // animations off, as a device can set, so the 2 s hint moves no clock
        clips("吃");
        TLTrain2Activity train = start(TLTrain2Activity.class, eat("1"));
        // 7.6 s in, the verb replay is queued. The right tap then, followed by the clip's
        // completion, must count one try, 1/1, and not two selects.
        run(7600);
        boolean left = train.findViewById(R.id.leftmark).getVisibility() == View.VISIBLE;
        train.findViewById(left ? R.id.img_show1 : R.id.img_show2).performClick();
        run(8000);
        shadowOf((VideoView) train.findViewById(left ? R.id.lvideo_show : R.id.rvideo_show)).getOnCompletionListener().onCompletion(null);
        assertEquals("[吃 1/1]", accuracies(shadowOf(train).getNextStartedActivity()));
    }

    @Test
    public void aTapDuringThePromptReplayPlaysTheAnswerThrough() throws Exception {
        TLStudy2Activity study = start(TLStudy2Activity.class, eat("1"));
        run(5300); // the prompt, then its replay 5 s later is playing
        // A tap during that replay must still play the answer and end the study within 1 s.
        study.findViewById(R.id.img_show).performClick();
        run(1000);
        assertTrue(study.isFinishing());
    }

    @Test
    public void levelThreeHintFrameIsClearedForTheNextItem() throws Exception {
        TKListShowActivity show = show("0,0,2,1,5,80,1;0,0,1,1,5,80;0,0,1,1,5,80;0,0,1,3,5,80,1-2");
        show.findViewById(R.id.train4_btn).performClick();
        TKTrainMainActivity matching = next(show, TKTrainMainActivity.class);
        WordCognitionTest.open(matching);
        run(15500); // no tap: the last 3 s hint the right picture in red, then the next item comes
        // None of the three picture frames may keep the red 0xffff0000 ColorDrawable of the hint
        // once the next item is up.
        for (int id : new int[] {R.id.img_layout, R.id.img_layout2, R.id.img_layout3}) {
            android.graphics.drawable.Drawable frame = matching.findViewById(id).getBackground();
            assertFalse(frame instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) frame).getColor() == 0xffff0000);
        }
    }

    @Test
    public void levelZeroOffersTheVerbPictureAlone() throws Exception {
        clips("吃");
        // At level 0 only the target picture is shown, and the other side's view is GONE.
        TLTrain2Activity train = start(TLTrain2Activity.class, eat("0"));
        run(2300);
        boolean left = train.findViewById(R.id.leftmark).getVisibility() == View.VISIBLE;
        assertEquals(View.VISIBLE, train.findViewById(left ? R.id.img_show1 : R.id.img_show2).getVisibility());
        assertEquals(View.GONE, train.findViewById(left ? R.id.img_show2 : R.id.img_show1).getVisibility());
    }

    @Test
    public void levelThreeAsksTheRightQuestionAndShowsEveryChoice() throws Exception {
        // The first section's fourth field is 3, so the functions training plays a level-3
        // question clip, looked up in played.
        TKListShowActivity show = show("0,0,2,3,5,80,1;0,0,1,1,5,80;0,0,1,1,5,80;0,0,1,3,5,80,1-2");
        show.findViewById(R.id.train1_btn).performClick();
        TKTrainMainActivity functions = next(show, TKTrainMainActivity.class);
        WordCognitionTest.open(functions);
        assertTrue(played.contains(DataSource.toDataSource(functions, Uri.parse(
                "http://media.example/ClientSoftware/Language/AudioEx/Function/FindObject/1/请找出杯子.mp3"))));

        show.findViewById(R.id.train4_btn).performClick();
        TKTrainMainActivity matching = next(show, TKTrainMainActivity.class);
        WordCognitionTest.open(matching);
        // bm5 is read by reflection to find which choice view holds the right bitmap. Only that
        // view is tapped, matched by reference.
        Field right = TKTrainMainActivity.class.getDeclaredField("bm5");
        right.setAccessible(true);
        for (int id : new int[] {R.id.img_show2, R.id.img_show3, R.id.img_show4}) {
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) matching.findViewById(id)).getDrawable();
            assertNotNull(picture.getBitmap());
            if (picture.getBitmap() == (Bitmap) right.get(matching)) {
                matching.findViewById(id).performClick();
            }
        }
        run(500);
        matching.findViewById(R.id.img_back).performClick();
        // Only the first matching item is answered before back, so the second reports 0/1.
        assertEquals("[牙刷 1/1, 筷子 0/1]", accuracies(shadowOf(matching).getNextStartedActivity()));
    }

    @Test
    public void aRightTapWhileTheErrorSoundPlaysStaysWrong() throws Exception {
        TKListShowActivity show = show("0,0,2,1,5,80,1;0,0,1,1,5,80;0,0,1,1,5,80;0,0,1,1,5,80");
        show.findViewById(R.id.train1_btn).performClick();
        TKTrainMainActivity functions = next(show, TKTrainMainActivity.class);
        // A wrong choice, then a right one while the error sound plays. The right tap must not
        // rescore the item, which stays 0/1.
        WordCognitionTest.choose(functions, false);
        WordCognitionTest.choose(functions, true);
        run(1000);
        assertEquals("[杯子 0/1]", accuracies(shadowOf(functions).getNextStartedActivity()));
    }

    @Test
    public void aMissingLevelThreeQuestionClipShowsTheNetworkToast() throws Exception {
        TKListShowActivity show = show("0,0,2,3,5,80,1;0,0,1,1,5,80;0,0,1,1,5,80;0,0,1,1,5,80");
        // The level-3 question clip fails to load, and within 2 s the training shows the network
        // toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(show, Uri.parse(
                "http://media.example/ClientSoftware/Language/AudioEx/Function/FindObject/1/请找出杯子.mp3")), new java.io.IOException());
        show.findViewById(R.id.train1_btn).performClick();
        TKTrainMainActivity functions = next(show, TKTrainMainActivity.class);
        run(2000);
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
    }
}
