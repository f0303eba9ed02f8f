// The app's start on this machine (README, "Start"): Robolectric is the host. It starts the
// stand-in server, launches login.LoginActivity as the launcher would, types the demo account,
// taps login, follows the app to its home and saves that screen as target/start-home.png.
package com.example.earlylanguage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.earlylanguage.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land")
public class Start {
    @Test
    public void start() throws Exception {
        StandIn.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash
        ((EditText) login.findViewById(R.id.et_userlogin)).setText("demo");
        ((EditText) login.findViewById(R.id.et_userpaw)).setText("demo123");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        StandIn.idle(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        Activity home = Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get();
        for (int i = 0; i < 20; i++) { // the account reply, the messages and the animations
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + home.getClass().getSimpleName() + "; picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
