package cn.telravio.lift.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown with a message and stopped when the work ends.
 */
public class ProgressDlg {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        // Dismisses any dialog still shown first, so at most one is ever on screen.
        stopDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void stopDialog() {
        // With no dialog shown this does nothing, so it may be called twice.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
