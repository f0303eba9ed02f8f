package com.example.earlylanguage.gouyin;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.earlylanguage.GouyinMainActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the articulation tests: stand-in signed in and paid, media accepted. */
public abstract class GyTestBase {
    protected int resultsBefore;

    @Before
    public void signInPaid() throws Exception {
        StandIn.start();
        StandIn.signIn(RuntimeEnvironment.getApplication());
        StandIn.payTest(ex -> {
            byte[] b = "1;ok".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        resultsBefore = StandIn.results("demo").size();
    }

    @After
    public void unpaid() {
        StandIn.payTest(null);
    }

    /** Starts the articulation list for flag and returns the enter button of the row whose title has text. */
    protected static View row(int flag, String text) throws Exception {
        GouyinMainActivity main = Robolectric.buildActivity(GouyinMainActivity.class,
                new Intent().putExtra("flag", flag)).setup().get();
        ListView lv = main.findViewById(R.id.lv_chufangwork);
        StandIn.idle(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (((TextView) v.findViewById(R.id.enter)).getText().toString().equals(text)) {
                return v.findViewById(R.id.enter);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the fresh type-2 row's lesson and picks the chooser's listen or speak button. */
    protected static <T extends Activity> T lesson(int button) throws Exception {
        View enter = row(2, "训练");
        enter.performClick();
        DbShowCizuActivity show = next((Activity) enter.getContext());
        Assert.assertEquals("八/趴\b\b杯/胚\b\b布/铺\b\b", text(show, R.id.db_cizu));
        click(show, R.id.db_doaction);
        ((DialogFragment) show.getFragmentManager().findFragmentByTag("TAG")).getView().findViewById(button).performClick();
        return next(show);
    }

    /** Builds and shows the activity that a last started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Records through the hold-to-talk popup for 1.5 s; the microphone is a device, so the file is
     * then put where the recorder said it would be. Returns its path.
     */
    protected static String record(Activity a, String prefs) throws Exception {
        hold(a, 1500);
        String path = a.getSharedPreferences(prefs, 0).getString("recordPath", null);
        Files.write(Paths.get(path), new byte[] {1, 2, 3});
        return path;
    }

    /** Presses the hold-to-talk button for ms, or without letting go when ms < 0. */
    protected static void hold(Activity a, long ms) {
        View b = ReflectionHelpers.getField(a, "mButton");
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        if (ms >= 0) {
            idle(ms);
            b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            idle(0);
        }
    }

    /** Taps a view of the popup shown last. */
    protected static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle(0);
    }

    /** Waits for the next submitted result and returns its Content. */
    protected String submitted() throws Exception {
        StandIn.idle(() -> StandIn.results("demo").size() > resultsBefore);
        List<Map<String, String>> r = StandIn.results("demo");
        return r.get(r.size() - 1).get("Content");
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The newest comitresult type. */
    protected static String lastComit() {
        return DatabaseUtils.stringForQuery(new MyDatabaseHelper(RuntimeEnvironment.getApplication(),
                "ComitResultdb.db", null, 2).getReadableDatabase(), "select type from comitresult order by rowid desc limit 1", null);
    }
}
