package com.example.earlylanguage.terms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.view.View;

import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the home's prescription rows (as HomePageActivity1 loads types 13 and 14) and a clock that runs the audio. */
public final class HomeRows {
    private HomeRows() {
    }

    /**
     * Android's HttpURLConnection sends a path's non-ASCII characters (the app's Chinese media
     * names) percent-encoded as UTF-8; the JDK's sends them raw and the stand-in's JDK server then
     * answers 400. This makes the JVM's http URLs do as Android does, once per JVM.
     */
    public static void encodeUrlsAsAndroid() throws Exception {
        java.util.Properties sys = System.getProperties();
        synchronized (sys) {
            if (sys.get("comm.androidUrls") != null) {
                return;
            }
            final java.net.URL base = new java.net.URL("http://localhost/");
            java.net.URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
                    try {
                        return new java.net.URL(base, new java.net.URI(u.toString()).toASCIIString()).openConnection();
                    } catch (java.net.URISyntaxException e) {
                        throw new java.io.IOException(e);
                    }
                }
            });
            sys.put("comm.androidUrls", Boolean.TRUE);
        }
    }

    /** GetRecordList of the given type from the stand-in, read as HomePageActivity1 reads replies 5007 and 5008. */
    public static List<StudyWord> load(Activity host, int type) throws Exception {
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
        return rows;
    }

    /** The row of prescription id, drawn by the adapter in a list on host. */
    public static View row(Activity host, BaseAdapter adapter, List<StudyWord> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getID().equals(id)) {
                return adapter.getView(i, null, new ListView(host));
            }
        }
        throw new AssertionError("no row " + id);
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
