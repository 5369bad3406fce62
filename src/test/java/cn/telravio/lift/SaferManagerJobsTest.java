/*
 * Drives the safety officer's ("safer") and the managers' ("mmanager") screens through
 * Robolectric, often checking the result from a worker's login as well. Most tests log in with
 * main, open a tile's activity with open or go, and find a row by its text with row or tap. They
 * then press a button in that row and accept the dialog with confirm, and check the toast and a
 * freshly reopened list. Where the worker's side has to happen first, post sends it straight to
 * the server. ConfigValue.page_limit is static, so every test that lowers it sets it back to 10 in
 * a finally block.
 */
package cn.telravio.lift;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.WelcomeAty;
import cn.telravio.lift.act.safer.ComfiredRepairAct;
import cn.telravio.lift.act.safer.SuperviseFinishAct;
import cn.telravio.lift.act.safer.WaitSuperviseRepairAct;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The safety officer's and the managers' jobs, then the lists' paging and refresh. */
@Config(qualifiers = "h2000dp")
public class SaferManagerJobsTest extends AppTest {

    @Test
    public void urgentRepairReportedFromLiftListShowsInWorkersList() throws Exception {
        // The tap is followed by confirm(), so the item click on the safer's lift list must raise
        // an AlertDialog whose positive button reports the urgent repair.
        tap(list(go(main("safer"), R.id.wait_repair), R.id.list), "中关村");
        confirm();
        assertEquals("急修上报成功", toast());
        assertTrue(text(list(go(main("worker"), R.id.wait_repair), R.id.list)).contains("中关村"));
        ConfigValue.page_limit = 1;   // the worker's list in pages of one: 王府井, then 中关村
        // The finally block matters because page_limit is static: a failing assertion would
        // otherwise leave later tests paging one row at a time.
        try {
            ActivityController<Activity> c = open(main("worker"), R.id.wait_repair);
            // With one row per page, two rows after the pull show that the second page was
            // appended and did not replace the first, even across the resume that
            // pullUpAcrossResume puts in.
            pullUpAcrossResume(c, list(c.get(), R.id.list));
            assertEquals(2, rows(c.get()));
        } finally {
            ConfigValue.page_limit = 10;
        }
    }

    @Test
    public void repairedRepairConfirmedLeavesWaitingList() throws Exception {
        MainAct m = main("safer");
        Activity a = go(m, R.id.repair_un_confirmed);
        row(list(a, R.id.list), "东单").findViewById(R.id.repairStart).performClick();
        // id 0 makes open skip the click and take the intent the row's repairStart button already
        // started.
        ComfiredRepairAct c = (ComfiredRepairAct) go(a, 0);
        assertEquals("门机皮带打滑", text(c, R.id.faultReplaceNote));
        click(c, R.id.confired_repair);
        assertEquals("确认成功", toast());
        // On success the confirm screen closes itself; isFinishing shows it was asked to finish.
        assertTrue(c.isFinishing());
        // The list is reopened from the main screen rather than reusing a, so the check sees a
        // fresh load from the server.
        assertFalse(text(list(go(m, R.id.repair_un_confirmed), R.id.list)).contains("东单"));
    }

    @Test
    public void unfinishedRepairCancelled() throws Exception {
        MainAct m = main("safer");
        // In the unfinished list the row's repairStart button leads to a dialog, and accepting it
        // cancels the repair.
        row(list(go(m, R.id.repair_unfinish), R.id.list), "建国门").findViewById(R.id.repairStart).performClick();
        confirm();
        assertEquals("已取消", toast());
        assertFalse(text(list(go(m, R.id.repair_unfinish), R.id.list)).contains("建国门"));
    }

