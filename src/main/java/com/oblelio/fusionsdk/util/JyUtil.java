/*
 * Shows a stock exit confirmation dialog built from the library's string resources.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.oblelio.h5arpg.x2.fusionlib.R;

public class JyUtil {
    /**
     * 默认的退出确认框：确定结束界面和进程，取消关闭对话框
     */
    public static void showDefaultExitDialog(final Activity activity) {
        // Needs a live activity, since the dialog is attached to its window.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.on_back_pressed)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first so the dialog window is not left behind, then finishes
                        // the activity and kills this app's own process, which ends every other
                        // component running in it too.
                        dialog.dismiss();
                        activity.finish();
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the activity keeps running.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
