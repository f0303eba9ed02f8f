package com.example.earlylanguage.terms;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.view.View;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.adapter.CiyugoutongAdapter;
import com.example.earlylanguage.adapter.CiyutansuoAdapter;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.VolleyHttpclient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the home's prescription rows (as HomePageActivity1 loads types 13 and 14) and a clock that runs the audio. */
public final class HomeRows {
    private HomeRows() {
    }

    /**
     * Starts the stand-in, lets MediaPlayer take any source and signs the demo student in; returns
     * a plain activity to host the home's rows.
     */
    public static Activity signedInHost() throws Exception {
        StandIn.start();
        encodeUrlsAsAndroid();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.signIn(host);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        return host;
    }

    /**
     * Android's HttpURLConnection sends a path's non-ASCII characters (the app's Chinese media
     * names) percent-encoded as UTF-8; the JDK's sends them raw and the stand-in's JDK server then
     * answers 400. This makes the JVM's http URLs do as Android does, once per JVM.
     */
    private static void encodeUrlsAsAndroid() throws Exception {
        java.util.Properties sys = System.getProperties();
        synchronized (sys) {
            if (sys.get("comm.androidUrls") != null) {
                return;
            }
            final URL base = new URL("http://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    try {
                        return new URL(base, new URI(u.toString()).toASCIIString()).openConnection();
                    } catch (URISyntaxException e) {
                        throw new IOException(e);
                    }
                }
            });
            sys.put("comm.androidUrls", Boolean.TRUE);
        }
    }

    /**
     * The row of prescription id, drawn on host by the home's adapter for type 13 or 14 after
     * GetRecordList, read as HomePageActivity1 reads its replies 5008 and 5007.
     */
    public static View row(Activity host, int type, String id) throws Exception {
        final List<StudyWord> rows = new ArrayList<>();
        final boolean[] done = {false};
        VolleyHttpclient volley = new VolleyHttpclient(host);
        volley.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                JosnArrayToInitials.jsonObjectToIs2((org.json.JSONObject) msg.obj, rows);
                done[0] = true;
            }
        };
        volley.jsonObjectVolley(StaticConst.CHUFANG + SharePreUtils.readToken2(host) + "&type=" + type, type == 14 ? 7 : 8);
        StandIn.idle(() -> done[0]);
        BaseAdapter adapter = type == 13 ? new CiyugoutongAdapter(rows, host, 1) : new CiyutansuoAdapter(rows, host, 1);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getID().equals(id)) {
                return adapter.getView(i, null, new ListView(host));
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** Taps the result screen's upload, checks its comitresult row and returns what the stand-in received. */
    public static Map<String, String> upload(Activity result, String recordType) throws Exception {
        int before = StandIn.results("demo").size();
        result.findViewById(R.id.img_upload).performClick();
        StandIn.idle(result::isFinishing);
        try (Cursor c = new MyDatabaseHelper(result, "ComitResultdb.db", null, 2).getReadableDatabase()
                .rawQuery("select type from comitresult", null)) {
            assertTrue(c.moveToLast());
            assertEquals(recordType, c.getString(0));
        }
        return StandIn.results("demo").get(before);
    }

    /** Runs the main looper's clock for ms in 100 ms steps, giving replies time to arrive. */
    public static void play(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper's clock in 100 ms steps (audio ends, delayed prompts) until done. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
