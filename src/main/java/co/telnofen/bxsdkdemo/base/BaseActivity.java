/*
 * Template for screens: onCreate inflates the subclass layout, applies a non-zero status bar
 * color, then hands over to bindEvent.
 */
package co.telnofen.bxsdkdemo.base;

import android.app.Activity;
import android.os.Bundle;

import co.telnofen.bxsdkdemo.util.ProgressDialogUtil;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutInit());
        // 0 表示使用主题的颜色
        int statusBarColor = setStatusBarColor();
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        // Set before bindEvent, so a subclass that calls ProgressDialogUtil.showLoading there
        // opens the dialog on this screen.
        ProgressDialogUtil.activity = this;
        bindEvent();
    }

    protected abstract int setStatusBarColor();

    protected abstract int layoutInit();

    protected abstract void bindEvent();
}
