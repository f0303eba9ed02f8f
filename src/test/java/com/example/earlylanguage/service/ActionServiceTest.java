package com.example.earlylanguage.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.example.earlylanguage.HomePageActivity1Test;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The watchdog started by the home: a token the stand-in never issued sends the user to sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ActionServiceTest {
    @Test
    public void invalidTokenLeadsBackToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        HomePageActivity1Test.home();
        SharePreUtils.saveToken2("not-issued", app);
        Intent watchdog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ActionService.class.getName(), watchdog.getComponent().getClassName());
        Robolectric.buildService(ActionService.class, watchdog).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StandIn.idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("token失效，请重新登录！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!login.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("from service", login.getStringExtra("date"));
    }
}
