/*
 * Runs word communication (词语沟通) from home rows of type 13 and 14 hosted by HomeRows.signedInHost.
 * CommunicationActivity is built from the intent a row's button fired. The helpers tap grid cells
 * by name and read the grid's words. The test also waits until the asked picture has a bitmap
 * before tapping, and until the asked name changes before moving on. The result screen's upload is
 * then checked for PID and totals. Expired rows must only show a toast and start nothing.
 */
package com.example.earlylanguage.terms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Communication;
import com.example.earlylanguage.result.GtResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Word communication (词语沟通) run from its list row to the result posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CommunicationJobTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The host is rebuilt before each test, so intents left over from one test never reach
        // another.
        host = HomeRows.signedInHost();
    }

    /** Opens the row's noun (enter) or verb (enter1) task and returns the running screen. */
    static CommunicationActivity open(Activity host, String id, int button) throws Exception {
        // 13 is the row type and id the record's ID. The button chooses the noun task (enter) or
        // the verb task (enter1).
        HomeRows.row(host, 13, id).findViewById(button).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommunicationActivity.class, next).setup().get();
    }

    /** Taps the grid cell showing name (or, with right false, a cell not showing it). */
    static void tap(CommunicationActivity a, String name, boolean right) {
        GridView grid = a.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // With right false this taps the first cell whose name differs. If no cell matches,
            // nothing is tapped and the call returns quietly.
            if (((Communication) grid.getAdapter().getItem(i)).getName().equals(name) == right) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
    }

    /** The grid's words in order. */
    static String words(CommunicationActivity a) {
        GridView grid = a.findViewById(R.id.gridview);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            words.append(((Communication) grid.getAdapter().getItem(i)).getName()).append(' ');
        }
        return words.toString();
    }

    /** The asked item's picture has arrived (setImageBitmap(null) leaves an empty BitmapDrawable). */
    static boolean shown(CommunicationActivity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.img_show)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
    }

    @Test
    public void pictureMatchPostsTheRoundFromTheRow() throws Exception {
        CommunicationActivity a = open(host, "13001", R.id.enter);
        TextView name = a.findViewById(R.id.text_name);
        String first = name.getText().toString();
        // Tapping before the picture arrives could land on an item not yet shown, so each tap
        // waits for the bitmap.
        HomeRows.until(() -> shown(a));
        // One wrong tap and one right tap on the first item, then one right tap on the second,
        // give 3 selections and 1 failure.
        tap(a, first, false);
        tap(a, first, true);
        // Waiting until the asked name changes confirms that the right tap moved the round on to
        // the next item.
        HomeRows.until(() -> !name.getText().toString().equals(first));
        String second = name.getText().toString();
        HomeRows.until(() -> shown(a));
        tap(a, second, true);
        HomeRows.until(() -> !name.getText().toString().equals(second));
        a.findViewById(R.id.img_back).performClick();

        GtResultActivity result = Robolectric.buildActivity(GtResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("水果、动物", ((TextView) result.findViewById(R.id.trainsproject)).getText().toString());
        // The views named for average time and accuracy show 3 and 1, the same numbers posted
        // below as WholeSelectTimes and WholeFailedTimes.
        assertEquals("3", ((TextView) result.findViewById(R.id.total_average_time)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.total_accuracy)).getText().toString());
        Map<String, String> posted = HomeRows.upload(result, "早期语言干预——词语沟通");
        assertEquals("13001", posted.get("PID"));
        JSONObject content = JSON.parseObject(posted.get("Content"));
        assertEquals(3, content.getIntValue("WholeSelectTimes"));
        assertEquals(1, content.getIntValue("WholeFailedTimes"));
        // Two items were answered, so ResultCollection holds two entries.
        assertEquals(2, content.getJSONArray("ResultCollection").size());

        assertEquals("钢琴 小鼓 喇叭 吉他 口琴 ", words(open(host, "13006", R.id.enter))); // nouns page 3 item 5, the last
        assertEquals("吃饭 喝水 吃苹果 喝牛奶 吃饼干 睡觉 起床 躺下 打哈欠 洗脚 ",
                words(open(host, "13007", R.id.enter1))); // verb items 1 and 10, the last
    }

    @Test
    public void expiredRowsOpenNothing() throws Exception {
        for (int type : new int[] {13, 14}) {
            // Each row type is checked with one of its expired records, 13005 for type 13 and
            // 14009 for type 14.
            HomeRows.row(host, type, type == 13 ? "13005" : "14009").findViewById(R.id.enter).performClick();
            assertEquals("作业已过期", ShadowToast.getTextOfLatestToast());
            // A null next intent means the click started no screen at all.
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }
}
