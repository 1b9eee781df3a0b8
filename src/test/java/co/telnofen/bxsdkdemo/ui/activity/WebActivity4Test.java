/*
 * Drives WebActivity4 through a Robolectric controller and inspects its WebView and client
 * directly. It covers the offline start, the page load under a loading dialog, which URLs the
 * client refuses, SSL and error handling, a script reloaded on a timer, and the back key.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import co.telnofen.bxsdkdemo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebActivity4Test {
    private static final String OFFLINE = "咦? 好像断网了, 请确定网络是否正常连接";
    /**
     * A fresh controller per test; open() runs setup, which creates, starts and resumes the
     * screen.
     */
    private final ActivityController<WebActivity4> controller = Robolectric.buildActivity(WebActivity4.class);
    private WebView webView;

    private WebViewClient open() {
        webView = controller.setup().get().findViewById(R.id.web_interface);
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void offlineToastsAndLoadsNothing() {
        // This must come before open(): with no active network, NetUtils.isConnected returns false
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadsCalendarUnderLoadingDialogUntilPageFinishes() {
        WebViewClient client = open();
        assertEquals("https://m.wannianli.tianqi.com", shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Robolectric never finishes pages itself, so the test calls onPageFinished to close the
        // dialog.
        client.onPageFinished(webView, "https://m.wannianli.tianqi.com");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clientRefusesListedUrlsCancelsSslAndHidesOnError() {
        WebViewClient client = open();
        // true means the client handles the URL and the WebView does not load it. The two listed
        // pages are refused, while another calendar page loads.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://56067334.retail.n.weimob.com/saas/retail/56067334/117790334/shop/index?id=431996"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://m.ttyingqiu.com/#/login;backUrl=http:%2F%2Fm.ttyingqiu.com%2F%23%2FtjInterpretation%2F409948"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.wannianli.tianqi.com/huangli/"));

        // The array lets the anonymous handler change the count; the check allows more than one
        // cancel.
        final int[] cancels = {0};
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancels[0]++;
            }
        }, null);
        assertTrue(cancels[0] > 0);

        // A host lookup failure through the four-argument callback hides the view and shows the
        // offline toast.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://m.wannianli.tianqi.com");
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hidingScriptsRepeatEvery200msUntilDestroyed() {
        open();
        // Each pass loads a blank page and runs 200 ms of the main looper. Finding the hiding
        // script loaded both times shows it is posted again on a 200 ms period.
        for (int i = 0; i < 2; i++) {
            webView.loadUrl("about:blank");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals("javascript:hideOther();", shadowOf(webView).getLastLoadedUrl());
        }
        // After destroy, a full second (five periods) runs no script, so about:blank stays the
        // last URL.
        controller.destroy();
        webView.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryElseAsksToPressAgain() {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // WebView.dispatchKeyEvent goes to the browser engine, which Robolectric lacks: call the screen's key listener
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        shadowOf(webView).setCanGoBack(true);
        // With history, back is consumed, goes back once and shows no toast.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        shadowOf(webView).setCanGoBack(false);
        // Without history, the first press is consumed with a toast and the screen keeps running.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
    }
}
