/*
 * Drives CommunicationActivity under Robolectric for codes 13002, 13003 and 13004 and checks the
 * per-item select/failed counts it hands to GtResultActivity. setUp gets a signed-in host from
 * HomeRows. Each test then opens the activity through CommunicationJobTest.open and answers
 * through CommunicationJobTest.tap. It advances the main looper with HomeRows.play or
 * HomeRows.until, and finally leaves by the back image so that leave can read the result list.
 * Video completions are not clocked by the looper; the tests fire them by hand through the
 * VideoView's completion listener.
 */
package com.example.earlylanguage.terms;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.GtResults;
import com.example.earlylanguage.result.GtResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word communication's scoring in word recognition, categories and free communication. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CommunicationRulesTest {
    /**
     * Two five-item groups for the categories test. The displayed name tells which group is
     * current, and the first item of the other group serves as the one wrong tap.
     */
    private static final List<String> FRUIT = Arrays.asList("苹果", "香蕉", "葡萄", "西瓜", "橘子");
    private static final List<String> ANIMALS = Arrays.asList("小猫", "小狗", "小鸡", "小鸭", "小兔");
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test. signedInHost also makes MediaPlayer accept any source with a 200
        // ms duration, so clips end as the looper clock advances.
        host = HomeRows.signedInHost();
    }

    private static String name(CommunicationActivity a) {
        // Tests compare the word on screen before and after an answer to tell whether the item
        // moved on.
        return ((TextView) a.findViewById(R.id.text_name)).getText().toString();
    }

    /** Leaves by img_back and returns the results handed to GtResultActivity, as "name select/failed ...". */
    private static String leave(CommunicationActivity a, GtResultActivity[] screen) {
        a.findViewById(R.id.img_back).performClick();
        // Back starts GtResultActivity. Building it from the captured intent lets a test also
        // inspect its views, which is why the instance comes back through the one-element array.
        screen[0] = Robolectric.buildActivity(GtResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        StringBuilder s = new StringBuilder();
        // The list travels in the Data bundle under listResult, and the cast assumes it holds
        // GtResults.
        for (GtResults r : (List<GtResults>) screen[0].getIntent().getBundleExtra("Data").getSerializable("listResult")) {
            // Select times include wrong taps, so one wrong tap and then one right tap on the same
            // word reads "word 2/1".
            s.append(r.getItemName()).append(' ').append(r.getSelectTimes()).append('/').append(r.getFailedTimes()).append(' ');
        }
        // trim drops the space the loop leaves after the last item.
        return s.toString().trim();
    }

    @Test
    public void wordRecognitionOfVerbsCountsWrongTapsAndShowsTheVideo() throws Exception {
        // Code 13002 is opened through enter1, while the other two codes use enter.
        CommunicationActivity a = CommunicationJobTest.open(host, "13002", R.id.enter1);
        String target = name(a);
        HomeRows.until(() -> a.findViewById(R.id.img_show).getVisibility() == View.GONE);   // asked by name only
        // A wrong tap and then a right tap on the same target, which gives the 2/1 asserted at the
        // end.
        CommunicationJobTest.tap(a, target, false);
        CommunicationJobTest.tap(a, target, true);
        HomeRows.play(1000);
        VideoView video = a.findViewById(R.id.video_show);
        // The video is picked by the target word: its URI ends in the word plus .mp4.
        assertTrue(shadowOf(video).getVideoURIString().endsWith(target + ".mp4"));
        assertEquals(View.GONE, a.findViewById(R.id.img_show).getVisibility());
        // Only the video's completion moves on to the next word, which the name check right after
        // proves.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertFalse(name(a).equals(target));
        assertEquals(target + " 2/1", leave(a, new GtResultActivity[1]));
    }

    @Test
    public void categoriesScoreEachGroupOfFive() throws Exception {
        CommunicationActivity a = CommunicationJobTest.open(host, "13003", R.id.enter);
        // The current group is read only once a word is shown and the layout_temp overlay has
        // gone.
        HomeRows.until(() -> name(a).length() > 0 && a.findViewById(R.id.layout_temp).getVisibility() == View.GONE);
        HomeRows.play(500);
        boolean fruit = FRUIT.contains(name(a));
        List<String> group = fruit ? FRUIT : ANIMALS;
        // The one miss. With the five right taps below, it gives 6 selects and 1 failure for the
        // current group.
        CommunicationJobTest.tap(a, (fruit ? ANIMALS : FRUIT).get(0), true);
        // Every member of the current group is tapped, one second apart, because results are kept
        // per group of five rather than per word.
        for (String item : group) {
            CommunicationJobTest.tap(a, item, true);
            HomeRows.play(1000);
        }
        // The shown word leaving the group marks the group as done.
        HomeRows.until(() -> !group.contains(name(a)));
        GtResultActivity[] screen = new GtResultActivity[1];
        // The result row is named after the group's label, not after any word.
        assertEquals((fruit ? "水果" : "动物") + " 6/1", leave(a, screen));
        // trainsproject lists both labels, whichever group was played.
        assertEquals("水果、动物", ((TextView) screen[0].findViewById(R.id.trainsproject)).getText().toString());
    }

    @Test
    public void freeCommunicationCountsTapsAndPlaysTheNinePhrases() throws Exception {
        CommunicationActivity a = CommunicationJobTest.open(host, "13004", R.id.enter);
        // The first tap picks the item. The wait requires its name on screen and the
        // layout_jiaoliu phrase panel visible.
        CommunicationJobTest.tap(a, "香蕉", true);
        HomeRows.until(() -> name(a).equals("香蕉") && a.findViewById(R.id.layout_jiaoliu).getVisibility() == View.VISIBLE);
        // A second tap on the same item, counted below as a second select with no failure.
        CommunicationJobTest.tap(a, "香蕉", true);
        HomeRows.play(1000);
        // Each of the nine phrase views must carry text. A click locks the panel while its audio
        // plays, and the panel is unlocked again half a second later.
        for (int id : new int[] {R.id.txt_fingure, R.id.txt_me, R.id.txt_you, R.id.txt_us, R.id.txt_see,
                R.id.txt_want, R.id.txt_have, R.id.txt_like, R.id.txt_not_like}) {
            TextView phrase = a.findViewById(id);
            assertTrue(phrase.getText().length() > 0);
            phrase.performClick();
            // txt_me is checked on every turn as a sample of the locked panel, even on its own
            // turn.
            assertFalse(a.findViewById(R.id.txt_me).isEnabled());
            HomeRows.play(500);
            assertTrue(phrase.isEnabled());
        }
        GtResultActivity[] screen = new GtResultActivity[1];
        assertEquals("香蕉 2/0", leave(a, screen));
        // Free communication shows no total error. Its row reports the tap count in text_time and
        // hides text_accuracy.
        assertEquals(View.INVISIBLE, screen[0].findViewById(R.id.layout_total_error).getVisibility());
        ListView rows = screen[0].findViewById(R.id.listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("2", ((TextView) row.findViewById(R.id.text_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.text_accuracy).getVisibility());
    }

    @Test
    public void freeChoiceWithoutTheItemsClipBringsThePhrasesBack() throws Exception {
        CommunicationActivity a = CommunicationJobTest.open(host, "13004", R.id.enter);
        // The chosen item's own audio fails with an IOException. The test passes only if the
        // phrase panel still comes up for that item.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a, Uri.parse(
                "http://media.example/ClientSoftware/Language/AudioEx/香蕉.mp3")), new IOException());
        CommunicationJobTest.tap(a, "香蕉", true);
        HomeRows.until(() -> name(a).equals("香蕉") && a.findViewById(R.id.layout_jiaoliu).getVisibility() == View.VISIBLE);
    }
}
