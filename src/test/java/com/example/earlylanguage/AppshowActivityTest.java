package com.example.earlylanguage;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.utils.HandyGridView.HandyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app switcher from the tablet home: the installed apps, a drag that reorders them, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AppshowActivityTest {
    private static void install(String name) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    private static void touch(View v, int action, View at) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
            at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void appsShowReorderByDragAndDelete() throws Exception {
        install("com.example.alpha");
        install("com.example.beta");
        HomePageActivity1 home = HomePageActivity1Test.home();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.qiehuan).performClick();
        AppshowActivity apps = Robolectric.buildActivity(AppshowActivity.class,
            HomePageActivity1Test.started(home, AppshowActivity.class)).setup().get();
        List<String> order = SharedPrefsStrListUtil.getStrListValue(apps, "applist");
        assertTrue(order.containsAll(Arrays.asList("com.example.alpha", "com.example.beta", apps.getPackageName())));

        HandyGridView grid = apps.findViewById(R.id.gridview);
        assertEquals(order.size(), grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.delete).getVisibility());
        touch(grid, MotionEvent.ACTION_DOWN, first);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        List<String> moved = SharedPrefsStrListUtil.getStrListValue(apps, "applist");
        assertEquals(Arrays.asList(order.get(1), order.get(0)), moved.subList(0, 2));

        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        Intent uninstall = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + order.get(1), uninstall.getDataString());
    }
}
