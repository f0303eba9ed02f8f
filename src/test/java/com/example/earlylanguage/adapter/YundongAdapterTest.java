/*
 * Checks the prescription rows of YundongAdapter and YiyaxueyuAdapter, built from Initials
 * records: the content line each type and code produce, and the training label, which reads 训练 for
 * a record dated seven days back and 已过期 for eight days or for no date at all. The second test
 * stores a token that the StandIn server refuses, opens KoubuActivity, waits for the 账号异常 dialog
 * and checks its positive button starts LoginActivity with the "date" extra. The row test sets the
 * default time zone to UTC only for its own run and puts the old zone back in finally.
 */
package com.example.earlylanguage.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.gouyin.KoubuActivity;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prescription rows of the motion and babbling lists: what a row says, how long it opens, and
 * the list's answer to a token the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class YundongAdapterTest {
    /**
     * Milliseconds in a day, 86,400,000; it is long, so daysAgo * DAY is worked out in long
     * arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * A negative daysAgo leaves the create time null to exercise the undated path; otherwise the
     * date is formatted as yyyy-MM-dd in the default zone, so daysAgo 7 gives the calendar day
     * seven days before now with its time of day dropped.
     */
    private static Initials record(String type, int daysAgo, String content) {
        Initials i = new Initials();
        i.setType(type);
        i.setContent(content);
        i.setCreateTime(daysAgo < 0 ? null
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * DAY)));
        return i;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsTellTheirTrainingAndOpenForSevenDays() {
        // The rows count whole days since the epoch in UTC but parse the date in the default zone;
        // in UTC both agree, so the edge is exact.
        TimeZone zone = TimeZone.getDefault();
        // Restored in finally so later tests in the same JVM keep the original zone even if an
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertRows();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void assertRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Three motion records: type 12 dated seven days back, type 16 dated eight days back, and
        // type 16 with no date; the first two place the seven-day edge exactly between them.
        YundongAdapter motion = new YundongAdapter(host, Arrays.asList(record("12", 7, "{0-1:2}"),
                record("16", 8, "{1-2:7}"), record("16", -1, "{0-0:0}")), 0);
        // With no convertView or parent, getView inflates a fresh row on each call, so each call
        // reads its own row.
        View oral = motion.getView(0, null, null);
        assertEquals("下颌-提高咬肌肌力-深压咬肌法;", text(oral, R.id.content));
        assertEquals("训练", text(oral, R.id.training));
        assertEquals("唇-唇声母训练-双唇闭合训练（b,p,m）;", text(motion.getView(1, null, null), R.id.content));
        assertEquals("已过期", text(motion.getView(1, null, null), R.id.training));
        // A record without a create time is labelled as expired rather than open.
        assertEquals("已过期", text(motion.getView(2, null, null), R.id.training));

        // The two babbling records share type and code and differ only in age, so the date alone
        // decides their labels.
        YiyaxueyuAdapter babbling = new YiyaxueyuAdapter(host, Arrays.asList(record("17", 7, "{0-2:18}"),
                record("17", 8, "{0-2:18}")), 0);
        View open = babbling.getView(0, null, null);
        assertEquals("沟通唤醒-水-地球上的水;", text(open, R.id.content));
        assertEquals("训练", text(open, R.id.training));
        assertEquals("已过期", text(babbling.getView(1, null, null), R.id.training));
    }

    @Test
    public void refusedTokenAsksToSignInAgain() throws Exception {
        StandIn.start();
        // Saved after StandIn.start so KoubuActivity's request carries a token the StandIn server
        // does not accept.
        SharePreUtils.saveToken2("expired-token", RuntimeEnvironment.getApplication());
        KoubuActivity list = Robolectric.buildActivity(KoubuActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The refusal arrives from a network thread; StandIn.idle runs the main looper until the
        // dialog exists, up to 10 s.
        StandIn.idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号异常", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted before the started intent is read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("from homepage", login.getStringExtra("date"));
    }
}
