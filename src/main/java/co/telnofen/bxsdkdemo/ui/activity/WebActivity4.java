package co.telnofen.bxsdkdemo.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import co.bxvip.skin.utils.L;
import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;
import co.telnofen.bxsdkdemo.net.NetUtils;
import co.telnofen.bxsdkdemo.util.ProgressDialogUtil;

public class WebActivity4 extends BaseActivity {
    private TextView mTv_title;
    private WebView mWebView;
    private WebSettings mSettings;
    private String mUrl;
    private static final String url1 = "https://m.icaile.com/";
    private static final String url2 = "http://lotto.sina.cn/";
    private static final String url3 = "https://i.7y7.com/";
    private static final String url4 = "https://m.km28.com/";
    private static final String url5 = "https://m.1680268.com/html/public/home.html";
    private static final String url6 = "https://www.qiyuange.com/";
    private static final String url7 = "http://msports.eastday.com/";
    private static final String url8 = "https://m.cubegoal.com/";
    private static final String url9 = "https://m.sohu.com/c/28/?pvid=000115_3w_c";
    private static final String url10 = "https://m.yw11.com/xiaomingdaquan/";
    private static final String url11 = "https://3g.d1xz.net/yunshi/";
    private static final String url12 = "http://m.live.qq.com/match";
    private static final String url13 = "https://m.meiguoshenpo.com/dashi/";
    private static final String url14 = "https://m.meiguoshenpo.com/baike/";
    private static final String url15 = "http://m.woaihuahua.com/jiaocheng/ertong/";
    private static final String url16 = "https://m.wannianli.tianqi.com";
    private static final String DownUrl = "https://download.example/";

    boolean isfinish = false;
    private static String QQSERVICE = "123456789";
    private long exitTime = 0;

    @Override
    protected int setStatusBarColor() {
        return 0;
    }

    @Override
    protected int layoutInit() {
        return R.layout.activity_web_1;
    }

    // 每200ms重复隐藏页面中的多余元素，直到页面销毁
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isfinish) {
                remove(mWebView);
                mHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    };

    @Override
    protected void bindEvent() {
        final boolean isConnected = NetUtils.isConnected(this);
        if (isConnected == false) {
            Toast.makeText(this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialogUtil.showLoading();
            mWebView = findViewById(R.id.web_interface);
            mSettings = mWebView.getSettings();
            mSettings.setJavaScriptEnabled(true);
            mSettings.setDomStorageEnabled(true);
            mSettings.setDatabaseEnabled(true);
            mSettings.setAppCacheEnabled(true);
            String appCaceDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            mSettings.setAppCachePath(appCaceDir);
            mSettings.setBlockNetworkImage(false);// 解决图片不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // 使用宽视口
            mSettings.setUseWideViewPort(true);
            // 支持缩放, 默认true
            mSettings.setSupportZoom(true);
            // 设置内置的缩放控件。若为false，则该WebView不可缩放
            mSettings.setBuiltInZoomControls(true);
            mSettings.setDisplayZoomControls(false);
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 设置为使用webview推荐的窗口 默认false
            mSettings.setLoadWithOverviewMode(true);
            // WebView滚动条显示样式
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.loadUrl("https://m.wannianli.tianqi.com");
            mHandler.sendEmptyMessageDelayed(0, 200);
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        //表示按返回键时的操作
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        } else {
                            exit();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    L.e("qqqqqqqqqqqqqqqqqq" + url);
                    if (url.equals("https://56067334.retail.n.weimob.com/saas/retail/56067334/117790334/shop/index?id=431996") ||
                            url.equals("http://m.ttyingqiu.com/#/login;backUrl=http:%2F%2Fm.ttyingqiu.com%2F%23%2FtjInterpretation%2F409948")) {
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    mWebView.setVisibility(View.GONE);
                    Toast.makeText(WebActivity4.this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
            });
        }
    }

    private void remove(WebView webView) {
        String appHidden = "javascript:function hideOther() {document.getElementById('hhx_download_1').style.display='none'}";
        webView.loadUrl(appHidden);
        webView.loadUrl("javascript:hideOther();");
        String appHidden1 = "javascript:function hideOther() {document.getElementsByClassName('foot')[0].style.display='none'}";
        webView.loadUrl(appHidden1);
        webView.loadUrl("javascript:hideOther();");
        String appHidden2 = "javascript:function hideOther() {document.getElementsByClassName('mlinks')[0].style.display='none'}";
        webView.loadUrl(appHidden2);
        webView.loadUrl("javascript:hideOther();");
        String appHidden3 = "javascript:function hideOther() {document.getElementsByClassName('mlinksCont')[0].style.display='none'}";
        webView.loadUrl(appHidden3);
        webView.loadUrl("javascript:hideOther();");
        String appHidden4 = "javascript:function hideOther() {document.getElementsByClassName('news1')[0].style.display='none'}";
        webView.loadUrl(appHidden4);
        webView.loadUrl("javascript:hideOther();");
        String appHidden5 = "javascript:function hideOther() {document.getElementsByClassName('wnl_news')[3].style.display='none'}";
        webView.loadUrl(appHidden5);
        webView.loadUrl("javascript:hideOther();");
        String appHidden6 = "javascript:function hideOther() {document.getElementsByClassName('qr')[0].style.display='none'}";
        webView.loadUrl(appHidden6);
        webView.loadUrl("javascript:hideOther();");
        String appHidden7 = "javascript:function hideOther() {document.getElementsByClassName('nav_box')[0].style.display='none'}";
        webView.loadUrl(appHidden7);
        webView.loadUrl("javascript:hideOther();");
        String appHidden8 = "javascript:function hideOther() {document.getElementsByTagName('footer')[0].style.display=\"none\";}";
        webView.loadUrl(appHidden8);
        webView.loadUrl("javascript:hideOther();");
        String appHidden9 = "javascript:function hideOther() {document.getElementsByClassName('bag-enter')[0].style.display='none'}";
        webView.loadUrl(appHidden9);
        webView.loadUrl("javascript:hideOther();");
        String appHidden10 = "javascript:function hideOther() {document.getElementsByClassName('texttop')[0].style.display='none';}";
        webView.loadUrl(appHidden10);
        webView.loadUrl("javascript:hideOther();");
        String appHidden11 = "javascript:function hideOther() {document.getElementsByClassName('logo')[0].style.display=\"none\"}";
        webView.loadUrl(appHidden11);
        webView.loadUrl("javascript:hideOther();");
        String appHiddenxx = "javascript:function hideOther() {var a = document.getElementsByTagName('iframe');\n" +
                "                for(var i = 0; i < a.length; i++) {\n" +
                "                \t   a[i].style.display='none';\n" +
                "                 }\n" +
                "}";
        webView.loadUrl(appHiddenxx);
        webView.loadUrl("javascript:hideOther();");
    }


    // 是否安装相应的应用
    private boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        isfinish = true;

    }


}
