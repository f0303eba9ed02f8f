/*
 * Robolectric tests of the tablet home HomePageActivity1, run with an extra-large landscape
 * configuration. The static helpers home(), started(), text(), addResult() and scrollToEnd() are
 * also used by the other home tests through a static import. home() signs in, builds the screen
 * and waits until the account reply has filled the sex field. Replies arrive asynchronously, so
 * the tests wait on conditions with StandIn.idle before checking list adapters, visible texts and
 * the intents the screen started.
 */
package com.example.earlylanguage;

import android.app.Activity;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.example.earlylanguage.adapter.*;
import com.example.earlylanguage.defineview.LoadMoreListView;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tablet home: user panel, banner, the 14 modules, the news and record lists, sign out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class HomePageActivity1Test {
    @Before
    public void setUp() {
        // Runs before every test in this class.
        StandIn.start();
    }

    /** The demo student signed in as LoginActivity leaves it, and the home once the account has arrived. */
    public static HomePageActivity1 home() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app);
        // These values fill the user panel; the first test checks that the points text ends in
        // 120.
        SharePreUtils.saveUserPTName("小明", app);
        SharePreUtils.savecardPoints(120, app);
        // setup() takes the activity through create, start and resume, so its first requests go
        // out here.
        HomePageActivity1 home = Robolectric.buildActivity(HomePageActivity1.class).setup().get();
        // The sex text appears only after the account reply (what 1000) is handled. Waiting on it
        // means later checks see a loaded panel.
        StandIn.idle(() -> text(home, R.id.sex).length() > 0);
        return home;
    }

    /** The newest intent among those the activity started that opens the given screen, or null. */
    public static Intent started(Activity a, Class<?> screen) {
        // Walks the started intents newest first and consumes each one it passes. Newer intents to
        // other screens are dropped, while older intents to the same screen stay queued for a
        // later call.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        // Assumes the id names a TextView on the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void addResult(Context context, String hasread) {
        // Opens the app's result database at version 2 and adds one row to comitresult. With
        // hasread "n" the row shows in the record list, and the red dot on the record tab stays
        // lit until the records are opened.
        SQLiteDatabase db = new MyDatabaseHelper(context, "ComitResultdb.db", null, 2).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("type", "词语认识");
        row.put("comittime", "2026-01-02 10:00:00");
        row.put("hasread", hasread);
        db.insert("comitresult", null, row);
        db.close();
    }

    /** Scrolls a list to its last row and lets it come to rest, as a finger would. */
    public static void scrollToEnd(LoadMoreListView list) {
        // setSelection alone reports no scroll state. After 50 ms of looper time for layout, the
        // test calls the idle callback directly, which makes the list request its next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void homeShowsUserBannerModulesNewsRecordsAndSignsOut() throws Exception {
        // Inserted before home() so the record list the screen loads includes the row.
        addResult(RuntimeEnvironment.getApplication(), "n");
        HomePageActivity1 home = home();
        assertEquals("性         别：    男", text(home, R.id.sex));
        assertTrue(text(home, R.id.howlong).matches("您已加入示例平台\\d+天！"));
        assertEquals("版本号：1.0", text(home, R.id.version));
        assertTrue(text(home, R.id.yunbi).endsWith("120"));

        // Clicking the first banner page must start WebviewActivity. Building that screen from the
        // started intent shows it loads the url extra.
        View page = ((android.view.ViewGroup) home.findViewById(R.id.viewpager)).getChildAt(0);
        page.performClick();
        Intent web = started(home, WebviewActivity.class);
        Activity webview = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) webview.findViewById(R.id.webview)).getLastLoadedUrl());

        LoadMoreListView list = home.findViewById(R.id.list_item);
        View nodate = home.findViewById(R.id.nodates);
        Object[][] modules = {
            {R.id.youdao, WorkAdapter.class}, {R.id.xide, WorkAdapter.class}, {R.id.duibi, WorkAdapter.class},
            {R.id.ciyuknow, CiyurenshiAdapter.class}, {R.id.ciyulearn, CiyurenzhiAdapter.class}, {R.id.ciyutansuo, CiyutansuoAdapter.class},
            {R.id.ciyugoutong, CiyugoutongAdapter.class}, {R.id.cizuknow, CizurenshiAdapter.class}, {R.id.juziknow, JuzirenshiAdapter.class},
            {R.id.juzilearn, JuzirenzhiAdapter.class}, {R.id.duanwenknow, DuanwenAdapter.class}, {R.id.koubu, YundongAdapter.class},
            {R.id.gouyin, YundongAdapter.class}, {R.id.yiya, YiyaxueyuAdapter.class}};
        for (Object[] m : modules) {
            // The adapter is cleared before each click, so the wait cannot be met by the previous
            // module's adapter.
            list.setAdapter(null);
            home.findViewById((Integer) m[0]).performClick();
            assertEquals(View.GONE, nodate.getVisibility());
            // a module with prescriptions shows its row adapter; one without says so
            StandIn.idle(() -> list.getAdapter() != null && list.getAdapter().getClass() == m[1] && list.getAdapter().getCount() > 0
                || nodate.getVisibility() == View.VISIBLE && text(home, R.id.text).equals("没有收到新的作业"));
        }

        home.findViewById(R.id.news).performClick();
        StandIn.idle(() -> list.getAdapter() instanceof NewsAdapter && list.getAdapter().getCount() > 0);
        assertEquals("消息通知", text(home, R.id.homepage));
        // The row count of page 1. The wait below passes only once page 2 has been appended.
        int firstPage = list.getAdapter().getCount();
        scrollToEnd(list); // page 2
        StandIn.idle(() -> list.getAdapter().getCount() > firstPage);

        // The unread record lights the dot; opening the records hides it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.messagered).getVisibility());
        home.findViewById(R.id.record).performClick();
        ListAdapter records = list.getAdapter();
        assertTrue(records instanceof RecordAdapter);
        assertEquals(1, records.getCount());
        assertEquals(View.GONE, home.findViewById(R.id.messagered).getVisibility());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        home.findViewById(R.id.user).performClick();
        Intent login = started(home, LoginActivity.class);
        assertEquals("from homepage", login.getStringExtra("date"));
        assertNull(SharePreUtils.readUserName(home));
        assertTrue(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (it is static)
    }

    @Test
    public void accountWithoutJoinDateStillShows() throws Exception {
        HomePageActivity1 home = home();
        // A reply whose Data has a sex but no join date. It is handled synchronously, and "f" must
        // show as 女.
        home.handlerMessage(android.os.Message.obtain(null, 1000, "{\"Code\":0,\"Data\":{\"Sex\":\"f\"}}"));
        assertEquals("性         别：    女", text(home, R.id.sex));
    }

    @Test
    public void newsRedDotAndListTaps() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // nothing seen yet: unread messages of the last 7 days light the dot
        HomePageActivity1 home = home();
        View dot = home.findViewById(R.id.messagered1);
        StandIn.idle(() -> dot.getVisibility() == View.VISIBLE);

        // seen after the newest message: no dot
        SharePreUtils.putString(app, "demo", "2999-01-01 00:00:00");
        HomePageActivity1 later = home();
        // The absence of the dot cannot be waited for, so the test waits a fixed time. It advances
        // the looper clock, then gives background threads real time, then delivers whatever they
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, later.findViewById(R.id.messagered1).getVisibility());

        // seen before it: the dot, and the newest time is kept
        SharePreUtils.putString(app, "demo", "2000-01-01 00:00:00");
        HomePageActivity1 again = home();
        StandIn.idle(() -> again.findViewById(R.id.messagered1).getVisibility() == View.VISIBLE);
        // The "demo" key holds the newest message time seen; it must now sort after the seeded
        // value.
        assertTrue(SharePreUtils.getString(app, "demo").compareTo("2000-01-02") > 0);

        // after the news list, taps in the 句子认识 list are not read as news
        LoadMoreListView list = again.findViewById(R.id.list_item);
        again.findViewById(R.id.news).performClick();
        StandIn.idle(() -> list.getAdapter() instanceof NewsAdapter);
        again.findViewById(R.id.juziknow).performClick();
        // Clicks row 0 after switching to 句子认识. The title must stay that module's, which shows the
        // tap was not handled as a news item.
        list.performItemClick(null, 0, 0);
        assertEquals("语言训练：句子认识", text(again, R.id.homepage));
        StandIn.idle(() -> again.findViewById(R.id.nodates).getVisibility() == View.VISIBLE || list.getAdapter() instanceof JuzirenshiAdapter);
    }
}
