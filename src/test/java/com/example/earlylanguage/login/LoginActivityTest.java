/*
 * Robolectric tests of sign-in as the launcher starts it. The welcome layout hides after three
 * seconds of looper time. signIn fills both fields, taps login and waits for either a started
 * screen or a toast. Each account takes its own path: the tablet home with the account saved,
 * error toasts, the profile page for an incomplete profile, or sign-in without typing once an
 * account is saved. One test calls the profile page's handlerMessage directly with a reply whose
 * Data is null.
 */
package com.example.earlylanguage.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.EditText;

import com.example.earlylanguage.*;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in as the launcher starts it: the splash, the replies of /Token/Getv2 and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        StandIn.start();
    }

    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN with the LAUNCHER category, the Intent a home screen sends.
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** Types an account, taps login and returns the next screen started (null if none within the wait). */
    public static Intent signIn(Activity login, String name, String password, boolean expectScreen) throws Exception {
        // Cleared so an earlier toast cannot end the wait below.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_userlogin)).setText(name);
        ((EditText) login.findViewById(R.id.et_userpaw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // next is an array so the lambda can store the Intent. The wait ends when a screen has
        // started, or, if none is expected, when any toast shows.
        StandIn.idle(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || (!expectScreen && ShadowToast.getTextOfLatestToast() != null));
        return next[0];
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void demoStudentReachesTabletHome() throws Exception {
        Activity login = launch();
        assertEquals(View.VISIBLE, login.findViewById(R.id.welcomeLayout).getVisibility());
        // Three seconds of looper time take the welcome layout away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, login.findViewById(R.id.welcomeLayout).getVisibility());
        Intent home = signIn(login, "demo", "demo123", true);
        assertEquals(HomePageActivity1.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("demo", SharePreUtils.readUserName(login));
        // The reply's account details are stored: id 1001 and the patient name.
        assertEquals(1001, SharePreUtils.readAccountID(login));
        assertNotNull(SharePreUtils.readToken2(login));
        assertEquals("小明", SharePreUtils.readUserPTName(login));
        // The home must set up from this very Intent without failing.
        Robolectric.buildActivity(HomePageActivity1.class, home).setup();
    }

    @Test
    public void mistakesGetToastsAndLinksOpenTheBrowser() throws Exception {
        Activity login = launch();
        // Blank fields get a toast and no request result.
        assertEquals(null, signIn(login, "", "", false));
        assertEquals("账号密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, signIn(login, "demo", "wrong", false));
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, signIn(login, "teacher", "teacher123", false));
        assertEquals("请用学生账号登录！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.findpwd).performClick();
        // findpwd opens FORGETRPWDURL.
        assertEquals(StaticConst.FORGETRPWDURL, shadowOf(login).getNextStartedActivity().getDataString());
        login.findViewById(R.id.register).performClick();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(StaticConst.REGISTERURL, browser.getDataString());
    }

    @Test
    public void incompleteProfileAsksIsCompleteAndSavedAccountSignsInAlone() throws Exception {
        Intent info = signIn(launch(), "newstudent", "new123", true);
        assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
        // The profile page's url carries the token just saved.
        assertTrue(info.getStringExtra("url").contains("token=" + SharePreUtils.readToken2(RuntimeEnvironment.getApplication())));
        Activity page = Robolectric.buildActivity(InformationActivity.class, info).setup().get();
        ShadowToast.reset();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandIn.idle(() -> ShadowToast.getTextOfLatestToast() != null);
        // Backing out of an incomplete profile is refused with this toast.
        assertEquals("请完善个人资料", ShadowToast.getTextOfLatestToast());

        // the demo account saved: the next start signs in by itself (on a phone, to TestActivity)
        SharePreUtils.saveUser("demo", "demo123", page);
        Activity again = launch();
        Intent[] next = new Intent[1];
        StandIn.idle(() -> {
            // Each poll advances the looper 200 ms, so the timed steps of startup run while
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (next[0] = shadowOf(again).getNextStartedActivity()) != null;
        });
        // Without the xlarge qualifier this is a phone, so the automatic sign-in leads to
        // TestActivity.
        assertEquals(TestActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void completenessReplyWithoutDataKeepsTheProfilePage() {
        // about:blank keeps the page from loading anything.
        InformationActivity page = Robolectric.buildActivity(InformationActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        // what 1000 with a reply whose Code is -1 and Data is null; the page stays and shows the
        // same toast.
        page.handlerMessage(android.os.Message.obtain(null, 1000, "{\"Code\":-1,\"Msg\":\"error\",\"Data\":null}"));
        assertEquals("请完善个人资料", ShadowToast.getTextOfLatestToast());
    }
}
