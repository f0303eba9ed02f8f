/*
 * Robolectric tests of MessageShowActivity in both modes picked by its "Date" extra. "meaasge"
 * pages server messages into a LoadMoreListView, marks a tapped one read both locally and at the
 * server, and opens its module. "History" lists rows of the local comitresult table and marks them
 * read. Scrolling, seeding results and reading started intents all come from
 * HomePageActivity1Test.
 */
package com.example.earlylanguage.headhomepae;

import android.content.*;
import android.database.Cursor;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.*;
import com.example.earlylanguage.defineview.LoadMoreListView;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.staticstate.StaticConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static com.example.earlylanguage.HomePageActivity1Test.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Messages page through, are marked read and open their module; history shows the comitresult rows. */
@RunWith(RobolectricTestRunner.class)
public class MessageShowActivityTest {
    private static MessageShowActivity open(String mode) {
        // "Date" selects the mode; the values "meaasge" and "History" are the ones the screen
        // compares against.
        return Robolectric.buildActivity(MessageShowActivity.class, new Intent().putExtra("Date", mode)).setup().get();
    }

    /** HasRead of a message at the stand-in, as the next page fetch gives it. */
    private static String hasRead(String token, int id) {
        // Fetches page 1 of 15 directly; null is returned if the id is not on it.
        try (InputStream in = new URL(StaticConst.HSADONWNWORKURL1 + token + "&pn=1&ps=15").openStream()) {
            for (Object o : JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("Data").getJSONArray("Result")) {
                if (((JSONObject) o).getIntValue("ID") == id) {
                    return ((JSONObject) o).getString("HasRead");
                }
            }
        } catch (java.io.IOException e) {
            // A failed fetch fails the test instead of leaving a poll waiting.
            throw new AssertionError(e);
        }
        return null;
    }

    @Test
    public void messagesPageAreMarkedReadAndOpenTheirModule() throws Exception {
        String token = StandIn.signIn(RuntimeEnvironment.getApplication());
        MessageShowActivity page = open("meaasge");
        LoadMoreListView list = page.findViewById(R.id.msglistview);
        StandIn.idle(() -> list.getAdapter() != null);
        // Pages hold 15 rows: 15, then 30, then 33, which ends with a last page of 3.
        assertEquals(15, list.getAdapter().getCount());
        HomePageActivity1Test.scrollToEnd(list);
        StandIn.idle(() -> list.getAdapter().getCount() == 30);
        HomePageActivity1Test.scrollToEnd(list); // each arriving page lets the next one load
        StandIn.idle(() -> list.getAdapter().getCount() == 33);

        // row 1 is message 5002 (音位对比, type 2)
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Message type 2 opens GouyinMainActivity with flag 2.
        assertEquals(2, started(page, GouyinMainActivity.class).getIntExtra("flag", 0));
        assertTrue(SharedPrefsStrListUtil.getStrListValue(page, "looked").contains("5002"));
        // The server is told asynchronously, so this polls until page 1 reports HasRead "y".
        StandIn.idle(() -> "y".equals(hasRead(token, 5002)));

        // unread icons: 5001 (row 0) today, 5003 (row 2) looked at, 5004 (row 3) read, 5014 (row 13) 8 days old
        SharedPrefsStrListUtil.putStrListValue(page, "looked", new java.util.ArrayList<>(java.util.Arrays.asList("5003")));
        assertEquals(R.mipmap.messageicon, icon(list, 0));
        for (int row : new int[] {2, 3, 13}) {
            // messageiconnor marks a row as not new: looked at, read, or older than the cutoff, as
            // the rows above show.
            assertEquals(R.mipmap.messageiconnor, icon(list, row));
        }
        // 5013 (type 16) has no screen here
        list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
        assertEquals("作业未开通，请在电脑版康复云客户端使用本作业", ShadowToast.getTextOfLatestToast());
    }

    private static int icon(LoadMoreListView list, int row) {
        ImageView image = list.getAdapter().getView(row, null, list).findViewById(R.id.messsageImg);
        // The resource id the row's drawable was made from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void historyLoadsNoServerMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app);
        HomePageActivity1Test.addResult(app, "n");
        LoadMoreListView list = open("History").findViewById(R.id.msglistview);
        HomePageActivity1Test.scrollToEnd(list);
        // Waits for the scroll's load to end; one row means it added no server messages.
        StandIn.idle(() -> !list.mIsLoading);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void historyShowsResultsAndMarksThemRead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app);
        HomePageActivity1Test.addResult(app, "n");
        HomePageActivity1Test.addResult(app, "y");
        MessageShowActivity page = open("History");
        ListAdapter rows = ((LoadMoreListView) page.findViewById(R.id.msglistview)).getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("词语认识", ((android.widget.TextView) rows.getView(0, null, null).findViewById(R.id.showmsg)).getText().toString());
        // The back key leaves for TestActivity, and the unread result is marked read on the way
        // out.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(started(page, TestActivity.class) != null);
        // Same database name and version as the app's own helper; no row may be left with hasread
        // 'n'.
        Cursor c = new MyDatabaseHelper(app, "ComitResultdb.db", null, 2).getReadableDatabase()
            .rawQuery("select * from comitresult where hasread = 'n'", null);
        assertEquals(0, c.getCount());
        c.close();
        assertEquals(View.GONE, page.findViewById(R.id.nodates).getVisibility());
    }
}
