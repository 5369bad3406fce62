package cn.telravio.lift;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.telravio.lift.act.common.LoginAct;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import stubserver.LiftServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server replacement for each test class, on one loopback port that
 * the address setting points at, and helpers that let the main looper run while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static LiftServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Replaces a server still running from before, so each class starts on fresh stub data.
        stopServer();
        server = new LiftServer(new File("stubs/server/data.json"));
        // The previous port is passed back, so the addresses set below stay the same when a test
        // stops and restarts the server.
        port = server.start(port);
        System.setProperty("lift.server", "http://127.0.0.1:" + port);
        System.setProperty("lift.geocoder", "http://127.0.0.1:" + port);
    }

    protected static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until no HTTP call is running and nothing is left to do, or until cond holds. */
    protected static void settle(Callable<Boolean> cond) throws Exception {
        // The app's OkHttp client is private and static; it is read only to see whether calls are
        // still running.
        Field f = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(null);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        // At most 1000 rounds of 10 ms, about 10 s; without cond it ends after 10 quiet rounds in
        // a row, about 100 ms.
        for (int i = 0; i < 1000 && quiet < 10; i++) {
            looper.idle();
            if (cond != null && cond.call()) {
                return;
            }
            boolean busy = client.getDispatcher().getRunningCallCount() > 0 || !looper.isIdle();
            // With a cond the count never grows, so only the cond or the round limit ends the
            // loop.
            quiet = busy || cond != null ? 0 : quiet + 1;
            // Gives the HTTP threads time to answer and post their results to the main looper.
            Thread.sleep(10);
        }
    }

    protected static void settle() throws Exception {
        settle(null);
    }

    /** Lets the calls a test leaves running answer within that test, not in the next one. */
    @After
    public void finishCalls() throws Exception {
        settle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Logs in through the login screen; returns the intent it starts. */
    protected static Intent login(String user) throws Exception {
        LoginAct a = start(LoginAct.class, null);
        type(a, R.id.username, user);
        // Every stub user logs in with this password.
        type(a, R.id.password, "123456");
        click(a, R.id.btn_login);
        // Null when the login is refused.
        return next(a);
    }

    protected static MainAct main(String user) throws Exception {
        return start(MainAct.class, login(user));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        v.performClick();
        settle();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of a screen's pull-to-refresh view; its one header is the pull view. */
    protected static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
    }

    protected static int rows(Activity a) {
        // Minus the pull view header: a count of 4 means 3 rows.
        return list(a).getCount() - 1;
    }

    /** Pulls a list up at its end, as a finger does. */
    protected static void pullUp(AbsListView lv) throws Exception {
        // A 500 px drag upward at x = 50, one millisecond between events.
        int[] ys = {600, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 50, ys[i], 0));
        }
        settle();
    }

    /** Pulls a screen's list up, lets the screen pause and come back, and pulls it up again. */
    protected static void pullUpAcrossResume(ActivityController<?> c, AbsListView lv) throws Exception {
        pullUp(lv);
        c.pause().resume();
        settle();
        pullUp(lv);
    }

    /** The server's answer to a GET of url, sent straight from the test. */
    protected static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // "\\A" makes the whole stream one token; an empty answer makes next() throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** The server's answer to an action of the lift interface, e.g. "getDailyWork&id=W1". */
    protected static String http(String action) throws Exception {
        // The action goes into the query unencoded, so values with & or spaces must come encoded.
        return read(ConfigValue.IP1 + "action=" + action);
    }

    /** Starts a maintenance on the server as MaintainStartAct does (addDailyWork); returns the work's id. */
    protected static String startWork(String schedueId) throws Exception {
        // Throws when the answer is not a JSON object with an "id".
        return JsonParser.parseString(http("addDailyWork&schedueId=" + schedueId)).getAsJsonObject().get("id").getAsString();
    }
}
