/*
 * Robolectric tests that run against the stub server the base class starts for the class. They
 * cover the upload service a later launch starts, the two messages the HTTP helper posts per GET,
 * URLs built from the application's addresses, and a screen's toast when the server is gone. The
 * get helper binds a handler to the main looper, runs one HttpConnectionUtils GET, and settles
 * until both messages have arrived.
 */
package cn.telravio.lift;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.telravio.lift.act.common.WelcomeAty;
import cn.telravio.lift.act.safer.LiftListAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.LiftDB;
import cn.telravio.lift.database.MaintainItemResult;
import cn.telravio.lift.database.MaintainWork;
import cn.telravio.lift.http.HttpConnectionUtils;
import cn.telravio.lift.services.UploadService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The background upload and the public HTTP calls, then the HTTP helper's error path. */
public class BackgroundTest extends AppTest {

    @Test
    public void laterLaunchUploadsChecklistResultsLeftOnPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiftDB.getInstance().db_open(app);   // as the first launch left it, then a started work's results
        LiftDB.getInstance().createDB();
        // Leaves work W1 started locally with one checklist result, item 102 with value 2, for the
        // service to upload.
        MaintainWork.insertWorkAndFlagStart("W1", "1");
        MaintainItemResult.insertOrUpdate("W1", "102", "2");
        // With FIRST set to false, the welcome screen takes the later-launch branch. The next
        // assertion expects that branch to start UploadService.
        app.getSharedPreferences("cn.telravio.itservoa", 0).edit().putBoolean("FIRST", false).commit();
        start(WelcomeAty.class, null);
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), i.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and given one start command.
        final UploadService s = Robolectric.buildService(UploadService.class, i).create().startCommand(0, 1).get();
        // The service stopping itself is taken as the end of the upload. Without that, settle
        // gives up after about 1000 rounds of 10 ms.
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(s).isStoppedBySelf();
            }
        });
        // The work is read back from the server directly, so the assertions check what arrived
        // there, not the local database.
        String work = http("getDailyWork&id=W1");
        JsonArray items = JsonParser.parseString(work).getAsJsonObject().getAsJsonObject("dailyWork").getAsJsonArray("dailyWorkItemList");
        assertEquals(1, items.size());
        assertEquals("2", items.get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void httpGetReportsStartThenBody() throws Exception {
        List<String> got = get(ConfigValue.chengshichart_url);
        // The first message is DID_START with no object. The second carries the response body
        // after a colon.
        assertEquals(HttpConnectionUtils.DID_START + "", got.get(0));
        assertTrue(got.get(1).startsWith(HttpConnectionUtils.DID_SUCCESS + ":<html>"));
        assertTrue(got.get(1).contains("<td>4</td>"));   // the four lifts of the first city
    }

    @Test
    public void httpGetReportsErrorWhenNobodyAnswers() throws Exception {
        // Nothing listens on loopback port 1, so the connection fails and the second message must
        // be DID_ERROR.
        List<String> got = get("http://127.0.0.1:1/");
        assertEquals(HttpConnectionUtils.DID_START + "", got.get(0));
        assertTrue(got.get(1).startsWith(HttpConnectionUtils.DID_ERROR + ":"));
    }

    @Test
    public void nbNetBuildsUrlsFromApplicationAddresses() {
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        app.DominoIP = "http://oa";
        app.EMAIL_IP = "http://mail";
        NBNet net = new NBNet(app);
        // The & in the password is escaped to %26, so it cannot split the query string. The plain
        // user name stays as given.
        assertEquals("http://oa/weboa/app.nsf/interface?OpenAgent&func=login&username=u&password=p%261", net.getLoginURL("u", "p&1"));
        assertEquals("http://mail/weboa/app.nsf/interface?OpenAgent&func=getMail&userid=u&id=7", net.getMailURL("u", "7"));
    }

    // the HTTP helper's error path, through a screen

    @Test
    public void unreachableServerShowsTheScreensToast() throws Exception {
        login("safer");
        // Stopping the server after login makes the next screen's request fail. The finally block
        // starts it again so the rest of the class still has a server.
        stopServer();
        try {
            start(LiftListAct.class, null);   // as the safer home's tile starts it
            assertEquals("无法连接服务器", toast());
        } finally {
            startServer();
        }
    }

    /** Runs an HttpConnectionUtils GET; returns what its handler got ("what" or "what:obj"). */
    private static List<String> get(String url) throws Exception {
        // Filled only by the handler, which runs when settle idles the main looper.
        final List<String> got = new ArrayList<String>();
        new HttpConnectionUtils(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Records what alone when obj is null, as for DID_START, so callers can compare
                // against a plain number string.
                got.add(msg.what + (msg.obj == null ? "" : ":" + msg.obj));
            }
        }).get(url);
        // Returns as soon as the start and result messages are both in, instead of waiting for the
        // looper to go quiet.
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return got.size() == 2;
            }
        });
        return got;
    }
}
