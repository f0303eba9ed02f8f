/*
 * Checks the phone home screen end to end: the demo student is signed in at StandIn and a display
 * name and a result are stored before TestActivity is built, so whatever the screen reads at start
 * is already in place. The test then confirms the two web views' fixed pages and drives the
 * "tiger" JavaScript interface directly, asserting the activity and extras each bridge method
 * starts. It then taps login_img to show the account page, waits for the red dots that follow the
 * server replies, and ends with the change-user call, which must come last because it finishes the
 * home screen.
 */
package com.example.earlylanguage;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.earlylanguage.essays.ELearnShowListActivity;
import com.example.earlylanguage.gouyin.KoubuActivity;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.phrase.PhraseListShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;
import com.example.earlylanguage.sentence.learn.SStudyActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.terms.know.TermsKnowActivity;
import com.example.earlylanguage.terms.learn.TermsLearnActivity;
import com.example.earlylanguage.utils.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.earlylanguage.HomePageActivity1Test.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The phone home: the web home and account page, the tiger bridge, the sliding menu and the red dots. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void webHomeBridgeMenuAndDots() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // signIn stores the token, user and account id in shared preferences the way LoginActivity
        // does; the returned token is checked at the end.
        String token = StandIn.signIn(app);
        SharePreUtils.saveUserPTName("小明", app);
        HomePageActivity1Test.addResult(app, "n");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        WebView web = home.findViewById(R.id.webview);
        WebView account = home.findViewById(R.id.settingWebview);
        // Robolectric's WebView shadow only records the URL it was asked to load and fetches
        // nothing, so the literal page addresses are compared exactly.
        assertEquals("http://app.portal.example/ios/index1.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://app.portal.example/ios/zhanghu2.html", shadowOf(account).getLastLoadedUrl());

        // The interface is fetched under the name the page's script uses and cast to the inner
        // class, so its methods run in the test without any JavaScript.
        TestActivity.AndroidtoJs tiger = (TestActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("tiger");
        // Each row pairs a no-argument bridge method name with the activity it must start; a new
        // navigation method needs only a new row here.
        Object[][] calls = {{"intentTremLearn", TermsLearnActivity.class}, {"intentTremKnow", TermsKnowActivity.class},
            {"intentPhrase", PhraseListShowActivity.class}, {"intentSentenceLearn", SStudyActivity.class},
            {"intentSentenceKnow", SKonwMainActivity.class}, {"intentEssays", ELearnShowListActivity.class},
            {"intenPersonalCenter", WebviewActivity.class}};
        for (Object[] c : calls) {
            // The method is looked up by name through reflection, and the assertion message is
            // that name so a failure points to it.
            TestActivity.AndroidtoJs.class.getMethod((String) c[0]).invoke(tiger);
            assertTrue((String) c[0], started(home, (Class<?>) c[1]) != null);
        }
        for (int flag = 1; flag <= 3; flag++) {
            // getIntExtra defaults to 0, outside 1 to 3, so a missing "flag" extra fails the
            // check.
            tiger.intentGouyin(flag);
            assertEquals(flag, started(home, GouyinMainActivity.class).getIntExtra("flag", 0));
        }
        tiger.intentkoubu();
        // The three KoubuActivity entries differ only in "type" 0, 1 and 2; the default of -1
        // makes an absent extra fail.
        assertEquals(0, started(home, KoubuActivity.class).getIntExtra("type", -1));
        tiger.intentyundong();
        assertEquals(1, started(home, KoubuActivity.class).getIntExtra("type", -1));
        tiger.intentyiya();
        assertEquals(2, started(home, KoubuActivity.class).getIntExtra("type", -1));
        tiger.intenAskQQ();
        // No QQ package is installed in Robolectric's package manager, so the bridge falls back to
        // this toast.
        assertEquals("请先安装QQ！", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", tiger.getUserName());
        assertEquals("版本号:1.0", tiger.getVersion());

        home.findViewById(R.id.login_img).performClick();
        // isShown is true only when the view and all its parents are visible, so the click must
        // have revealed the account page.
        assertTrue(account.isShown());

        // The dots depend on replies that arrive on Volley's threads; StandIn.idle runs the main
        // looper until messagered shows, failing after 10 s, and the extra 200 ms lets later
        // posted work settle before historyred is read.
        StandIn.idle(() -> home.findViewById(R.id.messagered).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, home.findViewById(R.id.historyred).getVisibility());

        tiger.intenChangeUser();
        Intent login = started(home, LoginActivity.class);
        assertEquals("from homepage", login.getStringExtra("date"));
        // The change-user call both starts LoginActivity and finishes the home screen.
        assertTrue(home.isFinishing());
        assertTrue(token.length() > 0);
    }
}
