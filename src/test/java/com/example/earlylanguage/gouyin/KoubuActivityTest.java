/*
 * Robolectric tests that open the oral motor, articulation motion and babbling screens from a
 * prescription row and check what each one plays and shows. A screen is reached either by tapping
 * a row of the KoubuActivity list for a type, or by building a YundongAdapter or YiyaxueyuAdapter
 * row from records fetched with VolleyHttpclient; either way, follow reads the Intent that was
 * started and builds the next activity from it. The main looper runs only when a test idles it, so
 * clip starts, clip ends and click debounces happen at those points. ShadowMediaPlayer gives every
 * clip the length set by the current media info provider. setUp reopens two static click guards
 * that an earlier test may have left shut.
 */
package com.example.earlylanguage.gouyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.adapter.YiyaxueyuAdapter;
import com.example.earlylanguage.adapter.YundongAdapter;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.recycler.TreeRecyclerAdapter;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.Doubleclickutil;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.VolleyHttpclient;
import com.example.earlylanguage.yiya.YiyaxueyuActivity;
import com.example.earlylanguage.yundong.GouyinYundongActivity;
import com.example.earlylanguage.yundong.KoubuYundongActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oral motor, articulation motion and babbling jobs, each from its prescription row: the
 * phone's list screen (KoubuActivity, "type" 0/1/2) or the row adapter as the tablet home builds
 * it from the same GetRecordList reply.
 */
@RunWith(RobolectricTestRunner.class)
public class KoubuActivityTest {
    /**
     * Bases of the expected data sources; assertPlays compares whole strings, so a change to the
     * screens' path layout must be made here too.
     */
    private static final String SUMMARY = "http://media.example/ClientSoftware/android/Summary/video/";
    private static final String VOICE = "http://media.example/ClientSoftware/android/ArticulationSpeech/Voice/";
    /**
     * Sign-in token, needed to build the GetRecordList URL in homeRecords.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        token = StandIn.signIn(RuntimeEnvironment.getApplication());
        // Every clip lasts 200 ms with no preparation delay; the oral motor test idles 200 ms to
        // let a clip end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // A debounce left shut by an earlier test, whose looper was dropped before it reopened.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The list's one-second guard, timed on the clock every test restarts.
        ReflectionHelpers.setStaticField(Doubleclickutil.class, "clicked", false);
    }

    /** The phone list for a type, once the stand-in's records are shown; tapping row's 训练. */
    private Activity phoneRow(int type, int row) throws Exception {
        // The "type" extra picks which list is shown (0, 1 or 2 in these tests); setup() takes the
        // activity through create, start and resume.
        Activity list = Robolectric.buildActivity(KoubuActivity.class, new Intent().putExtra("type", type)).setup().get();
        ListView lv = list.findViewById(R.id.listshow);
        // The adapter is set only once the records reply arrives, so this waits until it exists.
        StandIn.idle(() -> lv.getAdapter() != null);
        // getView builds a fresh row outside any layout; clicking its training button still starts
        // the next screen from list, which the caller passes to follow.
        View item = lv.getAdapter().getView(row, null, lv);
        item.findViewById(R.id.training).performClick();
        return list;
    }

