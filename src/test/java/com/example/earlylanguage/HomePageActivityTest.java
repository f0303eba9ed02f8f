/*
 * One Robolectric test of the older HomePageActivity. The test reaches it from
 * MessageShowActivity's back arrow, then clicks its module entries and each action of the user
 * popup. Intents are matched with started() from HomePageActivity1Test. popupAction opens the
 * popup through the login picture, clicks one action and checks that the popup has closed.
 */
package com.example.earlylanguage;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.earlylanguage.headhomepae.MessageShowActivity;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sentence.SentenceMainActivity;
import com.example.earlylanguage.terms.TermsMainActivity;
import com.example.earlylanguage.utils.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.example.earlylanguage.HomePageActivity1Test.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The old home, reached from the message list's back arrow on a large screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class HomePageActivityTest {
    @Test
    public void entriesOpenModulesAndPopupActionsWork() throws Exception {
        // signIn returns the token, which the settings page URL must carry.
        String token = StandIn.signIn(RuntimeEnvironment.getApplication());
        MessageShowActivity messages = Robolectric.buildActivity(MessageShowActivity.class,
            new Intent().putExtra("Date", "meaasge")).setup().get();
        // The back arrow is clicked only after the message screen's progress view has gone.
        StandIn.idle(() -> messages.findViewById(R.id.progress).getVisibility() == View.GONE);
        messages.findViewById(R.id.goback).performClick();
        // The home is built from the intent the back arrow started, so it gets the same extras the
        // app passes.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, started(messages, HomePageActivity.class)).setup().get();
        StandIn.idle(() -> home.findViewById(R.id.messagered).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.gouyin_img).performClick();
        // The 构音 entry opens GouyinMainActivity with flag 4.
        assertEquals(4, started(home, GouyinMainActivity.class).getIntExtra("flag", 0));
        home.findViewById(R.id.studyTerms).performClick();
        assertTrue(started(home, TermsMainActivity.class) != null);
        home.findViewById(R.id.studySentence).performClick();
        assertTrue(started(home, SentenceMainActivity.class) != null);
        for (int entry : new int[] {R.id.studyPhrase, R.id.studyEssays}) { // their modules choose the screen
            home.findViewById(entry).performClick();
            Intent module = shadowOf(home).getNextStartedActivity();
            // Only the package is checked, because the module decides which screen class opens.
            assertTrue(module.getComponent().getClassName().startsWith("com.example.earlylanguage."));
        }

        popupAction(home, R.id.user_setting);
        assertTrue(started(home, WebviewActivity.class).getStringExtra("url").contains("token=" + token));
        popupAction(home, R.id.user_ask);
        // This action only shows a toast here, and the toast is checked by its text.
        assertEquals("请先安装QQ！", ShadowToast.getTextOfLatestToast());
        popupAction(home, R.id.user_change);
        assertEquals("from homepage", started(home, LoginActivity.class).getStringExtra("date"));
        assertTrue(home.isFinishing());
    }

    private static void popupAction(HomePageActivity home, int action) {
        home.findViewById(R.id.login_img).performClick();
        // The popup is taken from the application shadow as the latest window opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(action).performClick();
        // Every action must close the popup before acting.
        assertTrue(!popup.isShowing());
    }
}
