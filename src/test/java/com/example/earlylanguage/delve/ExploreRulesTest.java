/*
 * Checks the scoring of each exploration kind by reading the Bundle that DelveActivity hands to
 * ResultActivitynew, turned into a short "project name score" string, and then ResultActivitynew's
 * total labels. Kinds 1, 2 and 5 count clicks per object, while kinds 3, 4, 6 and 7 show right
 * answers over attempts. Each run opens a row's task from the host set up before the test, finds
 * its objects left to right through ExploreJobTest.scene and taps with play time between taps.
 * Videos need their surface reported by hand before they play, and a separate test makes one video
 * fail to load.
 */
package com.example.earlylanguage.delve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.earlylanguage.DelveActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.entity.Newresult;
import com.example.earlylanguage.entity.Tansuo;
import com.example.earlylanguage.result.ResultActivitynew;
import com.example.earlylanguage.terms.HomeRows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scoring of each exploration kind, the group change, the two-task row and ResultActivitynew's totals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ExploreRulesTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = HomeRows.signedInHost();
    }

    /**
     * Builds DelveActivity from the intent the row's button records.
     */
    private DelveActivity open(String id, int button) throws Exception {
        return Robolectric.buildActivity(DelveActivity.class, ExploreJobTest.openRow(host, id, button)).setup().get();
    }

    /** The surface comes up for a video, as Android reports it once the view shows. */
    private static void surfaceShown(DelveActivity a) throws Exception {
        SurfaceView view = a.findViewById(R.id.surfaceview);
        // Robolectric's SurfaceView never creates a surface, so each registered callback is told
        // surfaceCreated by hand; the callbacks are copied first, so a callback that changes the
        // list does not disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(view.getHolder());
        }
        HomeRows.play(1500);
    }

    /** The intent to ResultActivitynew once the screen has finished, and its results as "name score ...". */
    private static String scores(DelveActivity a, Intent[] out) {
        // Reads the next started intent, so each call must follow exactly one finished run.
        out[0] = shadowOf(a).getNextStartedActivity();
        Bundle b = out[0].getBundleExtra("Date");
        StringBuilder s = new StringBuilder(b.getString("TrainsProject"));
        // A kind found in "3467" shows right over attempts, any other kind its click count; for
        // example kind "2" gives 花2, kind "3" gives 花1/3.
        boolean percent = "3467".contains(b.getString("searchkind"));
        for (Newresult r : (List<Newresult>) b.getSerializable("listResult")) {
            s.append(' ').append(r.getItmenname()).append(percent ? r.getPercent() : r.getClicks());
        }
        return s.toString();
    }

    private static String total(Intent result, int id) {
        // Each call builds a new result screen from the same intent and reads one label from it.
        ResultActivitynew screen = Robolectric.buildActivity(ResultActivitynew.class, result).setup().get();
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void clickKindsCountEachGroupAfresh() throws Exception {
        DelveActivity a = open("14002", R.id.enter);   // kind 2: 公园 (花, 树), then 卧室 (床, 枕头)
        List<View> park = ExploreJobTest.scene(a, 3);
        ExploreJobTest.tap(park.get(0));
        ExploreJobTest.tap(park.get(0));
        ExploreJobTest.tap(park.get(1));
        List<View> bedroom = ExploreJobTest.scene(a, 3);
        assertEquals("卧室", ((TextView) a.findViewById(R.id.text_tittle)).getText().toString());
        // In the second group 床 and 枕头 count once each and 被子 not at all, so the scores are 花2 树1
        // 床1 枕头1 and the total is 2 + 1 + 1 + 1 = 5.
        ExploreJobTest.tap(bedroom.get(0));
        ExploreJobTest.tap(bedroom.get(2));   // 被子 is not asked for: nothing counts
        ExploreJobTest.tap(bedroom.get(1));
        Intent[] result = new Intent[1];
        assertEquals("公园、卧室 花2 树1 床1 枕头1", scores(a, result));
        assertEquals("5", total(result[0], R.id.total_average_time));

        a = open("14005", R.id.enter);   // kind 5: 操场, 跑 plays its video, 坐 only its name
        List<View> ground = ExploreJobTest.scene(a, 3);
        // Left to right the objects are 跑 then 坐: 坐 is tapped twice and 跑 once, and the video 跑
        // starts needs its surface before the run ends, giving 跑1 坐2.
        ExploreJobTest.tap(ground.get(1));
        ExploreJobTest.tap(ground.get(1));
        ExploreJobTest.tap(ground.get(0));
        surfaceShown(a);
        assertEquals("操场 跑1 坐2", scores(a, result));
    }

    @Test
    public void aVideoThatCannotLoadGoesOnToTheName() throws Exception {
        // ShadowMediaPlayer throws this IOException when that data source is used, so 跑's video
        // fails and the run still counts 跑 and goes on to 坐.
        ShadowMediaPlayer.addException(DataSource.toDataSource(
                "http://media.example/ClientSoftware/AndroidExplore/ExploreFlash/LearnVerbWords4/01/跑.mp4"), new IOException("no network"));
        DelveActivity a = open("14005", R.id.enter);   // kind 5: 操场
        List<View> ground = ExploreJobTest.scene(a, 3);
        ExploreJobTest.tap(ground.get(0));
        surfaceShown(a);
        ExploreJobTest.tap(ground.get(1));
        assertEquals("操场 跑1 坐1", scores(a, new Intent[1]));
    }

    @Test
    public void nounKindsScoreRightOverAttempts() throws Exception {
        DelveActivity a = open("14003", R.id.enter);   // kind 3 asks 花, then 树
        List<View> park = ExploreJobTest.scene(a, 3);
        // A click before the first question is asked adds no attempt.
        park.get(1).performClick();   // before the first question: not counted
        HomeRows.play(1500);
        ExploreJobTest.tap(park.get(1));
        ExploreJobTest.tap(park.get(1));
        // 树, 树, then 花 makes 花 right on its third attempt, 1/3; three taps on 花 while 树 is asked
        // leave 树 at 0/3, so the total is 1 right out of 3 + 3 = 6.
        ExploreJobTest.tap(park.get(0));   // right at the third attempt
        HomeRows.play(2500);
        ExploreJobTest.tap(park.get(0));
        ExploreJobTest.tap(park.get(0));
        ExploreJobTest.tap(park.get(0));
        Intent[] result = new Intent[1];
        assertEquals("公园 花1/3 树0/3", scores(a, result));
        assertEquals("1/6", total(result[0], R.id.total_accuracy));

        a = open("14004", R.id.enter);   // kind 4 asks the question of 花, then of 树
        park = ExploreJobTest.scene(a, 3);
        park.get(1).performClick();
        HomeRows.play(1500);
        ExploreJobTest.tap(park.get(1));
        // One wrong pick and then 花 gives 1/2, and 树 right at once gives 1/1, so the total is 2
        // right out of 3 attempts.
        ExploreJobTest.tap(park.get(0));
        HomeRows.play(1500);
        ExploreJobTest.tap(park.get(1));
        assertEquals("公园 花1/2 树1/1", scores(a, result));
        assertEquals("2/3", total(result[0], R.id.total_accuracy));
    }

    @Test
    public void verbKindsScoreWrongPicks() throws Exception {
        DelveActivity a = open("14006", R.id.enter);   // kind 6: 跑 (video first), then 坐
        List<View> ground = ExploreJobTest.scene(a, 3);
        HomeRows.play(1000);
        surfaceShown(a);
        // 坐 is a wrong pick and 跑 is right, 1/2; after the second video 坐 is right at once, 1/1;
        // the total is 2/3.
        ExploreJobTest.tap(ground.get(1));
        ExploreJobTest.tap(ground.get(0));
        surfaceShown(a);
        HomeRows.play(1500);
        ExploreJobTest.tap(ground.get(1));
        Intent[] result = new Intent[1];
        assertEquals("操场 跑1/2 坐1/1", scores(a, result));
        assertEquals("2/3", total(result[0], R.id.total_accuracy));

        a = open("14007", R.id.enter);   // kind 7: a fourth wrong pick fails 跑
        ground = ExploreJobTest.scene(a, 3);
        HomeRows.play(1000);
        surfaceShown(a);
        // Four wrong picks end 跑 at 0/3, so attempts stop at three; 坐 right at once gives 1/1, and
        // the total is 1 right out of 3 + 1 = 4.
        for (int i = 0; i < 4; i++) {
            ExploreJobTest.tap(ground.get(1));
        }
        HomeRows.play(1500);
        ExploreJobTest.tap(ground.get(1));
        assertEquals("操场 跑0/3 坐1/1", scores(a, result));
        assertEquals("1/4", total(result[0], R.id.total_accuracy));
    }

    @Test
    public void aGroupWithoutTargetsEndsOnATapOnItsObject() throws Exception {
        for (String kind : new String[]{"4", "7"}) {
            Intent intent = ExploreJobTest.openRow(host, "14004", R.id.enter);
            // The row's first model entry is rewritten into the Addons 小鸟 and left as the only
            // entry, so the group asks for nothing.
            Tansuo bird = ((List<Tansuo>) intent.getSerializableExtra("model")).get(0);   // 公园's 小鸟 is an Addons object
            bird.setItemconten("小鸟");
            bird.setLearnitemkind("Addons");
            // Wrapped in an ArrayList so the extra stays Serializable; the same one-object model
            // is run as kind 4 and kind 7.
            intent.putExtra("model", new ArrayList<>(Collections.singletonList(bird))).putExtra("searchkind", kind);
            DelveActivity a = Robolectric.buildActivity(DelveActivity.class, intent).setup().get();
            View object = ExploreJobTest.scene(a, 3).get(2);
            HomeRows.play(1000);
            object.performClick();
            // The toast has a custom view whose first child shows the tapped object's name.
            assertEquals("小鸟", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
            HomeRows.play(1500);
            // With no targets there are no results, so the string holds only the project name.
            assertEquals("公园", scores(a, new Intent[1]));
        }
    }

    @Test
    public void twoTaskRowOpensEachAndAnEmptyResultIsNotSent() throws Exception {
        // The row's two buttons start different kinds: enter gives kind 1 starting with 床, enter1
        // gives kind 6.
        Intent nouns = ExploreJobTest.openRow(host, "14008", R.id.enter);
        Intent verbs = ExploreJobTest.openRow(host, "14008", R.id.enter1);
        assertEquals("1", nouns.getStringExtra("searchkind"));
        assertEquals("床", ((List<Tansuo>) nouns.getSerializableExtra("model")).get(0).getItemconten());
        assertEquals("6", verbs.getStringExtra("searchkind"));
        DelveActivity a = Robolectric.buildActivity(DelveActivity.class, nouns).setup().get();
        // Waits for the scene before going back, so the run ends with nothing answered.
        ExploreJobTest.scene(a, 3);
        a.findViewById(R.id.img_back).performClick();
        ResultActivitynew screen = Robolectric.buildActivity(ResultActivitynew.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("卧室", ((TextView) screen.findViewById(R.id.trainsproject)).getText().toString());
        // The count is taken before the upload tap and checked again after 500 ms of play, so any
        // request sent in that time would show as a change.
        int before = StandIn.results("demo").size();
        screen.findViewById(R.id.img_upload).performClick();
        assertEquals("没有资源可以提交!", ShadowToast.getTextOfLatestToast());
        HomeRows.play(500);
        assertEquals(before, StandIn.results("demo").size());
    }
}
