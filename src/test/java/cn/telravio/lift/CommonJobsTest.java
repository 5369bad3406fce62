/*
 * Robolectric tests that drive the app's screens as a user would, against the base class's stub
 * server, and check what each role sees. They cover launch, login and logout, the tabs and home of
 * each role, and home counters against the rows of their lists. They also cover chart reports, the
 * map's pickers and markers, lift details, password and phone changes, and the face-check switch.
 * The private helpers select tabs, follow a tap to the activity it opens and start that activity
 * with the captured intent, read wheels and popups, count map markers through reflection, and fake
 * the pull gestures the views need. Each helper that touches the app ends with settle, so pending
 * answers are in before anything is asserted.
 */
package cn.telravio.lift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import cn.telravio.lift.act.common.AboutAty;
import cn.telravio.lift.act.common.BindingPhoneAct;
import cn.telravio.lift.act.common.ChangePwdAct;
import cn.telravio.lift.act.common.ItemizedOverlayActivity;
import cn.telravio.lift.act.common.LoginAct;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.MyWebView;
import cn.telravio.lift.act.common.WelcomeAty;
import cn.telravio.lift.act.worker.FaceDetectorActivity;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.act.worker.MaintainStartAct;
import cn.telravio.lift.act.worker.WaitMaintainAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainItem;
import cn.telravio.lift.database.MaintainType;
import cn.telravio.lift.locationchoose.WheelView;
import cn.telravio.lift.models.LoginModel;
import cn.telravio.lift.services.UploadService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs every role shares: launch, login, main screens, home counters, reports, map, lift detail, the me screen. */
public class CommonJobsTest extends AppTest {

