// The app's start on this machine (START.md): Robolectric is the host. It starts the stand-in
// server, launches login.LoginActivity as the launcher would, types the demo account, taps login,
// follows the app to its home and saves that screen as target/start-home.png.
package com.example.earlylanguage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import com.example.earlylanguage.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.*;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land")
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandIn.start();
        Activity login = LoginActivityTest.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash
        Intent next = LoginActivityTest.signIn(login, "demo", "demo123", true);
        Activity home = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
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
}
