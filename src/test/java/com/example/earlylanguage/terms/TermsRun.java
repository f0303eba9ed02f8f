package com.example.earlylanguage.terms;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.example.earlylanguage.*;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.utils.VolleyHttpclient;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the word screens: the demo student signed in at the stand-in (answering the billing
 * check as paid), clips of 200 ms, and simulated time in which Volley replies are handled in step.
 */
public abstract class TermsRun {
    /** Every clip the screens opened, in order. */
    static final List<DataSource> played = new ArrayList<>();
    /** The query of the last billing check (PayTest) the stand-in answered. */
    static volatile String billed;

    @Before
    public void signInPaid() throws Exception {
        StandIn.start();
        StandIn.signIn(RuntimeEnvironment.getApplication());
        StandIn.payTest(ex -> {
            billed = ex.getRequestURI().getQuery();
            byte[] b = "1;".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    @After
    public void unpaid() {
        StandIn.payTest(null);
    }

    /** Waits until every Volley request has been answered and its message handled. */
    @SuppressWarnings("unchecked")
    static void quiet() throws Exception {
        Field q = VolleyHttpclient.class.getDeclaredField("queue");
        Field c = RequestQueue.class.getDeclaredField("mCurrentRequests");
        q.setAccessible(true);
        c.setAccessible(true);
        if (q.get(null) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        Set<Object> pending = (Set<Object>) c.get(q.get(null));
        do {
            shadowOf(Looper.getMainLooper()).idle();
            StandIn.idle(() -> {
                synchronized (pending) {
                    return pending.isEmpty();
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        } while (!pending.isEmpty());
    }

    /** Advances the clock by ms in 50 ms steps, handling each reply before time moves on. */
    static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            quiet();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        quiet();
    }

    /** Builds the activity that a started last, checking its class. */
    static <T extends Activity> T next(Activity a, Class<T> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Gives each verb's clip a length, as the verb screens read it before playing. */
    static void clips(String... verbs) {
        for (String v : verbs) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(
                    "http://media.example/ClientSoftware/Language/FlashEx/" + v + ".mp4", new java.util.HashMap<String, String>()),
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Row i of a list screen's adapter, as the list builds it. */
    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Taps upload, sees the result reach the stand-in and the comitresult row; returns the sent result. */
    static Map<String, String> upload(ResultActivity r, String typedb) throws Exception {
        int before = StandIn.results("demo").size();
        r.findViewById(R.id.img_upload).performClick();
        quiet();
        List<Map<String, String>> sent = StandIn.results("demo");
        assertEquals(before + 1, sent.size());
        assertTrue(r.isFinishing());
        Cursor c = new MyDatabaseHelper(r, "ComitResultdb.db", null, 2).getReadableDatabase()
                .rawQuery("select hasread from comitresult where type = ?", new String[] {typedb});
        assertTrue(c.moveToLast());
        assertEquals("n", c.getString(0));
        c.close();
        return sent.get(before);
    }
}
