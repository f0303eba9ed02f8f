/*
 * Robolectric tests of what the tablet home starts: the scan result page, the update dialog and
 * install, the session-check service and the app switcher grid. Each test starts from home() of
 * HomePageActivity1Test and follows the intents it starts. Where a device component such as the
 * camera or the install permission would answer, the test hands back an activity result.
 * startedForResult matches a result request by component class name or, for an implicit intent, by
 * action.
 */
package com.example.earlylanguage;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.example.earlylanguage.camerascan.*;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.service.ActionService;
import com.example.earlylanguage.sharepreferences.*;
import com.example.earlylanguage.update.UpdateManager;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.MyAppInfo;
import com.example.earlylanguage.utils.HandyGridView.HandyGridView;
import com.example.earlylanguage.utils.WebviewActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import static com.example.earlylanguage.HomePageActivity1Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the tablet home starts: the scan, the update, the session watchdog and the app switcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class HomeStartsTest {
    private static ShadowActivity.IntentForResult startedForResult(Activity a, String what) {
        // Like started(), this consumes each request it passes, newest first.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (what.equals(i.intent.getComponent() != null ? i.intent.getComponent().getClassName() : i.intent.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void scannedPageOpensWithTheAccount() throws Exception {
        HomePageActivity1 home = home();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult capture = startedForResult(home, MipcaActivityCapture.class.getName());
        // the camera is a device: hand back what the capture screen would
        String scanned = "http://qr.example/padqr/wordsrecognition?h=1";
        // Delivers the scan text under Intents.Scan.RESULT to home's onActivityResult.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, scanned));
        Activity page = Robolectric.buildActivity(ScanResultActivity.class, started(home, ScanResultActivity.class)).setup().get();
        // For this host the page URL gets the account name and password (us, pd) and the device's
        // Android ID (dv) appended.
        assertEquals(scanned + "&us=demo&pd=demo123&dv=" + AppUtils.getAndroidId(page),
            shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // a code for any other host opens without the account
        String elsewhere = StandIn.start() + "/padqr/wordsrecognition?h=1";
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, elsewhere));
        page = Robolectric.buildActivity(ScanResultActivity.class, started(home, ScanResultActivity.class)).setup().get();
        assertEquals(elsewhere + "&dv=" + AppUtils.getAndroidId(page), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        HomePageActivity1 home = home();
        DialogFragment[] dialog = new DialogFragment[1];
        // The one-element array lets the lambda hand the found fragment back. The wait ends when a
        // fragment tagged "update" exists.
        StandIn.idle(() -> (dialog[0] = (DialogFragment) home.getFragmentManager().findFragmentByTag("update")) != null);
        assertEquals("版本号：1.1", ((TextView) dialog[0].getView().findViewById(R.id.show_version)).getText().toString());
        // One row per line of the update's description.
        assertEquals(2, ((LinearLayout) dialog[0].getView().findViewById(R.id.show_update_msg)).getChildCount());
        dialog[0].getView().findViewById(R.id.ok_btn).performClick();
        ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        // Installing first asks for the unknown-sources permission with request code
        // INSTALL_PERMISSION. An OK result then leads straight to the install intent.
        StandIn.idle(() -> (ask[0] = startedForResult(home, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)) != null);
        assertEquals(UpdateManager.INSTALL_PERMISSION, ask[0].requestCode);
        shadowOf(home).receiveResult(ask[0].intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through the app's FileProvider as update.apk in its downloads
        // folder.
        assertEquals("content://com.example.earlylanguage.fileprovider/download/update.apk", install.getDataString());
        File apk = new File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // The file holds exactly the bytes the server served.
        assertEquals("stand-in placeholder, not an APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        // Any started activity can serve as the context for UpdateManager.
        Activity a = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        // Only the last file, whose version " 3 " is trimmed to 3, may bring up the dialog.
        // Versions 1, 0 and x, a missing version and text that is not XML must not. The assertion
        // keys on xml.contains("3"), which holds only for that last entry.
        String[] files = {"<update><version>1</version></update>", "<update><version>0</version></update>",
            "<update><version>x</version></update>", "<update><name>9</name></update>", "not xml",
            "<update>\n<version> 3 </version><name>2.0</name><description>a。b</description></update>"};
        for (String xml : files) {
            new UpdateManager(a, a.getFragmentManager()).checkUpdate(xml);
            // Commits any shown dialog now, so the lookup below sees it.
            a.getFragmentManager().executePendingTransactions();
            assertEquals(xml, xml.contains("3"), a.getFragmentManager().findFragmentByTag("update") != null);
        }
    }

    @Test
    public void invalidTokenLeadsBackToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Grants the overlay permission before home() starts the watchdog service.
        ShadowSettings.setCanDrawOverlays(true);
        home();
        // Replaces the stored token with one the server never issued.
        SharePreUtils.saveToken2("not-issued", app);
        Intent watchdog = shadowOf((Application) app).getNextStartedService();
        assertEquals(ActionService.class.getName(), watchdog.getComponent().getClassName());
        // Robolectric does not run started services, so the service is created from its intent
        // here.
        Robolectric.buildService(ActionService.class, watchdog).create();
        // Advances five seconds of looper time so the service's check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StandIn.idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("token失效，请重新登录！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login;
        // Skips other screens started on the application until the LoginActivity intent is
        // reached.
        do {
            login = shadowOf((Application) app).getNextStartedActivity();
        } while (!login.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertEquals("from service", login.getStringExtra("date"));
    }

    private static void touch(View v, int action, View at) {
        // Touches the centre of the cell "at". Child left and top are relative to the grid, so the
        // point is in the grid's own coordinates.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
            at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void appsShowReorderByDragAndDelete() throws Exception {
        // Installs two packages, so the switcher lists them alongside the app itself.
        for (String name : new String[] {"com.example.alpha", "com.example.beta"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        HomePageActivity1 home = home();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.qiehuan).performClick();
        AppshowActivity apps = Robolectric.buildActivity(AppshowActivity.class, started(home, AppshowActivity.class)).setup().get();
        // The saved order under "applist" drives the grid, so its size must equal the adapter
        // count.
        List<String> order = SharedPrefsStrListUtil.getStrListValue(apps, "applist");
        assertTrue(order.containsAll(Arrays.asList("com.example.alpha", "com.example.beta", apps.getPackageName())));
        HandyGridView grid = apps.findViewById(R.id.gridview);
        assertEquals(order.size(), grid.getAdapter().getCount());

        View first = grid.getChildAt(0);
        // A long press shows each cell's delete mark and starts drag mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.delete).getVisibility());
        // Dragging the first cell onto the second swaps them, and the new order is saved at once.
        touch(grid, MotionEvent.ACTION_DOWN, first);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        List<String> moved = SharedPrefsStrListUtil.getStrListValue(apps, "applist");
        assertEquals(Arrays.asList(order.get(1), order.get(0)), moved.subList(0, 2));

        shadowOf(Looper.getMainLooper()).idle();
        // Cell 0 now holds order.get(1), so its delete mark uninstalls that package.
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        Intent uninstall = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + order.get(1), uninstall.getDataString());
        shadowOf(Looper.getMainLooper()).idle(); // the grid shows the apps left
        // Once the removal has been processed, the grid shows one app fewer and its first cell's
        // label matches the adapter.
        assertEquals(order.size() - 1, grid.getCount());
        assertEquals(((MyAppInfo) grid.getAdapter().getItem(0)).getAppName(),
            ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
