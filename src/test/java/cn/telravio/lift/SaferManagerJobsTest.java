package cn.telravio.lift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.safer.LiftListAct;

import static org.junit.Assert.*;

@Config(qualifiers = "h2000dp")
public class SaferManagerJobsTest extends AppTest {

    @Test
    public void urgentRepairReportedFromLiftListShowsInWorkersList() throws Exception {
        MainAct m = start(MainAct.class, login("safer"));
        LiftListAct a = go(m, R.id.wait_repair);
        ListView lv = (ListView) a.findViewById(R.id.list).findViewById(android.R.id.list);
        System.out.println("ROWS " + text(((cn.telravio.lift.pullrefreshview.PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView()));
        ListView l = ((cn.telravio.lift.pullrefreshview.PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        View r = row(l, "中关村");
        l.performItemClick(r, l.getPositionForView(r), 0);
        confirm();
        assertEquals("急修上报成功", toast());
        MainAct w = start(MainAct.class, login("worker"));
        Activity list = go(w, R.id.wait_repair);
        System.out.println("ROWS " + text(list.findViewById(R.id.list)));
        assertTrue(text(list.findViewById(R.id.list)).contains("中关村"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T go(Activity a, int id) throws Exception {
        if (id != 0) {
            click(a, id);
        }
        Intent i = next(a);
        return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
    }

    private static void confirm() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static View row(ViewGroup list, String has) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(has)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
