package com.example.earlylanguage.camerascan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.example.earlylanguage.HomePageActivity1;
import com.example.earlylanguage.HomePageActivity1Test;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.utils.AppUtils;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scan from the tablet home: the capture screen's result opens the scanned page with the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ScanTest {
    @Test
    public void scannedPageOpensWithTheAccount() throws Exception {
        HomePageActivity1 home = HomePageActivity1Test.home();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        while (capture.intent.getComponent() == null || !capture.intent.getComponent().getClassName().equals(MipcaActivityCapture.class.getName())) {
            capture = shadowOf(home).getNextStartedActivityForResult();
        }
        // the camera is a device: hand back what the capture screen would
        String scanned = StandIn.start() + "/padqr/wordsrecognition?h=1";
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, scanned));
        Intent result = HomePageActivity1Test.started(home, ScanResultActivity.class);
        Activity page = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        assertEquals(scanned + "&us=demo&pd=demo123&dv=" + AppUtils.getAndroidId(page),
            shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
