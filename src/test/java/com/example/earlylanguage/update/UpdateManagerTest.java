package com.example.earlylanguage.update;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.HomePageActivity1;
import com.example.earlylanguage.HomePageActivity1Test;
import com.example.earlylanguage.R;
import com.example.earlylanguage.utils.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update: the stand-in's file names version 2, the manifest 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class UpdateManagerTest {
    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        HomePageActivity1 home = HomePageActivity1Test.home();
        DialogFragment[] dialog = new DialogFragment[1];
        com.example.earlylanguage.StandIn.idle(() -> (dialog[0] = (DialogFragment) home.getFragmentManager().findFragmentByTag("update")) != null);
        assertEquals("版本号：1.1", ((TextView) dialog[0].getView().findViewById(R.id.show_version)).getText().toString());
        assertEquals(2, ((LinearLayout) dialog[0].getView().findViewById(R.id.show_update_msg)).getChildCount());

        dialog[0].getView().findViewById(R.id.ok_btn).performClick();
        ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        com.example.earlylanguage.StandIn.idle(() -> (ask[0] = shadowOf(home).getNextStartedActivityForResult()) != null
            && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(ask[0].intent.getAction()));
        assertEquals(UpdateManager.INSTALL_PERMISSION, ask[0].requestCode);
        shadowOf(home).receiveResult(ask[0].intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in placeholder, not an APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        Activity a = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        String[] notNewer = {"<update><version>1</version></update>", "<update><version>0</version></update>",
            "<update><version>x</version></update>", "<update><name>9</name></update>", "not xml"};
        for (String xml : notNewer) {
            new UpdateManager(a, a.getFragmentManager()).checkUpdate(xml);
            a.getFragmentManager().executePendingTransactions();
            assertNull(xml, a.getFragmentManager().findFragmentByTag("update"));
        }
        new UpdateManager(a, a.getFragmentManager()).checkUpdate("<update>\n<version> 3 </version><name>2.0</name><description>a。b</description></update>");
        a.getFragmentManager().executePendingTransactions();
        assertTrue(a.getFragmentManager().findFragmentByTag("update") != null);
    }
}
