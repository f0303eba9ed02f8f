/*
 * Runs a word exploration from its list row to the result posted to the StandIn server.
 * HomeRows.signedInHost supplies a signed-in host before each test; openRow taps a row's task
 * button and returns the intent it records, and scene waits until the DelveActivity has placed a
 * given number of objects and returns them sorted left to right. tap clicks one object and plays
 * 1.5 s so its answer finishes before the next tap. These helpers are package-level statics that
 * ExploreRulesTest reuses.
 */
package com.example.earlylanguage.delve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.DelveActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivitynew;
import com.example.earlylanguage.terms.HomeRows;
import com.example.earlylanguage.utils.PolygonImageview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Word exploration (词语探索) run from its list row to the result posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ExploreJobTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = HomeRows.signedInHost();
    }

    /** Taps the row's task button and returns the intent it starts. */
    static Intent openRow(Activity host, String id, int button) throws Exception {
        // Robolectric records started activities instead of running them, so the tap leaves an
        // intent that the test builds itself.
        HomeRows.row(host, 14, id).findViewById(button).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The scene's objects once all count of them are placed, left to right (as scene.json places them). */
    static List<View> scene(DelveActivity a, int count) throws Exception {
        FrameLayout scene = a.findViewById(R.id.first_fl);
        List<View> objects = new ArrayList<>();
        // The list is cleared on each pass, so a pass that sees only some objects leaves no stale
        // views behind; only PolygonImageview children of first_fl are counted.
        HomeRows.until(() -> {
            objects.clear();
            for (int i = 0; i < scene.getChildCount(); i++) {
                if (scene.getChildAt(i) instanceof PolygonImageview) {
                    objects.add(scene.getChildAt(i));
                }
            }
            return objects.size() == count;
        });
        // Ascending leftMargin makes index 0 the leftmost object, so tests can pick objects by
        // place in the scene.
        Collections.sort(objects, (x, y) -> ((FrameLayout.LayoutParams) x.getLayoutParams()).leftMargin
                - ((FrameLayout.LayoutParams) y.getLayoutParams()).leftMargin);
        return objects;
    }

    /** Taps an object and lets its answer play out. */
    static void tap(View object) throws Exception {
        object.performClick();
        // Gives the object's answer 1.5 s of play time, so the next tap is not taken while this
        // one is still running.
        HomeRows.play(1500);
    }

    @Test
    public void searchNounsPostsTheClicksFromTheRow() throws Exception {
        DelveActivity a = Robolectric.buildActivity(DelveActivity.class, openRow(host, "14001", R.id.enter)).setup().get();
        // Left to right the scene holds 花, 树 and 小鸟, so index 2 is the object that is not asked
        // for.
        List<View> park = scene(a, 3);   // 花, 树, 小鸟 (小鸟 is not asked for)
        assertEquals("公园", ((TextView) a.findViewById(R.id.text_tittle)).getText().toString());
        // Taps 花 twice, 小鸟 once and 树 once; the 小鸟 tap is not counted, giving 2 + 1 = 3
        // selections, which is both the shown total and WholeSelectTimes.
        tap(park.get(0));
        tap(park.get(0));
        tap(park.get(2));
        tap(park.get(1));

        // The result screen is built from the intent DelveActivity started when the run ended.
        ResultActivitynew result = Robolectric.buildActivity(ResultActivitynew.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("3", ((TextView) result.findViewById(R.id.total_average_time)).getText().toString());
        // HomeRows.upload returns the record the StandIn server received, whose Content field
        // holds the run as JSON.
        Map<String, String> posted = HomeRows.upload(result, "早期语言干预——词语探索");
        assertEquals("14001", posted.get("PID"));
        JSONObject content = JSON.parseObject(posted.get("Content"));
        assertEquals("公园", content.getString("TrainInfo"));
        assertEquals(3, content.getIntValue("WholeSelectTimes"));
    }
}
