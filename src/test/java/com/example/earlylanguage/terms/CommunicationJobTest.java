package com.example.earlylanguage.terms;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.adapter.CiyugoutongAdapter;
import com.example.earlylanguage.entity.Communication;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.result.GtResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word communication (词语沟通) run from its list row to the result posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CommunicationJobTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        HomeRows.encodeUrlsAsAndroid();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.signIn(host);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Opens the row's noun (enter) or verb (enter1) task and returns the running screen. */
    static CommunicationActivity open(Activity host, String id, int button) throws Exception {
        List<StudyWord> rows = HomeRows.load(host, 13);
        HomeRows.row(host, new CiyugoutongAdapter(rows, host, 1), rows, id).findViewById(button).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommunicationActivity.class, next).setup().get();
    }

    /** Taps the grid cell showing name (or, with right false, a cell not showing it). */
    static void tap(CommunicationActivity a, String name, boolean right) {
        GridView grid = a.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Communication) grid.getAdapter().getItem(i)).getName().equals(name) == right) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void pictureMatchPostsTheRoundFromTheRow() throws Exception {
        CommunicationActivity a = open(host, "13001", R.id.enter);
        TextView name = a.findViewById(R.id.text_name);
        String first = name.getText().toString();
        HomeRows.until(() -> ((android.widget.ImageView) a.findViewById(R.id.img_show)).getDrawable() != null);
        tap(a, first, false);
        tap(a, first, true);
        HomeRows.until(() -> !name.getText().toString().equals(first));
        String second = name.getText().toString();
        HomeRows.until(() -> ((android.widget.ImageView) a.findViewById(R.id.img_show)).getDrawable() != null);
        tap(a, second, true);
        HomeRows.until(() -> !name.getText().toString().equals(second));
        a.findViewById(R.id.img_back).performClick();

        GtResultActivity result = Robolectric.buildActivity(GtResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("水果、动物", ((TextView) result.findViewById(R.id.trainsproject)).getText().toString());
        assertEquals("3", ((TextView) result.findViewById(R.id.total_average_time)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.total_accuracy)).getText().toString());
        int before = StandIn.results("demo").size();
        result.findViewById(R.id.img_upload).performClick();
        StandIn.idle(() -> result.isFinishing());
        Map<String, String> posted = StandIn.results("demo").get(before);
        assertEquals("13001", posted.get("PID"));
        JSONObject content = JSON.parseObject(posted.get("Content"));
        assertEquals(3, content.getIntValue("WholeSelectTimes"));
        assertEquals(1, content.getIntValue("WholeFailedTimes"));
        assertEquals(2, content.getJSONArray("ResultCollection").size());
        try (Cursor c = new MyDatabaseHelper(host, "ComitResultdb.db", null, 2).getReadableDatabase()
                .rawQuery("select type from comitresult", null)) {
            assertTrue(c.moveToLast());
            assertEquals("早期语言干预——词语沟通", c.getString(0));
        }
    }
}