    /** The tablet home's rows: GetRecordList of a type with request code n, read as the home reads it. */
    private List<Initials> homeRecords(int type, int n) throws Exception {
        List<Message> replies = new ArrayList<>();
        VolleyHttpclient volley = new VolleyHttpclient(RuntimeEnvironment.getApplication());
        // Messages are copied because the looper recycles the original after dispatch.
        volley.handler = new Handler(Looper.getMainLooper(), m -> replies.add(Message.obtain(m)));
        // The request code n comes back in the reply's what as 5000 + n, so with n = 9 the check
        // below expects 5009.
        volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=" + type, n);
        StandIn.idle(() -> !replies.isEmpty());
        assertEquals(5000 + n, replies.get(0).what);
        List<Initials> list = new ArrayList<>();
        // Fills list with Initials rows exactly as the adapters are given them.
        JosnArrayToInitials.jsonObjectToIs((JSONObject) replies.get(0).obj, list);
        return list;
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // Robolectric removes the Intent from the queue, so each started screen can be followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from the same Intent, so its extras come with it.
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs whatever falls due; idle(0) runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String row(Activity a, int position, int textId) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // a far row is scrolled to before it is read or tapped.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    /** Taps the tree row at position, then the main looper runs. */
    private static void tapRow(Activity a, int position) {
        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertPlays(Activity a, String url) {
        // Reads the screen's private mediaPlayer field; STARTED means the clip is playing, not
        // merely prepared, and the url is the failure message.
        MediaPlayer mp = ReflectionHelpers.getField(a, "mediaPlayer");
        assertEquals(url, DataSource.toDataSource(url), shadowOf(mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce lifts there). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void oralMotorPlaysItemsInTurnAndShowsTheirText() throws Exception {
        // Type 0 is the oral motor list; its first row leads to KoubuYundongActivity.
        ActivityController<KoubuYundongActivity> screen = follow(phoneRow(0, 0), KoubuYundongActivity.class);
        KoubuYundongActivity k = screen.get();
        idle(0);
        assertEquals("下颌", row(k, 0, R.id.txt_first));
        assertEquals("增强下颌感知觉", row(k, 1, R.id.txt_second));
        assertEquals("唇", row(k, 4, R.id.txt_first));
        assertEquals("协助指压法", row(k, 6, R.id.txt_content));

        // After 500 ms the first leaf is playing.
        idle(500);
        assertPlays(k, SUMMARY + "下颌/增强下颌感知觉/指尖控制法.mp4");
        idle(200); // the video ends: the next item is chosen and plays
        RecyclerView rv = k.findViewById(R.id.recycler_view);
        // Position 3 is the second leaf under the first heading, now checked because the first
        // clip ended.
        assertTrue(((TreeRecyclerAdapter) rv.getAdapter()).getData(3).isCheck());
        idle(500);
        assertPlays(k, SUMMARY + "下颌/增强下颌感知觉/手掌控制法.mp4");
        idle(100);
        screen.pause().resume(); // a pause: the next item chosen still starts at its beginning

        // A direct click with no idle, so the 500 ms wait below is the first time the looper runs
        // after it.
        rv.findViewHolderForAdapterPosition(6).itemView.performClick();
        idle(500);
        assertPlays(k, SUMMARY + "唇/增强唇感知觉/协助指压法.mp4");
        // Under 100 ms shows the new clip began at its start and not at the paused clip's
        // position.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(k, "mediaPlayer")).getCurrentPosition() < 100);
        assertEquals("唇", text(k, R.id.txt_title));
        // show_txt swaps the video panel for the text panel.
        tap(k, R.id.show_txt);
        assertEquals(View.VISIBLE, k.findViewById(R.id.layout_content).getVisibility());
        assertEquals(View.GONE, k.findViewById(R.id.layout_video).getVisibility());
        assertEquals("治疗师用手指按压儿童上唇和下唇。\n每处按压三秒，重复五次。", text(k, R.id.txt_show_content));

        KoubuYundongActivity last = follow(phoneRow(0, 1), KoubuYundongActivity.class).get(); // 1203: title3's last code
        idle(0);
        tap(last, R.id.show_txt);
        assertEquals("让儿童把舌体贴住硬腭用力吸住。\n保持三秒后弹开，重复五次。", text(last, R.id.txt_show_content));
    }

    /** The oral motor screen of the tablet home's first row, its clips lasting 5 s. */
    private KoubuYundongActivity oralMotor() throws Exception {
        // 5 s clips, so no clip ends during these tests' one-second waits.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A bare Activity hosts the adapter; its click starts the screen from host, which follow
        // then reads.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 12 records with request code 9; row 0 is the first prescription.
        new YundongAdapter(host, homeRecords(12, 9), 0).getView(0, null, null).findViewById(R.id.training).performClick();
        return follow(host, KoubuYundongActivity.class).get();
    }

    @Test
    public void oralMotorOutlivesItsPlayerReleasedWithTheSurface() throws Exception {
        KoubuYundongActivity k = oralMotor();
        idle(1000);
        tap(k, R.id.show_txt);
        // The hidden surface goes, and the player with it.
        k.surfaceDestroyed(((SurfaceView) k.findViewById(R.id.video_content)).getHolder());
        tap(k, R.id.show_video);
        tap(k, R.id.layout_video);
        tapRow(k, 6);
        idle(500);
        // Reaching this line with the new title shown is the test: after the player is released,
        // choosing a row must still work.
        assertEquals("唇", text(k, R.id.txt_title));
    }

    @Test
    public void oralMotorClipThatFailsToLoadLetsTheNextBeChosen() throws Exception {
        // setDataSource on the first clip throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SUMMARY + "下颌/增强下颌感知觉/指尖控制法.mp4"), new IOException());
        KoubuYundongActivity k = oralMotor();
        idle(1000);
        // The loading progress is hidden once the load has failed.
        assertEquals(View.GONE, k.findViewById(R.id.progress).getVisibility());
        tapRow(k, 6);
        idle(500);
        // The failure does not stop another row from being chosen and played.
        assertPlays(k, SUMMARY + "唇/增强唇感知觉/协助指压法.mp4");
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void articulationMotionStepsRowsSettingsAndPlays() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 16 records hold the articulation drills; drills is reused below for rows 1 to 3.
        YundongAdapter drills = new YundongAdapter(host, homeRecords(16, 9), 0);
        drills.getView(0, null, null).findViewById(R.id.training).performClick();
        GouyinYundongActivity g = follow(host, GouyinYundongActivity.class).get();
        idle(0);
        assertEquals("上位训练", row(g, 2, R.id.txt_content));
        assertEquals("下位训练", row(g, 3, R.id.txt_content));
        assertEquals("下颌·下颌韵母训练", text(g, R.id.subname));
        // The first %s is the voice folder (Main, Double or Trebling, chosen by image, leftimage
        // or rightimage) and the second is the syllable on the current row.
        String row = VOICE + "%s/下颌韵母训练/上位训练/%s.wav";

        tap(g, R.id.image);
        assertPlays(g, String.format(row, "Main", "i"));
        tap(g, R.id.leftimage);
        assertPlays(g, String.format(row, "Double", "i"));
        tap(g, R.id.rightimage);
        assertPlays(g, String.format(row, "Trebling", "i"));

        tap(g, R.id.next);
        tap(g, R.id.image);
        assertPlays(g, String.format(row, "Main", "u"));
        tap(g, R.id.next); // already the last row
        assertEquals("没有下一项了", ShadowToast.getTextOfLatestToast());
        tap(g, R.id.last);
        tap(g, R.id.image);
        assertPlays(g, String.format(row, "Main", "i"));
        // radio2 picks another list for the same row, whose first syllable is "yu".
        tap(g, R.id.radio2);
        tap(g, R.id.image);
        assertPlays(g, String.format(row, "Main", "yu"));

        tap(g, R.id.setting); // 文字: no left and right play buttons
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.wenzi).performClick();
        d.findViewById(R.id.confirm).performClick();
        // In this mode the lrimage group holding the left and right buttons is hidden.
        assertEquals(View.GONE, g.findViewById(R.id.lrimage).getVisibility());
        tap(g, R.id.setting); // 文字+拼音+字调 with 节拍: the shared beat clips
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.wenzipyzd).performClick();
        d.findViewById(R.id.jiepai).performClick();
        d.findViewById(R.id.confirm).performClick();
        assertEquals(View.VISIBLE, g.findViewById(R.id.lrimage).getVisibility());
        tap(g, R.id.leftimage);
        // With 节拍 on, the left button plays a Common clip shared by every row and not the row's
        // own.
        assertPlays(g, VOICE + "Common/Double.wav");

        drills.getView(1, null, null).findViewById(R.id.training).performClick();
        GouyinYundongActivity full = follow(host, GouyinYundongActivity.class).get(); // 1603: every title5 training
        RecyclerView rv = full.findViewById(R.id.recycler_view);
        // Row 28 lies off screen until it is scrolled to; without this tapRow gets a null holder.
        rv.scrollToPosition(28);
        idle(0);
        tapRow(full, 28); // the last, 舌叶上抬训练（z,c,s）
        assertEquals("舌·舌声母训练", text(full, R.id.subname));
        tap(full, R.id.image);
        assertPlays(full, VOICE + "Main/舌声母训练/舌叶上抬训练（z,c,s）/zi.wav");

        // Partial trees: a tap loads by the training's code, wherever its row sits.
        drills.getView(2, null, null).findViewById(R.id.training).performClick();
        GouyinYundongActivity lips = follow(host, GouyinYundongActivity.class).get(); // 1604: {0-0:0,1}{1-2:1,0}
        idle(0);
        tapRow(lips, 6);
        assertEquals("下位训练", text(lips, R.id.name));
        assertEquals("唇·唇声母训练", text(lips, R.id.subname));
        tap(lips, R.id.image);
        assertPlays(lips, VOICE + "Main/唇声母训练/下位训练/a.wav");

        drills.getView(3, null, null).findViewById(R.id.training).performClick();
        GouyinYundongActivity turn = follow(host, GouyinYundongActivity.class).get(); // 1605: {0-1:3}{1-1:4,5,6}
        idle(0);
        tapRow(turn, 2); // 转换训练 has two lists
        // Hidden because that row's training has only two lists.
        assertEquals(View.GONE, turn.findViewById(R.id.radio2).getVisibility());
        tapRow(turn, 5); // 圆唇训练 has three
        assertEquals(View.VISIBLE, turn.findViewById(R.id.radio2).getVisibility());
        tapRow(turn, 6);
        assertEquals("展唇训练", text(turn, R.id.name));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void articulationSettingsCancelShowsTheModeInForce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new YundongAdapter(host, homeRecords(16, 9), 0).getView(0, null, null).findViewById(R.id.training).performClick();
        GouyinYundongActivity g = follow(host, GouyinYundongActivity.class).get();
        tap(g, R.id.setting);
        // noxianshi is chosen and then discarded with cancle.
        ShadowDialog.getLatestDialog().findViewById(R.id.noxianshi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        tap(g, R.id.setting);
        // The dialog reopens on xianshi, so cancelling left the mode unchanged.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.xianshi)).isChecked());
    }

    @Test
    public void babblingPlaysALeafAndDoubleTapTogglesPanels() throws Exception {
        List<Thread> pings = java.util.Collections.synchronizedList(new ArrayList<>());
        // checkPermission allows everything, including setting the manager back to null in
        // finally; checkExec records the calling thread and throws, so no process is started.
        SecurityManager noExec = new SecurityManager() { // the screen pings a public host; no test may
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExec(String cmd) {
                pings.add(Thread.currentThread());
                throw new SecurityException(cmd);
            }
        };
        System.setSecurityManager(noExec);
        try {
            YiyaxueyuActivity y = follow(phoneRow(2, 0), YiyaxueyuActivity.class).get();
            idle(20); // onResume's check comes before the surface
            SurfaceView surface = y.findViewById(R.id.surfaceview);
            // The fake holder calls no callbacks by itself, so surfaceCreated goes by hand to each
            // registered callback; playback of videourl follows.
            for (android.view.SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(surface.getHolder());
            }
            idle(0);
            assertPlays(y, (String) ReflectionHelpers.getField(y, "videourl"));
            // The 200 ms clip ends here.
            idle(200);
            assertEquals("视听迁移", row(y, 1, R.id.txt_second));
            assertEquals("水", row(y, 4, R.id.txt_second));
            tapRow(y, 5);
            assertPlays(y, "http://videos.example/ClientSoftware/android/yiyaxueyu/沟通唤醒/水/地球上的水.mp4");
            idle(200);
            // over becomes visible once the chosen leaf's clip has ended.
            assertEquals(View.VISIBLE, y.findViewById(R.id.over).getVisibility());

            tap(y, R.id.rlsur);
            // Two taps in quick succession count as a double tap and hide both side panels.
            tap(y, R.id.rlsur);
            assertEquals(View.GONE, y.findViewById(R.id.lleft).getVisibility());
            assertEquals(View.GONE, y.findViewById(R.id.ltop).getVisibility());
            Thread.sleep(600); // the screen times taps by the wall clock
            tap(y, R.id.rlsur);
            tap(y, R.id.rlsur);
            assertEquals(View.VISIBLE, y.findViewById(R.id.lleft).getVisibility());
            StandIn.idle(() -> pings.size() == 2); // the resume's and the tap's, both off the UI thread
            // The list's toString is the failure message; none of the recorded threads may be the
            // main thread.
            assertTrue(pings.toString(), !pings.contains(Looper.getMainLooper().getThread()));
        } finally {
            // Restored in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void expiredRowsOpenNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Row 2 of the type 12 records and row 1 of the type 17 records (request code 10) are the
        // expired ones.
        View oral = new YundongAdapter(host, homeRecords(12, 9), 0).getView(2, null, null);
        View babbling = new YiyaxueyuAdapter(host, homeRecords(17, 10), 0).getView(1, null, null);
        for (View expired : new View[] {oral, babbling}) {
            TextView training = expired.findViewById(R.id.training);
            assertEquals("已过期", training.getText().toString());
            // Cleared so the toast checked next comes from this click alone.
            ShadowToast.reset();
            training.performClick();
            assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        }
        // Neither click started any screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