    @Test
    public void maintenanceConfirmedWithNoteAfterItsChecklistAndPhotosShow() throws Exception {
        final WelcomeAty w = start(WelcomeAty.class, null);   // first launch: the local checklist items
        // settle is given a condition: each check idles the welcome screen's looper for 3 s of
        // virtual time, until the screen finishes.
        settle(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(w.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return w.isFinishing();
            }
        });
        // Worker side: the work is started for schedule S2, item 101 is sent with status 1 and
        // item 102 with status 2, then the work is closed with a note and one photo.
        String id = startWork("S2");
        post("submitDailyWorkItemList", "workId", id, "workItemList", "[{\"maintenCategoryItemId\":\"101\",\"status\":1},"
                + "{\"maintenCategoryItemId\":\"102\",\"status\":2}]");
        post("updateDailyWork", "id", id, "status", "1", "resultNote", "制动器待更换", "file", "p.jpg");
        Activity a = go(main("safer"), R.id.maintain_unconfirmed);
        row(list(a, R.id.list), "东单").findViewById(R.id.dailyStart).performClick();
        Activity c = go(a, 0);
        tab(c, 1);
        final ViewGroup grid = (ViewGroup) c.findViewById(R.id.gridView1);
        // The photo grid fills later than the tab switch, so the test waits for its first child
        // before asserting.
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        assertEquals("制动器待更换", text(c, R.id.resultNote));
        View item = row((ViewGroup) c.findViewById(R.id.dailylistone), "制动器");
        // The status 2 sent for item 102 must show as the row's "no" image, built from the
        // no_seletor drawable.
        assertEquals(R.drawable.no_seletor, shadowOf(((ImageView) item.findViewById(R.id.no)).getDrawable()).getCreatedFromResId());
        // One photo was posted through the "file" field, so the grid holds exactly one child.
        assertEquals(1, grid.getChildCount());
        tab(c, 0);
        type(c, R.id.safer_note, "已核实");
        click(c, R.id.confired_maintain);
        assertEquals("确认成功", toast());
        // The server's copy of the work must carry the safer's note.
        assertTrue(http("getDailyWork&id=" + id).contains("\"saferNote\":\"已核实\""));
    }

    @Test
    public void pressingUnfinishedMaintenanceReachesWorker() throws Exception {
        MainAct m = main("safer");
        // Tab 1 holds the supervision tiles; superviseMaintain opens a RecyclerView list
        // (rvGoodsList).
        tab(m, 1);
        row(list(go(m, R.id.superviseMaintain), R.id.rvGoodsList), "中关村").findViewById(R.id.start).performClick();
        confirm();
        assertEquals("催办成功", toast());
        MainAct w = main("worker");
        tab(w, 1);
        assertTrue(text(list(go(w, R.id.superviseMaintain), R.id.rvGoodsList)).contains("催办维保：北京市海淀区中关村"));
    }

    @Test
    public void pressingUnfinishedRepairReachesWorkerAndRowsStayOnResume() throws Exception {
        MainAct m = main("safer");
        tab(m, 1);
        click(m, R.id.superUnfinish);
        // Only the intent's target is checked here; the activity itself is not built.
        assertEquals(WaitSuperviseRepairAct.class.getName(), next(m).getComponent().getClassName());
        ActivityController<Activity> c = open(m, R.id.superviseRepair);
        ViewGroup rows = list(c.get(), R.id.rvGoodsList);
        // The row count is taken before pressing, so the check after the resume shows whether
        // reloading added or dropped rows.
        int n = rows.getChildCount();
        row(rows, "王府井").findViewById(R.id.Start).performClick();
        confirm();
        assertEquals("催办成功", toast());
        c.pause().resume();
        settle();
        assertEquals(n, list(c.get(), R.id.rvGoodsList).getChildCount());
        MainAct w = main("worker");
        tab(w, 1);
        assertTrue(text(list(go(w, R.id.superviseRepair), R.id.rvGoodsList)).contains("催办急修：北京市东城区王府井"));
        // The worker finishes U1 straight on the server, so the safer's finished-supervision list
        // has exactly one row.
        post("updateUrgentWork", "id", "U1", "status", "1", "memberId", "1001");
        // main("worker") switched the login, so the safer logs back in before SuperviseFinishAct
        // is built directly, without a tile.
        login("safer");
        ActivityController<SuperviseFinishAct> f = Robolectric.buildActivity(SuperviseFinishAct.class).setup();
        settle();
        assertEquals(1, list(f.get(), R.id.rvGoodsList).getChildCount());
        f.pause().resume();
        settle();
        assertEquals(1, list(f.get(), R.id.rvGoodsList).getChildCount());
    }

    @Test
    public void noticesListShowsMaintenanceDoneByWorker() throws Exception {
        String id = startWork("S1");
        // Status 1 with a note closes the maintenance that startWork began, and this must raise a
        // notice on the safer's tab 2.
        post("updateDailyWork", "id", id, "status", "1", "resultNote", "正常");
        MainAct m = main("safer");
        tab(m, 2);
        assertTrue(text(list(go(m, R.id.maintain_rl), R.id.list)).contains("维保：北京市东城区王府井大街88号 1号梯 已完成，请确认"));
    }

    @Test
    public void deviceListOpensLiftDetailAndItsRecords() throws Exception {
        Activity a = go(main("mmanager"), R.id.deivcelist);
        // tap returns the row, so its maintainRecord and repairRecord buttons can be clicked
        // later.
        View r = tap(list(a, R.id.list), "王府井");
        // next consumes the detail intent first, so each later go(a, 0) gets the record screen's
        // intent and not this one.
        Intent d = next(a);
        assertEquals(LiftDetailAct.class.getName(), d.getComponent().getClassName());
        assertEquals("L1", d.getStringExtra("id"));
        r.findViewById(R.id.maintainRecord).performClick();
        AbsListView lv = list(go(a, 0), R.id.list);
        String records = text(lv);
        assertTrue(records.contains("王府井") && records.contains("待确认") && !records.contains("东单"));
        pullUp(lv);
        // The text is unchanged after pullUp, so pulling past the last page neither duplicates nor
        // drops records.
        assertEquals(records, text(lv));
        r.findViewById(R.id.repairRecord).performClick();
        lv = list(go(a, 0), R.id.list);
        records = text(lv);
        assertTrue(records.contains("王府井") && records.contains("发布时间") && !records.contains("东单"));
        pullUp(lv);
        assertEquals(records, text(lv));
    }

    @Test
    public void teamContactsExpandAndPersonCardStartsSmsCallAndServicePage() throws Exception {
        Activity t = go(main("mmanager"), R.id.teamcard);
        ExpandableListView lv = (ExpandableListView) t.findViewById(R.id.expandableListView);
        // Tapping the group's header expands it, so its members' rows exist for the checks and the
        // next tap.
        tap(lv, "京华大厦");
        assertTrue(text(lv).contains("王安全"));
        tap(lv, "张师傅");
        Activity p = go(t, 0);
        click(p, R.id.message);
        assertEquals("smsto:13800000001", next(p).getDataString());
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the phone button is
        // clicked.
        shadowOf(p.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(p, R.id.telPhone);
        Intent call = next(p);
        assertEquals(Intent.ACTION_CALL + " tel:13800000001", call.getAction() + " " + call.getDataString());
        click(p, R.id.personWork);
        assertTrue(next(p).getStringExtra("url").endsWith("/mam/api/lift/report/my.jsp?memberId=1001"));
        tap(lv, "刘师傅");
        p = go(t, 0);
        click(p, R.id.personWork);
        assertTrue(next(p).getStringExtra("url").endsWith("/mam/api/lift/report/my.jsp?memberId=1009"));
        click(p, R.id.message);
        // The second person has no phone number: the message button shows a toast and starts
        // nothing, as the null from next shows.
        assertEquals("电话号码为空", toast());
        assertNull(next(p));
    }

    // rules the lists rest on: the lift lists' paging, as the screen shows it, also after it comes back;
    // a list empty at first shows what was done while the user was away

    @Test
    public void pullUpLoadsTheNextPageOfLiftsAlsoAfterResume() throws Exception {
        // Three lifts per page: the first page must not yet hold 中关村, and one pull up must bring
        // it in.
        ConfigValue.page_limit = 3;
        try {
            for (String user : new String[]{"safer", "mmanager"}) {
                ActivityController<Activity> c = open(main(user), user.equals("safer") ? R.id.wait_repair : R.id.deivcelist);
                AbsListView lv = list(c.get(), R.id.list);
                assertFalse(text(lv).contains("中关村"));
                pullUp(lv);
                assertTrue(text(lv).contains("中关村") && text(lv).contains("王府井"));
                // lv is the same view before and after the resume, so the second pull shows that
                // the resumed screen still pages on it without losing loaded rows.
                c.pause().resume();
                settle();
                pullUp(lv);
                assertTrue(text(lv).contains("中关村"));
            }
        } finally {
            ConfigValue.page_limit = 10;
        }
    }

    @Test
    public void emptyListsShowWorkDoneWhileAway() throws Exception {
        // worker2's screen is opened first, because main("safer2") switches the login to the
        // safer.
        ActivityController<Activity> workers = open(main("worker2"), R.id.repair_un_confirmed);
        MainAct m = main("safer2");
        ActivityController<Activity> repairs = open(m, R.id.repair_un_confirmed);
        ActivityController<Activity> maintenances = open(m, R.id.maintain_confirmed);
        tab(m, 2);
        ActivityController<Activity> notices = open(m, R.id.repair_rl);
        // Both changes are made while every screen is open and empty, so only a reload on resume
        // can show them.
        post("updateUrgentWork", "id", "U5", "status", "1", "faultReplaceNote", "门锁故障", "memberId", "1002");
        post("updateDailyWork", "id", "W3", "status", "10");
        for (ActivityController<Activity> c : Arrays.asList(repairs, maintenances, notices, workers)) {
            if (c == workers) {
                // The worker's screen reloads with the current login, so worker2 logs back in
                // before it is resumed.
                login("worker2");
            }
            assertEquals(0, rows(c.get()));
            c.pause().resume();
            settle();
            assertEquals(1, rows(c.get()));
            // The list view must also be visible, not just filled with a row.
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.list).getVisibility());
        }
    }

    /** Taps view id (none if 0) and builds the activity that the tap started. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Activity from, int id) throws Exception {
        // id 0 means no click here: the intent was already started by a tap before the call.
        if (id != 0) {
            click(from, id);
        }
        // next must return an intent here, else getComponent throws on null.
        Intent i = next(from);
        // The activity is built from the intent's class name and with the intent itself, so its
        // extras reach it; setup carries it up to resumed and visible.
        ActivityController<Activity> c = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
        // Lets the screen's loading finish before the caller reads its lists.
        settle();
        return c;
    }

    private static Activity go(Activity from, int id) throws Exception {
        return open(from, id).get();
    }

    private static void tab(Activity a, int i) throws Exception {
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(i).select();
        settle();
    }

    private static void confirm() throws Exception {
        // Accepts the most recently shown AlertDialog through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewGroup> T list(Activity a, int id) {
        View v = a.findViewById(id);
        // A PullToRefreshListView wraps the real list, so it is unwrapped. The unchecked cast
        // takes its type from the caller, and a wrong type fails at the call site.
        return (T) (v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : v);
    }

    private static View row(ViewGroup list, String has) {
        // Only the children the list has created are searched, and the first child whose flattened
        // text contains the string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(has)) {
                return list.getChildAt(i);
            }
        }
        // The message carries the whole list's text, so a failure shows what was on screen.
        throw new AssertionError("no row with " + has + " in " + text(list));
    }

    private static View tap(AbsListView lv, String has) throws Exception {
        View r = row(lv, has);
        // The position comes from the row's view, so the item click listener gets the adapter
        // position of that row.
        lv.performItemClick(r, lv.getPositionForView(r), 0);
        settle();
        return r;
    }

    private static String text(View v) {
        // Each TextView's text is followed by "|" in depth-first order; a row holding TextViews
        // "A" and "B" gives "A|B|".
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** The worker's side, straight to the server: an action with its fields ("file" sends a photo). */
    private static String post(String action, String... kv) throws Exception {
        MultipartBuilder b = new MultipartBuilder().type(MultipartBuilder.FORM);
        // kv is read as name/value pairs, so an odd count throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            if ("file".equals(kv[i])) {
                // A "file" pair becomes a JPEG part named by its value, carrying two bytes of
                // content.
                b.addFormDataPart("file", kv[i + 1], RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}));
            } else {
                b.addFormDataPart(kv[i], kv[i + 1]);
            }
        }
        Request r = new Request.Builder().url(ConfigValue.IP1 + "action=" + action).post(b.build()).build();
        // The call runs synchronously on the test thread and returns the server's answer as text.
        return new OkHttpClient().newCall(r).execute().body().string();
    }
}
