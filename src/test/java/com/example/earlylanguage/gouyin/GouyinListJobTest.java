/*
 * Checks the tablet-sized articulation list (xlarge-land) when all job types are requested with
 * flag 0. Each of the six rows is tapped in turn: open rows must start their screen and expired
 * rows must start nothing and show the 已过期 toast. Row titles, button texts and started class names
 * go into one list that is sorted, so the check does not depend on the order the rows arrive in.
 */
package com.example.earlylanguage.gouyin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.earlylanguage.GouyinMainActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The articulation list (tablet) with every type: open rows lead to their screens, expired rows to a toast only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class GouyinListJobTest extends GyTestBase {

    @Test
    public void allTypesListedExpiredOpensNothing() throws Exception {
        // Flag 0 asks for every type, so the list waits for all six rows below.
        GouyinMainActivity main = Robolectric.buildActivity(GouyinMainActivity.class,
                new Intent().putExtra("flag", 0)).setup().get();
        ListView lv = main.findViewById(R.id.lv_chufangwork);
        // Rows arrive from the network, so the test polls until the adapter holds exactly six.
        StandIn.idle(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 6);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Each row view is built straight from the adapter, which does not depend on what the
            // ListView has laid out on screen.
            View v = lv.getAdapter().getView(i, null, lv);
            TextView enter = v.findViewById(R.id.enter);
            rows.add(((TextView) v.findViewById(R.id.content)).getText() + " " + enter.getText());
            enter.performClick();
            // Taking the next started intent also clears it, so each tap is checked on its own.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (enter.getText().toString().equals("已过期")) {
                assertNull(started);
                assertEquals("已过期", ShadowToast.getTextOfLatestToast());
            } else {
                // Only open rows add a class name: three types give three screens.
                rows.add(started.getComponent().getShortClassName());
            }
        }
        // After sorting, the class names, which start with a dot, come before the Chinese row
        // titles.
        Collections.sort(rows);
        assertEquals("[.gouyin.DbShowCizuActivity, .gouyin.PySecondPageActivity, .gouyin.YouDaoMainActivity, "
                + "音位习得(b) 已过期, 音位习得(b) 进入, 音位对比(b/p) 已过期, 音位对比(b/p) 训练, 音位诱导(h) 已过期, 音位诱导(h) 进入]",
                rows.toString());
    }
}
