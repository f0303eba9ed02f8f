package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.result.ResultActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of this area's job tests: sign-in, media, list rows, started screens, result upload. */
public final class Jobs {
    private Jobs() {
    }

    /** Demo student signed in at the stand-in, any media accepted (200 ms clips), billing answered as paid. */
    public static Context setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.signIn(ctx);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        StandIn.payTest(ex -> {
            byte[] b = "1;".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        return ctx;
    }

    public static void tearDown() {
        StandIn.payTest(null);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap (down and up at one point, in v's own coordinates) on v. */
    public static void tap(View v, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    /** Row i of a list screen's list, once the stand-in's records are in. */
    public static View row(Activity list, int i) throws InterruptedException {
        ListView lv = (ListView) list.findViewById(R.id.listshow);
        StandIn.idle(() -> lv.getAdapter() != null);
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Taps view id in row and starts the screen it opened. */
    public static <T extends Activity> T open(Activity from, View row, int id) {
        row.findViewById(id).performClick();
        return start(from);
    }

    /** Starts the screen that from opened last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(android.content.Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads from the result screen; returns the Content the stand-in received for pid and checks the comitresult row. */
    public static String submit(ResultActivity result, String pid, String typedb) throws InterruptedException {
        int before = StandIn.results("demo").size();
        result.findViewById(R.id.img_upload).performClick();
        StandIn.idle(() -> result.isFinishing());
        List<Map<String, String>> all = StandIn.results("demo");
        assertEquals(before + 1, all.size());
        Map<String, String> posted = all.get(all.size() - 1);
        assertEquals(pid, posted.get("PID"));
        SQLiteDatabase db = new MyDatabaseHelper(result, "ComitResultdb.db", null, 2).getReadableDatabase();
        Cursor c = db.rawQuery("select hasread from comitresult where type = ?", new String[] {typedb});
        assertTrue(c.moveToLast());
        assertEquals("n", c.getString(0));
        c.close();
        db.close();
        return posted.get("Content");
    }
}
