/*
 * Keeps a single loading dialog in static state. showLoading needs activity to be set first, and
 * dismiss does nothing if no dialog was ever shown.
 */
package co.telnofen.bxsdkdemo.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogUtil {
    // 当前页面, 由 BaseActivity 设置
    public static Activity activity;
    private static ProgressDialog dialog;

    public static void showLoading() {
        dialog = ProgressDialog.show(activity, null, "加载中...");
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
