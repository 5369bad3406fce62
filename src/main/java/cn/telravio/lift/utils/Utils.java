/*
 * Static helpers with no state of their own. The string constants name the maintenance and
 * urgent-repair list kinds. The methods are thin wrappers over toasts, screen density and package
 * metadata, and each takes its Context from the caller.
 */
package cn.telravio.lift.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Toasts, dp conversion, the app's version name and the list types the server reads.
 */
public class Utils {

    // 维保列表类型
    public static final String today = "today";
    public static final String tomorrow = "tomorrow";
    public static final String confirm = "confirm";
    public static final String finished = "finished";
    public static final String overdue = "overdue";
    public static final String history = "history";

    // 急修列表类型
    public static final String repair_today = "repair_today";
    public static final String repair_overdue = "repair_overdue";
    public static final String repair_confirm = "repair_confirm";
    public static final String repair_finished = "repair_finished";
    public static final String repair_UnFinish = "repair_unFinish";
    public static final String repair_history = "repair_history";

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, and the cast gives 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 当前版本名
     */
    public static String longVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
