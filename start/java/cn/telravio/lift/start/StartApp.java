/*
 * Drives the app from the command line: main runs the single JUnit test below and turns its result
 * into an exit code. The test starts LiftServer on the stub data, publishes its base URL as the
 * lift.server and lift.geocoder system properties, and then builds WelcomeAty. It advances the
 * main looper until WelcomeAty asks for the next activity, then builds LoginAct from that intent.
 * shot renders the whole window of each activity to a PNG file.
 */
package cn.telravio.lift.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.telravio.lift.act.common.LoginAct;
import cn.telravio.lift.act.common.WelcomeAty;
import stubserver.LiftServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the server replacement on this machine and the app in Robolectric, from the launcher
 * (WelcomeAty) to the login screen, and writes a PNG of each screen it shows into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(StartApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit code is 0 only when every test passed, so a calling script can check it.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LiftServer server = new LiftServer(new File("stubs/server/data.json"));
        // The base URL uses the port that start returns.
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("lift.server", base);
        System.setProperty("lift.geocoder", base);
        System.out.println("server: " + base);

        Activity welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        shot(welcome, "1-welcome.png");
        // Waits at most 500 rounds, each moving the main looper 100 ms of virtual time. The short
        // real sleep gives other threads time to run between rounds.
        for (int i = 0; i < 500 && shadowOf(welcome).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // getNextStartedActivity removes the intent that peekNextStartedActivity only looked at.
        // LoginAct is built from that intent, so it receives the extras WelcomeAty put in.
        Activity login = Robolectric.buildActivity(LoginAct.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shot(login, "2-login.png");
        server.stop();
    }

    private static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        // The decor view already has its size from setup(). The NATIVE graphics mode on the class
        // is what lets draw put real pixels into this bitmap.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        // PNG is lossless, so the quality argument of 100 has no effect.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + new File(dir, name).getAbsolutePath());
    }
}
