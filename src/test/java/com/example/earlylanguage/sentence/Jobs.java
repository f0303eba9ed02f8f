package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.result.ResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of this area's tests (tablet layout): the demo student signed in at the stand-in, any media
 * accepted as 200 ms clips, billing answered as paid; and the shared steps: list rows, started
 * screens, taps, the result upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public abstract class Jobs {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        StandIn.payTest(ex -> {
            byte[] b = "1;".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }

    @After
    public void tearDown() {
        StandIn.payTest(null);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Row i (from the end if negative) of a list screen's list, once the stand-in's records are in. */
    protected static View row(Activity list, int i) throws InterruptedException {
        ListView lv = (ListView) list.findViewById(R.id.listshow);
        StandIn.idle(() -> lv.getAdapter() != null);
        return lv.getAdapter().getView(i < 0 ? lv.getAdapter().getCount() + i : i, null, lv);
    }

    /** Taps view id in row and starts the screen it opened. */
    protected static <T extends Activity> T open(Activity from, View row, int id) throws ClassNotFoundException {
        row.findViewById(id).performClick();
        return start(from);
    }

    /** Starts the screen that from opened last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Activity from) throws ClassNotFoundException {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Uploads from the result screen; returns the Content the stand-in received for pid and checks the comitresult row. */
    protected static String submit(ResultActivity result, String pid, String typedb) throws InterruptedException {
        int before = StandIn.results("demo").size();
        result.findViewById(R.id.img_upload).performClick();
        StandIn.idle(() -> result.isFinishing());
        List<Map<String, String>> all = StandIn.results("demo");
        assertEquals(before + 1, all.size());
        Map<String, String> posted = all.get(all.size() - 1);
        assertEquals(pid, posted.get("PID"));
        SQLiteDatabase db = new MyDatabaseHelper(result, "ComitResultdb.db", null, 2).getReadableDatabase();
        assertEquals("n", DatabaseUtils.stringForQuery(db, "select hasread from comitresult where type = ? order by rowid desc", new String[] {typedb}));
        return posted.get("Content");
    }
}