    @Test
    public void firstLaunchFillsTheLocalCategoriesAndALaterLaunchStartsTheUploadService() throws Exception {
        stopServer();
        start(WelcomeAty.class, null);   // a first launch that gets no categories is a first launch again next time
        startServer();
        // The server is up now, so this start does the category download. The latest dialog
        // closing is taken as the end of that download.
        WelcomeAty w = start(WelcomeAty.class, null);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The expected counts are those in the stub server's data file. They must change if that
        // file does.
        assertEquals(4, MaintainType.queryTypes().size());
        assertEquals(3, MaintainItem.queryItemsWithType("2").size());
        // after3s advances the looper past the wait before the welcome screen starts its next
        // activity.
        assertEquals(LoginAct.class.getName(), after3s(w).getComponent().getClassName());

        // This third start is a later launch. It only starts UploadService and then, after the
        // same wait, the login screen.
        WelcomeAty later = start(WelcomeAty.class, null);
        assertEquals(UploadService.class.getName(), shadowOf(later).getNextStartedService().getComponent().getClassName());
        assertEquals(LoginAct.class.getName(), after3s(later).getComponent().getClassName());
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPasswordThenOpensTheWorkersTabs() throws Exception {
        LoginAct a = start(LoginAct.class, null);
        type(a, R.id.username, "worker");
        // The password is still empty, so the first click must stop at the empty-field check.
        click(a, R.id.btn_login);
        assertEquals("用户名或密码为空", toast());
        // A wrong password must toast and start no activity.
        type(a, R.id.password, "000000");
        click(a, R.id.btn_login);
        assertEquals("用户名或密码错误", toast());
        assertNull(next(a));
        type(a, R.id.password, "123456");
        click(a, R.id.btn_login);
        Intent i = next(a);
        // MainAct reads roleCode to decide its tabs. The same intent is reused below to start it.
        assertEquals(ConfigValue.type_worker, i.getStringExtra("roleCode"));
        a = start(LoginAct.class, null);   // the name is kept for the next login, the password is not
        assertEquals("worker", text(a, R.id.username));
        assertEquals("", text(a, R.id.password));
        // 1001 is the worker's member id, the same one the report URL carries further down.
        assertEquals(Collections.singleton("1001"), JPushInterface.getTags());
        MainAct m = start(MainAct.class, i);
        assertEquals("[维保首页, 督查, 通知, 我的]", titles(m));
        // Only the worker's me tab shows the work record entry. The roles in the next test expect
        // it GONE.
        assertEquals(View.VISIBLE, page(m, 3).findViewById(R.id.work_record).getVisibility());
    }

    @Test
    public void aMemberWithoutRoleStaysOnTheLoginScreen() throws Exception {
        LoginAct a = start(LoginAct.class, null);
        type(a, R.id.username, "newcomer");
        type(a, R.id.password, "123456");
        click(a, R.id.btn_login);
        assertEquals("角色未分配!", toast());
        assertNull(next(a));
    }

    @Test
    public void eachOtherRoleLandsOnItsOwnTabsAndHome() throws Exception {
        // Each row holds the user, the expected tab titles and the expected home title.
        String[][] roles = {{"safer", "[安全员首页, 督查, 通知, 我的]", "安全员首页"}, {"mmanager", "[首页, 我的]", "赵经理"},
                {"umanager", "[首页, 我的]", "物业管理员"}, {"supervisor", "[首页, 我的]", "监管部门"}};
        for (String[] r : roles) {
            MainAct m = main(r[0]);
            // The user name is the assertion message, so a failure names its role.
            assertEquals(r[0], r[1], titles(m));
            assertEquals(r[0], r[2], text(page(m, 0), R.id.head_center_title));
            // The me tab is the last page, found by splitting the titles string on commas. "[a,
            // b]" splits into 2 parts, giving page 1. Four titles give page 3.
            assertEquals(r[0], View.GONE, page(m, r[1].split(",").length - 1).findViewById(R.id.work_record).getVisibility());
        }
        // These counters of two roles are not checked by the loop. main logs in again for each
        // one.
        assertEquals("2", text(page(main("mmanager"), 0), R.id.wait_maintain_num));
        assertEquals("1", text(page(main("safer"), 0), R.id.maintain_unconfirmed_num));
    }

    @Test
    public void workersTodayCounterEqualsTheMarkersAndTheRowsOfItsList() throws Exception {
        MainAct m = main("worker");
        View home = page(m, 0);
        String n = text(home, R.id.wait_maintain_num);
        WaitMaintainAct w = open(m, home, R.id.wait_maintain, WaitMaintainAct.class);
        // The markers of the today map must equal the home counter.
        assertEquals(n, "" + markers((MapView) w.findViewById(R.id.map)));
        // After the head's right button, the screen shows its list. rows leaves out the pull
        // header, so it can be compared with the counter.
        click(w, R.id.head_right_button);
        assertEquals(n, "" + rows(w));
    }

    @Test
    public void everyHomeCounterOfTheWorkerAndTheSaferEqualsTheRowsOfItsList() throws Exception {
        // Each pair is a tile id and its counter id on the worker's home. The safer's home uses
        // partly different ids.
        int[][] tiles = {{R.id.maintain_uncomplete, R.id.maintain_uncomplete_num}, {R.id.maintain_un_confirm, R.id.maintain_un_confirm_num},
                {R.id.maintain_completed, R.id.maintain_completed_num}, {R.id.maintain_overdue, R.id.maintain_overdue_num},
                {R.id.wait_repair, R.id.wait_repair_num}, {R.id.repair_un_confirmed, R.id.repair_unconfirmed_num},
                {R.id.repair_completed, R.id.repair_completed_num}, {R.id.repair_overdue, R.id.repair_overdue_num}};
        int[][] saferTiles = {{R.id.maintain_unconfirmed, R.id.maintain_unconfirmed_num}, {R.id.maintain_confirmed, R.id.maintain_confirmed_num},
                {R.id.repair_un_confirmed, R.id.repair_uncomfire_num}, {R.id.repair_complete, R.id.repair_completed_num},
                {R.id.repair_unfinish, R.id.repair_unfinish_num}};
        for (String user : new String[]{"worker", "safer"}) {
            MainAct m = main(user);
            View home = page(m, 0);
            for (int[] t : user.equals("worker") ? tiles : saferTiles) {
                // Each tile starts a list with an intent carrying its type. Whatever class that
                // intent names is started, so tiles may lead to different list screens.
                home.findViewById(t[0]).performClick();
                Intent i = next(m);
                @SuppressWarnings("unchecked")
                Activity list = start((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
                // The message names the user and the list type, so a mismatch points at the tile.
                assertEquals(user + " " + i.getStringExtra("type"), text(home, t[1]), "" + rows(list));
            }
        }
    }

    @Test
    public void pullingTheHomeDownReloadsItsCounters() throws Exception {
        MainAct m = main("worker");
        View home = page(m, 0);
        int n = Integer.parseInt(text(home, R.id.wait_repair_num));
        // Adds an urgent work on the server behind the screen's back, so only a reload can raise
        // the counter.
        http("addUrgentWork&memberId=1003&deviceId=L2");
        pullDown(home);
        assertEquals("" + (n + 1), text(home, R.id.wait_repair_num));
        // tv_listview must stay hidden after a reload that succeeds.
        assertEquals(View.GONE, home.findViewById(R.id.tv_listview).getVisibility());
        View manager = page(main("mmanager"), 0);
        // This manager home is pulled with the server stopped, so its reload fails.
        stopServer();
        try {
            pullDown(manager);
        } finally {
            startServer();
        }
        // A failed reload must still stop the spinner and leave tv_listview hidden.
        assertFalse(((SwipeRefreshLayout) manager.findViewById(R.id.main_srl)).isRefreshing());
        assertEquals(View.GONE, manager.findViewById(R.id.tv_listview).getVisibility());
    }

    @Test
    public void aChartTileOpensItsReportInMyWebView() throws Exception {
        MainAct m = main("worker");
        MyWebView v = open(m, page(m, 0), R.id.quanguoChart, MyWebView.class);
        String url = v.getIntent().getStringExtra("url");
        // The report URL carries the logged-in worker's member id.
        assertEquals(ConfigValue.IP + "/mam/api/lift/report/time.jsp?memberId=1001", url);
        assertEquals("全国统计", text(v, R.id.head_center_title));
        assertEquals(url, shadowOf((WebView) v.findViewById(R.id.webview)).getLastLoadedUrl());
        // The URL is also fetched straight from the server to prove the report page exists there.
        assertTrue(read(url).contains("<title>维保按日期统计</title>"));
    }

    @Test
    public void mapShowsTheCompanysLiftsWithin5kmAndAMarkerOpensTheLiftDetail() throws Exception {
        MainAct m = main("supervisor");
        ItemizedOverlayActivity a = open(m, page(m, 0), R.id.maplend, ItemizedOverlayActivity.class);
        MapView map = (MapView) a.findViewById(R.id.map);
        click(a, R.id.city_select);
        View pop = popup();
        // The city picker opens on the first entry of each of its three wheels.
        assertEquals("北京市 北京市 东城区", wheel(pop, R.id.provinceView) + " " + wheel(pop, R.id.cityView) + " " + wheel(pop, R.id.districtView));
        pop.findViewById(R.id.btn_myinfo_sure).performClick();
        settle();
        click(a, R.id.company_select);
        assertEquals("华安电梯维保有限公司", wheel(popup(), R.id.companyView));
        popup().findViewById(R.id.btn_pop_sure).performClick();
        settle();
        // The last search's overlay must hold three markers for the first company.
        assertEquals(3, markers(map));
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP two pixels above the map centre is taken as a tap on the marker there. The
        // bottom panel then shows that lift.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2, map.getHeight() / 2 - 2, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomView1).getVisibility());
        assertEquals("注册代码3110110101201200001", text(a, R.id.company));
        assertEquals("北京市东城区王府井大街88号 1号梯", text(a, R.id.adress));
        click(a, R.id.tap_detail);
        // The detail intent carries the lift id. It is started to check one field of the same
        // lift.
        Intent detail = next(a);
        assertEquals("L1", detail.getStringExtra("id"));
        assertEquals("曳引式", text(start(LiftDetailAct.class, detail), R.id.device_drive_mode));

        click(a, R.id.company_select);
        // Turning the wheel by one item picks the second company. The search that follows shows no
        // markers.
        turn((WheelView) popup().findViewById(R.id.companyView));
        assertEquals("申城电梯工程有限公司", wheel(popup(), R.id.companyView));
        popup().findViewById(R.id.btn_pop_sure).performClick();
        settle();
        assertEquals(0, markers(map));
    }

    @Test
    public void theCompanyPickerOpensEmptyWhenTheCompanyListHasNotArrived() throws Exception {
        MainAct m = main("supervisor");
        // With the server stopped, the company list never arrives. Confirming the empty picker
        // must still close the popup.
        stopServer();
        try {
            ItemizedOverlayActivity a = open(m, page(m, 0), R.id.maplend, ItemizedOverlayActivity.class);
            click(a, R.id.company_select);
            popup().findViewById(R.id.btn_pop_sure).performClick();
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            startServer();
        }
    }

    @Test
    public void turningTheProvinceWheelRefillsCityAndDistrictAndTheChoiceIsGeocoded() throws Exception {
        MainAct m = main("supervisor");
        // The same map screen is opened here from the mapintent entry on page 1.
        ItemizedOverlayActivity a = open(m, page(m, 1), R.id.mapintent, ItemizedOverlayActivity.class);
        click(a, R.id.city_select);
        View pop = popup();
        // One turn moves the province wheel to its second entry. The city and district wheels must
        // refill with that province's first entries.
        turn((WheelView) pop.findViewById(R.id.provinceView));
        assertEquals("上海市 上海市 黄浦区", wheel(pop, R.id.provinceView) + " " + wheel(pop, R.id.cityView) + " " + wheel(pop, R.id.districtView));
        pop.findViewById(R.id.btn_myinfo_sure).performClick();
        settle();
        assertEquals("上海市-黄浦区", text(a, R.id.cityTip));
        MapView map = (MapView) a.findViewById(R.id.map);
        // The geocoded point must land at the map centre, within one pixel on each axis.
        Point p = map.getProjection().toPixels(new GeoPoint(31231700, 121484600), null);
        assertTrue(Math.abs(p.x - map.getWidth() / 2) <= 1 && Math.abs(p.y - map.getHeight() / 2) <= 1);
    }

    @Test
    public void liftDetailShowsTheFieldsOfTheRowsLift() throws Exception {
        MainAct m = main("worker");
        WaitMaintainAct w = open(m, page(m, 0), R.id.maintain_uncomplete, WaitMaintainAct.class);
        // Position 1 is the first row after the pull header. The intent it starts is read back
        // below.
        list(w).performItemClick(null, 1, 0);
        Intent i = next(w);
        assertEquals("L3", i.getStringExtra("id"));
        LiftDetailAct d = start(LiftDetailAct.class, i);
        View v = d.getWindow().getDecorView();
        assertEquals("3110110105201800003", text(v, R.id.reg_code));
        assertEquals("北京市朝阳区建国门外大街1号 扶梯A", text(v, R.id.install_position));
        assertEquals("0.5m/s", text(v, R.id.rated_speed));
        assertEquals("华安电梯维保有限公司", text(v, R.id.maintenOrgName));
        assertEquals("王安全", text(v, R.id.saferName));
    }

    @Test
    public void changePasswordRefusesAMismatchThenTheNewPasswordLogsIn() throws Exception {
        // The changed password stays on the server until it is restarted, so this test logs in as
        // its own user.
        MainAct m = main("safer2");
        ChangePwdAct c = open(m, page(m, 3), R.id.change_pwd, ChangePwdAct.class);
        type(c, R.id.oldpassword, "123456");
        // The new password contains an &, to check that it survives the request's encoding.
        type(c, R.id.password, "111&11");
        type(c, R.id.passwordagain, "222222");
        click(c, R.id.change_pwd);
        assertEquals("新密码两次不一致！", toast());
        type(c, R.id.passwordagain, "111&11");
        click(c, R.id.change_pwd);
        assertEquals("密码修改成功", toast());
        // Success closes the screen. A fresh login with the new password must then reach MainAct.
        assertTrue(c.isFinishing());
        LoginAct l = start(LoginAct.class, null);
        type(l, R.id.username, "safer2");
        type(l, R.id.password, "111&11");
        click(l, R.id.btn_login);
        assertEquals(MainAct.class.getName(), next(l).getComponent().getClassName());
    }

    @Test
    public void bindPhoneWithTheCodeTheServerSent() throws Exception {
        MainAct m = main("worker2");
        // Replaces the stored login answer with one that has no mobile field, so the me tab shows
        // the unbound state whatever the real login returned.
        ConfigValue.loginInfo = new Gson().fromJson("{\"result\":true,\"memberId\":\"1002\"}", LoginModel.class); // an answer without mobile
        assertEquals("未绑定", text(page(m, 3), R.id.bindingTip));
        BindingPhoneAct b = open(m, page(m, 3), R.id.bindingPhone, BindingPhoneAct.class);
        type(b, R.id.phone, "13900000002");
        // The verify code is only printed to standard output. It is captured around the click and
        // restored in finally, even if the click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            click(b, R.id.send_sms);
        } finally {
            System.setOut(out);
        }
        // The first group is the digits of the code sent to that number.
        Matcher code = Pattern.compile("SMS to 13900000002: verify code (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(code.find());
        type(b, R.id.sms, code.group(1));
        click(b, R.id.binding);
        assertEquals("绑定成功", toast());
        // A fresh login reads the member again, so the new phone must be stored on the server, not
        // only on screen.
        View me = page(main("worker2"), 3);
        assertEquals("已绑定 13900000002", text(me, R.id.bindingTip) + " " + text(me, R.id.mobile));
    }

    @Test
    public void aboutShowsTheVersionName() throws Exception {
        MainAct m = main("mmanager");
        AboutAty a = open(m, page(m, 1), R.id.work_about, AboutAty.class);
        assertEquals("版本号:2.2.8", text(a, R.id.tv_about_version));
    }

    @Test
    public void theFaceCheckSwitchDecidesWhetherTheWorkersStartGoesThroughFaceDetection() throws Exception {
        MainAct m = main("worker");
        View box = page(m, 3).findViewById(R.id.check_FaceDetector);
        // The box's state outlives the screen. A new login must see it ticked.
        box.performClick();
        assertTrue(((CheckBox) page(main("worker"), 3).findViewById(R.id.check_FaceDetector)).isChecked());
        assertEquals(FaceDetectorActivity.class.getName(), startTodaysFirstWork(m));
        // Reselects the me tab so the same box is on screen again before it is unticked.
        page(m, 3);
        box.performClick();
        // Unticked, the start goes straight to MaintainStartAct.
        assertEquals(MaintainStartAct.class.getName(), startTodaysFirstWork(m));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        MainAct m = main("umanager");
        page(m, 1).findViewById(R.id.login_out).performClick();
        // Confirms the logout dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(LoginAct.class.getName(), next(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    /** Pulls a home screen down until its spinner starts the refresh. */
    private static void pullDown(View home) throws Exception {
        ViewGroup srl = (ViewGroup) home.findViewById(R.id.main_srl);
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves 700 pixels down in steps of 50. All events share one timestamp.
        for (int y = 100; y <= 800; y += 50) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        // Robolectric does not call the spinner view's onAnimationEnd, where the refresh starts
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(srl.getChildAt(1)); // the spinner, after the ScrollView
        settle();
    }

    /** Taps the tab of page i; returns the view of its fragment. */
    private static View page(MainAct m, int i) throws Exception {
        ((TabLayout) m.findViewById(R.id.tab)).getTabAt(i).select();
        // Lets any loads the new tab starts answer before its view is read.
        settle();
        // The fragment comes from the pager's adapter, and its view holds the page's widgets.
        return ((FragmentPagerAdapter) ((ViewPager) m.findViewById(R.id.viewpager)).getAdapter()).getItem(i).getView();
    }

    /** Taps the view id of root and starts the activity it opens, with the intent it put. */
    private static <T extends Activity> T open(Activity from, View root, int id, Class<T> cls) throws Exception {
        root.findViewById(id).performClick();
        settle();
        Intent i = next(from);
        // Fails at once if the tap opened some other screen than cls.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    private static String startTodaysFirstWork(MainAct m) throws Exception {
        WaitMaintainAct w = open(m, page(m, 0), R.id.wait_maintain, WaitMaintainAct.class);
        MapView map = (MapView) w.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // Taps just above the map centre, as the map test does, so the marker there brings up its
        // start button.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2, map.getHeight() / 2 - 2, 0));
        assertEquals("开始保养", text(w, R.id.maintainStart));
        click(w, R.id.maintainStart);
        // Returns the class the start button opened. The face-check setting decides which one.
        return next(w).getComponent().getClassName();
    }

    private static Intent after3s(Activity a) {
        // Moves the main looper's clock three seconds so posts delayed that long run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(a);
    }

    private static String titles(MainAct m) {
        TabLayout t = (TabLayout) m.findViewById(R.id.tab);
        List<CharSequence> l = new ArrayList<CharSequence>();
        for (int i = 0; i < t.getTabCount(); i++) {
            l.add(t.getTabAt(i).getText());
        }
        // Gives the "[a, b]" form that the title assertions compare against.
        return l.toString();
    }

    /** The markers of the latest search on the map. */
    private static int markers(MapView map) throws Exception {
        Field f = MapView.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<?> overlays = (List<?>) f.get(map);
        // The newest overlay is last in the list, and its item count is the marker count.
        return ((ItemizedOverlay<?>) overlays.get(overlays.size() - 1)).size();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text in the middle of a wheel. */
    private static String wheel(View pop, int id) {
        WheelView w = (WheelView) pop.findViewById(id);
        // The child at half the child count is read as the centre row.
        return ((TextView) w.getChildAt(w.getChildCount() / 2)).getText().toString();
    }

    /** Drags a wheel up by one item. */
    private static void turn(WheelView w) throws Exception {
        // One item's height is the drag distance. The gesture has no up event, and settle lets the
        // wheel react.
        int h = w.getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 - h, 0));
        settle();
    }
}
