/*
 * Drives the worker's screens through Robolectric with native graphics. This covers today's map
 * and list, starting a maintenance through the face and position checks, the checklist and advice
 * screens with photos, the repair form and details, the records and supervisions with their
 * paging, and the notices. Two tests call the distance rule and the local database directly. The
 * helpers set up what the screens need. launch mounts external storage, registers the Media stub
 * and waits until WelcomeAty has filled the local checklist items. camera answers a camera request
 * by writing a JPEG, fix sets the last GPS position, and tapMarker touches a marker's projected
 * pixel. Tests that lower ConfigValue.page_limit set it back to 10 and call startServer in
 * finally.
 */
package cn.telravio.lift;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.WelcomeAty;
import cn.telravio.lift.act.safer.SaferNoticeListAct;
import cn.telravio.lift.act.worker.*;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainItem;
import cn.telravio.lift.database.MaintainItemResult;
import cn.telravio.lift.database.MaintainPic;
import cn.telravio.lift.database.MaintainWork;
import cn.telravio.lift.lift.adapter.MaintainAdapter;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Distance;
import cn.telravio.lift.utils.SharedPreferencesUtil;
import cn.telravio.lift.utils.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The worker's jobs: maintenance from today's map to the result screen, urgent repairs, records, supervisions, notices. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkerJobsTest extends AppTest {
    /**
     * Expected register codes, compared with the company and regCode fields and with the server's
     * getDailyWork answers.
     */
    private static final String L1 = "3110110101201200001", L2 = "3110110101201500002", L4 = "3110110108200900004";

    @Test
    public void todayListShowsWorksOnMapAndAsRows() throws Exception {
        // tile logs in, clicks the tile on main page 0 and returns the intent it started.
        Intent i = tile("worker", R.id.wait_maintain, 0);
        assertEquals("today", i.getStringExtra("type"));
        ActivityController<WaitMaintainAct> c = Robolectric.buildActivity(WaitMaintainAct.class, i).setup();
        settle();
        // The screen is resumed right after setup, so a second load must not add a second overlay;
        // one overlay is expected.
        c.pause().resume();
        settle();
        WaitMaintainAct w = c.get();
        MapView map = (MapView) w.findViewById(R.id.map);
        assertEquals(1, kept(map, "overlays"));
        // The touch at the marker's position opens the bottom panel showing that lift's code.
        tapMarker(w, 39.9150, 116.4110);
        assertEquals(View.VISIBLE, w.findViewById(R.id.bottomView1).getVisibility());
        assertEquals(L1, text(w, R.id.company));
        // head_right_button toggles between the map (layout_one) and the list of today's two
        // works.
        click(w, R.id.head_right_button);
        assertEquals(View.GONE, w.findViewById(R.id.layout_one).getVisibility());
        assertEquals(2, rows(w));
        click(w, R.id.head_right_button);
        assertEquals(View.VISIBLE, w.findViewById(R.id.layout_one).getVisibility());
        c.pause().stop().destroy();
        fix(39.9150, 116.4110);   // a fix after the screen is gone no longer reaches it
        // Six seconds of looper time let any pending location work run; no marker may then be on
        // the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, kept(map, "markers"));
    }

    @Test
    public void emptyFinishedListShowsTheWorkConfirmedMeanwhileOnResume() throws Exception {
        ActivityController<WaitMaintainAct> c = Robolectric.buildActivity(WaitMaintainAct.class, tile("worker2", R.id.maintain_completed, 0)).setup();
        settle();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.nodata).getVisibility());
        // W3 is moved to status 10 for member 1004 on the server while the screen shows its nodata
        // view.
        http("updateDailyWork&id=W3&status=10&memberId=1004");
        c.pause().resume();
        settle();
        assertEquals(View.GONE, c.get().findViewById(R.id.nodata).getVisibility());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.list).getVisibility());
    }

    @Test
    public void aTodayRowWithoutActionDropsTheClickOfTheRowItsViewShowedBefore() throws Exception {
        WaitMaintainAct w = start(WaitMaintainAct.class, tile("worker", R.id.wait_maintain, 0));
        // The adapter is built directly, with no server, to test view recycling.
        MaintainAdapter adapter = new MaintainAdapter(w, Utils.today);
        ArrayList<LiftDailySchedue> works = new ArrayList<LiftDailySchedue>();
        for (int status = 0; status < 2; status++) {
            LiftDailySchedue s = new LiftDailySchedue();
            // Position 0 has an empty id and status 0; position 1 is W1 with status 1.
            s.setId(status == 0 ? "" : "W1");
            s.setStatus(status);
            works.add(s);
        }
        adapter.setDatas(works);
        // The view built for position 0 is passed back as convertView for position 1. A listener
        // left from position 0 would still sit on dailyStart, so no started intent means position
        // 1 cleared it.
        adapter.getView(1, adapter.getView(0, null, null), null).findViewById(R.id.dailyStart).performClick();
        assertNull(next(w));
    }

    @Test
    public void notStartedWorkPassesFaceAndPositionChecksToChecklist() throws Exception {
        launch();
        login("worker");
        // With this flag set, maintainStart leads to FaceDetectorActivity, the intent started
        // next.
        SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication()).setFingerprintOpen(true);
        WaitMaintainAct w = start(WaitMaintainAct.class, new Intent().putExtra("type", "today"));
        tapMarker(w, 39.9087, 116.4180);
        click(w, R.id.maintainStart);
        FaceDetectorActivity f = start(FaceDetectorActivity.class, next(w));
        // Answers the face screen's camera request with a photo.
        camera(f);
        // s is the face screen's next intent, which is later used to start MaintainStartAct.
        settle(started(f));
        Intent s = next(f);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // 39.9187 is 0.01° north of the marker's 39.9087, about 0.01 × 111,319 ≈ 1,113 m away,
        // which must be refused.
        fix(39.9187, 116.4180);
        while (next(f) != null) { // started intents are kept for the whole app: drop the camera's
        }
        MaintainStartAct m = start(MaintainStartAct.class, s);
        click(m, R.id.dailystart_one);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("当前不在维保空间范围之内！", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // After the refusal no activity may have been started.
        assertFalse(started(m).call());
        // 39.9090 is 0.0003° north, about 33 m, so the start goes on to the checklist.
        fix(39.9090, 116.4180);
        click(m, R.id.dailystart_one);
        settle(started(m));
        Intent c = next(m);
        assertEquals(MaintainAct.class.getName(), c.getComponent().getClassName());
        assertEquals("1", c.getStringExtra("maintain_type_id"));
        // The work id handed to MaintainAct must name a server work for the L2 lift.
        assertTrue(http("getDailyWork&id=" + c.getStringExtra("work_id")).contains(L2));
    }

    @Test
    public void checklistIsSavedLocallyAndSubmittedThenAdviceOpens() throws Exception {
        launch();
        login("worker");
        // begin gives a server work and its local work row, as MaintainAct expects.
        String id = begin("S1");
        MaintainAct a = start(MaintainAct.class, new Intent().putExtra("maintain_type_id", "1").putExtra("work_id", id));
        final ListView lv = (ListView) a.findViewById(R.id.dailylistone);
        // The checklist loads its four items asynchronously; the test waits for all of them.
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() == 4;
            }
        });
        row(lv, 0).findViewById(R.id.yes).performClick();
        row(lv, 1).findViewById(R.id.no).performClick();
        // Each yes/no tap is stored at once as a local result, one per item.
        assertEquals(2, MaintainItemResult.queryResultWithWorkId(id).size());
        click(a, R.id.head_right_txt);
        settle(started(a));
        Intent n = next(a);
        assertEquals(MaintainAdviseAct.class.getName(), n.getComponent().getClassName());
        assertEquals(id, n.getStringExtra("work_id"));
        String w = http("getDailyWork&id=" + id);
        // The submit sends the local results: the first item with status 1, the second with status
        // 2.
        assertTrue(w, w.contains("机房环境\",\"status\":\"1") && w.contains("制动器\",\"status\":\"2"));
    }

    @Test
    public void adviceWithPhotoIsSubmittedAndItsNoteComesBack() throws Exception {
        launch();
        login("worker");
        String id = begin("S4");
        MaintainAdviseAct a = advise(id);
        AbsListView g = (AbsListView) a.findViewById(R.id.gridView1);
        // Two cells: the one photo advise took, plus the add cell.
        assertEquals(2, g.getCount());
        // Position 0 was the add cell before the photo; now it is the photo, whose click opens the
        // viewer with its file URL.
        g.performItemClick(row(g, 0), 0, 0);
        Intent p = next(a);
        assertTrue(p.getStringExtra("file").matches("file://.*/lift/avatar/.*\\.jpg"));
        final PicViewAct v = start(PicViewAct.class, p);
        // Waits until the viewer's image has loaded, idling the looper 50 ms per check.
        settle(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // Picasso batches its answers
                return ((ImageView) v.findViewById(R.id.pic_view)).getDrawable() != null;
            }
        });
        assertNotNull(((ImageView) v.findViewById(R.id.pic_view)).getDrawable());
        type(a, R.id.resultNote, "更换导靴衬");
        click(a, R.id.head_right_txt);
        assertEquals("提交成功！", toast());
        assertTrue(a.isFinishing());
        WaitMaintainAct w = start(WaitMaintainAct.class, new Intent().putExtra("type", "confirm"));
        // After the submit, the confirm list shows the work's lift code in row position 1.
        assertEquals(L4, text(row(list(w), 1), R.id.regCode));
        // A new advice screen for the same work loads the note back; the test waits until it is
        // filled.
        final MaintainAdviseAct b = start(MaintainAdviseAct.class, new Intent().putExtra("work_id", id));
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return text(b, R.id.resultNote).length() > 0;
            }
        });
        assertEquals("更换导靴衬", text(b, R.id.resultNote));
        click(b, R.id.head_right_txt);   // sent already: the server refuses it again
        assertEquals("该工作当前不能办理此操作", toast());
        // On a refusal the screen stays open.
        assertFalse(b.isFinishing());
    }

    @Test
    public void resultScreenShowsChecklistAndPhotosOnceAlsoWhenResumed() throws Exception {
        launch();
        login("worker2");
        String id = begin("S7");
        // The server gets one checklist result, status 2 for item 102, before the result screen is
        // opened.
        http("submitDailyWorkItemList&workId=" + id + "&workItemList="
                + URLEncoder.encode("[{\"maintenCategoryItemId\":\"102\",\"status\":2}]", "UTF-8"));
        MaintainAdviseAct a = advise(id);
        click(a, R.id.head_right_txt);
        WaitMaintainAct w = start(WaitMaintainAct.class, new Intent().putExtra("type", "confirm"));
        row(list(w), 1).findViewById(R.id.dailyStart).performClick();
        Intent r = next(w);
        assertEquals(id, r.getStringExtra("work_id"));
        ActivityController<MaintainCompleted> c = Robolectric.buildActivity(MaintainCompleted.class, r).setup();
        final ListView items = (ListView) c.get().findViewById(R.id.dailylistone);
        final AbsListView photos = (AbsListView) c.get().findViewById(R.id.gridView1);
        // Two passes, with a resume between them. On both, the counts must be exactly 4 items and
        // 1 photo, so a reload must not append a second copy.
        for (int k = 0; k < 2; k++) {
            settle(new Callable<Boolean>() {
                public Boolean call() {
                    return items.getCount() >= 4 && photos.getCount() >= 1;
                }
            });
            // One more settle after the wait, so that a late duplicate load would show in the
            // exact counts.
            settle();
            assertEquals(4, items.getCount());
            assertEquals(1, photos.getCount());
            c.pause().resume();
        }
    }

    @Test
    public void urgentRepairListRowOpensTheRepairForm() throws Exception {
        WaitRepairAct w = start(WaitRepairAct.class, tile("worker", R.id.wait_repair, 0));
        assertEquals(1, rows(w));
        row(list(w), 1).findViewById(R.id.repairStart).performClick();
        Intent i = next(w);
        assertEquals(RepairRecordAct.class.getName(), i.getComponent().getClassName());
        assertEquals("U1", i.getStringExtra("id"));
        WaitRepairAct c = start(WaitRepairAct.class, tile("worker", R.id.repair_un_confirmed, 0));
        // The unconfirmed list's createTime must end with the time of day " 09:30:00".
        assertTrue(text(row(list(c), 1), R.id.createTime).endsWith(" 09:30:00"));
    }

    @Test
    public void repairFormRefusesEmptyFaultThenReportsTheRepair() throws Exception {
        login("worker");
        ActivityController<RepairRecordAct> c = Robolectric.buildActivity(RepairRecordAct.class, new Intent().putExtra("id", "U2")).setup();
        settle();
        RepairRecordAct r = c.get();
        click(r, R.id.head_right_txt);
        // A submit with the fault field empty is refused with a toast.
        assertEquals("请填写表单!", toast());
        type(r, R.id.faultReplaceNote, "安全回路断开");
        c.pause().resume();   // the worker looks elsewhere before submitting
        settle();
        click(r, R.id.head_right_txt);
        assertEquals("提交成功", toast());
        assertTrue(r.isFinishing());
        String u = http("getUrgentWork&id=U2");
        // The server copy of U2 must have status 1 and the typed fault text, so the text survived
        // the resume.
        assertTrue(u, u.contains("\"status\":1,") && u.contains("安全回路断开"));
    }

    @Test
    public void finishedRepairOpensItsDetail() throws Exception {
        WaitRepairAct w = start(WaitRepairAct.class, tile("worker", R.id.repair_completed, 0));
        row(list(w), 1).findViewById(R.id.repairStart).performClick();
        RepairDetailAct d = start(RepairDetailAct.class, next(w));
        // The detail screen shows the repair's fault and method notes from the server.
        assertEquals("困人", text(d, R.id.faultReplaceNote));
        assertEquals("复位安全回路", text(d, R.id.procMethodNote));
    }

    @Test
    public void workRecordShowsMaintenanceAndRepairTabs() throws Exception {
        FragmentActivity r = start(WorkRecordAct.class, tile("worker", R.id.work_record, 3));
        ((TabLayout) r.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        int[] rows = {5, 4};
        for (int k = 0; k < 2; k++) {
            View v = r.getSupportFragmentManager().getFragments().get(k).getView();
            // One entry is taken off each adapter count, leaving 5 maintenance and 4 repair rows.
            assertEquals(rows[k], ((PullToRefreshListView) v.findViewById(R.id.list)).getRefreshableView().getAdapter().getCount() - 1);
        }
    }

    @Test
    public void workRecordPagesOnPullUpAndShowsRepairsThatCameAfterNone() throws Exception {
        // U5 is changed before the screen opens; worker2's repair tab must then start hidden.
        http("updateUrgentWork&id=U5&status=99");
        ConfigValue.page_limit = 1;
        try {
            ActivityController<WorkRecordAct> c = Robolectric.buildActivity(WorkRecordAct.class, tile("worker2", R.id.work_record, 3)).setup();
            settle();
            ListView daily = records(c.get(), 0), urgent = records(c.get(), 1);
            pullUp(daily);
            // With one row per page, one pull up gives two maintenance rows.
            assertEquals(2, daily.getAdapter().getCount() - 1);
            ((TabLayout) c.get().findViewById(R.id.tab)).getTabAt(1).select();
            assertEquals(View.GONE, ((View) urgent.getParent()).getVisibility());
            // Two repairs for member 1004 are added while the tab is hidden; the resume must show
            // them.
            http("addUrgentWork&memberId=1004&deviceId=L5");
            http("addUrgentWork&memberId=1004&deviceId=L6");
            c.pause().resume();
            settle();
            assertEquals(View.VISIBLE, ((View) urgent.getParent()).getVisibility());
            pullUpAcrossResume(c, urgent);
            // The second page is appended across a resume, giving two rows.
            assertEquals(2, urgent.getAdapter().getCount() - 1);
        } finally {
            // The limit is static, so it is set back even when an assertion fails.
            ConfigValue.page_limit = 10;
            startServer();
        }
    }

    @Test
    public void supervisionsReceivedAreListedOnceAlsoWhenResumed() throws Exception {
        // workType 0 supervises a maintenance by device with an empty workId; workType 1
        // supervises repair U1 by its id.
        http("addWorkSpv&memberId=1003&workType=0&workId=&deviceId=L1");
        http("addWorkSpv&memberId=1003&workType=1&workId=U1");
        MainAct m = main("worker", 1);
        for (int id : new int[]{R.id.superviseMaintain, R.id.superviseRepair}) {
            click(m, id);
            Intent s = next(m);
            // Each tile's activity is built from its own intent, so the extras the tile set reach
            // it.
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(s.getComponent().getClassName()), s).setup();
            for (int k = 0; k < 2; k++) {
                settle();
                // The adapter must hold exactly one supervision before and after the resume.
                assertEquals(1, ((RecyclerView) c.get().findViewById(R.id.rvGoodsList)).getAdapter().getItemCount());
                c.pause().resume();
            }
        }
    }

    @Test
    public void supervisionsDoneShowWhatCameAfterNoneAndPageOnPullUp() throws Exception {
        ConfigValue.page_limit = 1;
        try {
            ActivityController<SuperviseDoneAct> c = Robolectric.buildActivity(SuperviseDoneAct.class, tile("worker", R.id.superFinish, 1)).setup();
            settle();
            ListView daily = records(c.get(), 0), urgent = records(c.get(), 1);
            // The done list starts empty, so its list is hidden.
            assertEquals(View.GONE, ((View) daily.getParent()).getVisibility());
            // Each round supervises a maintenance on a device, then starts and finishes the work.
            // It then adds, supervises and finishes an urgent repair, whose id is read from the
            // addUrgentWork JSON answer.
            for (String[] w : new String[][]{{"S1", "L1", "L2"}, {"S2", "L2", "L4"}}) {
                http("addWorkSpv&memberId=1003&workType=0&workId=&deviceId=" + w[1]);
                http("updateDailyWork&status=1&id=" + startWork(w[0]));
                String u = JsonParser.parseString(http("addUrgentWork&memberId=1003&deviceId=" + w[2])).getAsJsonObject().get("id").getAsString();
                http("addWorkSpv&memberId=1003&workType=1&workId=" + u);
                http("updateUrgentWork&status=1&memberId=1001&id=" + u);
            }
            c.pause().resume();
            settle();
            assertEquals(View.VISIBLE, ((View) daily.getParent()).getVisibility());
            assertEquals(View.VISIBLE, ((View) urgent.getParent()).getVisibility());
            pullUp(daily);
            // With one row per page, one pull up after the resume gives both done maintenances.
            assertEquals(2, daily.getAdapter().getCount() - 1);
            ((TabLayout) c.get().findViewById(R.id.tab)).getTabAt(1).select();
            pullUpAcrossResume(c, urgent);
            assertEquals(2, urgent.getAdapter().getCount() - 1);
        } finally {
            ConfigValue.page_limit = 10;
            startServer();
        }
    }

    @Test
    public void noticesOpenTheListOfTheWorkersMessages() throws Exception {
        http("addWorkSpv&memberId=1004&workType=1&workId=U5");
        Intent i = tile("worker2", R.id.repair_rl, 2);
        // The notice tile's intent carries type 1103 for worker2's notice list.
        assertEquals(1103, i.getIntExtra("type", 0));
        SaferNoticeListAct n = start(SaferNoticeListAct.class, i);
        assertEquals(1, rows(n));
        // The one row's text1 must begin with the pressing prefix and the sender.
        assertTrue(text(row(list(n), 1), android.R.id.text1).startsWith("催办：陈安全"));
    }

    @Test
    public void positionCheckDistanceSplitsAt200Metres() {
        // m is metres per degree of latitude; east is metres per degree of longitude at 39.915°, m
        // × cos(39.915°) ≈ 85,380.
        double m = 111319.49, lat = 39.915, lng = 116.411, east = m * Math.cos(Math.toRadians(lat));
        // 195 / m ≈ 0.001752° of latitude is 195 m, under the 200 m split; 205 m must reach it.
        // getDistance takes longitude before latitude for each point.
        assertTrue(Distance.getDistance(lng, lat, lng, lat + 195 / m) < 200);
        assertTrue(Distance.getDistance(lng, lat, lng, lat + 205 / m) >= 200);
        assertTrue(Distance.getDistance(lng, lat, lng + 195 / east, lat) < 200);
        // The points are swapped here, so the east-west case is checked in both orders.
        assertTrue(Distance.getDistance(lng + 205 / east, lat, lng, lat) >= 200);
    }

    @Test
    public void localDatabaseKeepsResultsNoteAndPhotosPerWork() throws Exception {
        launch();
        MaintainWork.insertWorkAndFlagStart("Wa", "1");
        // The same work and item written twice keep one row, holding the later result "2".
        MaintainItemResult.insertOrUpdate("Wa", "101", "1");
        MaintainItemResult.insertOrUpdate("Wa", "101", "2");
        // A result for another work must not show in Wa's query.
        MaintainItemResult.insertOrUpdate("Wb", "102", "1");
        ArrayList<MaintainItemResult> r = MaintainItemResult.queryResultWithWorkId("Wa");
        assertEquals(1, r.size());
        assertEquals("2", r.get(0).maintain_result);
        // A note with single quotes must come back unchanged.
        MaintainWork.updateSituation("门 'A' 已修", "Wa");
        assertEquals("门 'A' 已修", MaintainWork.querySituation("Wa"));
        MaintainPic.insertPic("Wa", "/p/1.jpg");
        // Photos are kept per work: Wb's photo stays out of Wa's list.
        MaintainPic.insertPic("Wb", "/p/2.jpg");
        assertEquals("/p/1.jpg", MaintainPic.queryPics("Wa").get(0).pic_url);
        assertEquals(1, MaintainPic.queryPics("Wa").size());
    }

    /** The phone's media provider, as far as the framework asks it to scan a camera's file:// output. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("file://" + arg));
            return b;
        }
        /**
         * Queries and changes do nothing: null or 0.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** First run of the app: the local database with the categories from the server. */
    private static void launch() throws Exception {
        // Photos are written to external storage, so it is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the stub under "media", the authority MediaStore uses.
        Robolectric.setupContentProvider(Media.class, "media");
        start(WelcomeAty.class, null);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    // Category 4 must hold its three items; a query that throws before the
                    // database exists counts as not ready.
                    return MaintainItem.queryItemsWithType("4").size() == 3;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        });
    }

    /** Logs in and shows the main screen's page. */
    private static MainAct main(String user, int page) throws Exception {
        MainAct m = main(user);
        ((ViewPager) m.findViewById(R.id.viewpager)).setCurrentItem(page);
        settle();
        return m;
    }

    /** The intent that a tile of the main screen's page starts. */
    private static Intent tile(String user, int id, int page) throws Exception {
        MainAct m = main(user, page);
        click(m, id);
        return next(m);
    }

    /** Starts a maintenance as MaintainStartAct does (addDailyWork, then the local work row); returns its id. */
    private static String begin(String schedueId) throws Exception {
        String id = startWork(schedueId);
        MaintainWork.insertWorkAndFlagStart(id, "1");
        return id;
    }

    /** The advice screen of a work with one photo taken through its grid's add cell. */
    private static MaintainAdviseAct advise(String id) throws Exception {
        MaintainAdviseAct a = start(MaintainAdviseAct.class, new Intent().putExtra("work_id", id));
        AbsListView g = (AbsListView) a.findViewById(R.id.gridView1);
        g.performItemClick(row(g, 0), 0, 0);
        // Clicking the add cell shows a popup whose pick-photo button sends the camera request
        // that camera answers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        camera(a);
        return a;
    }

    /** Answers the camera intent with a photo (not blank) written where it asked. */
    private static void camera(Activity a) throws Exception {
        // Takes the latest activity started for result; without one, r is null and the next line
        // throws.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64 × 64 white image with two black pixels, compressed as JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        b.setPixel(0, 0, Color.BLACK);
        b.setPixel(40, 40, Color.BLACK);
        // The file goes to the path of the EXTRA_OUTPUT Uri the requesting screen gave.
        FileOutputStream os = new FileOutputStream(out.getPath());
        b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
        // RESULT_OK comes with no data, so the screen must read the photo from the file it asked
        // for.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        settle();
    }

    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // "location" is the value of Context.LOCATION_SERVICE; only the GPS provider's last known
        // location is set.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static void tapMarker(Activity a, double lat, double lng) throws Exception {
        MapView map = (MapView) a.findViewById(R.id.map);
        // GeoPoint takes microdegrees: 39.9150 becomes 39,915,000.
        Point p = map.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), null);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP, one pixel above the projected point, is sent without a preceding
        // ACTION_DOWN.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 1, 0));
        settle();
    }

    /** How many overlays or markers (the field) the map keeps. */
    private static int kept(MapView map, String field) throws Exception {
        // Reads the map's private list by reflection; a field name that MapView lacks throws
        // NoSuchFieldException.
        Field f = MapView.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((List<?>) f.get(map)).size();
    }

    private static Callable<Boolean> started(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only peeks, so a later next() still returns the same intent.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        };
    }

    /** The list of the tabbed screen's fragment k. */
    private static ListView records(FragmentActivity a, int k) {
        // Fragment k's PullToRefreshListView is unwrapped to its inner ListView; the fragment must
        // already have a view.
        return ((PullToRefreshListView) a.getSupportFragmentManager().getFragments().get(k).getView().findViewById(R.id.list)).getRefreshableView();
    }

    /** The laid-out view of a list's or grid's position. */
    private static View row(AbsListView lv, int position) {
        // Measures and lays out the list at 480 × 3000 px, so it creates the children for its
        // visible positions.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 3000);
        // Child index is the position minus the first visible position; a position that was not
        // laid out gives null.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }
}
