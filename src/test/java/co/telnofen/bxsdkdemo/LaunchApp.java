/*
 * Walks the app screen by screen. Each intent is built into an activity, the WebView URL and the
 * latest toast are printed, and the intent that screen started drives the next pass. When a config
 * file is given, a MockWebServer reached through proxy properties answers with it.
 */
package co.telnofen.bxsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import co.telnofen.bxsdkdemo.ui.activity.GuideActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's part, with Robolectric as the phone; not a test (see README). It starts GuideActivity as a launcher does,
 * opens each screen that the app asks for in turn and prints what the user sees.
 * -Dsim: the SIM operator (none when left out); -Dconfig: the file whose JSON the config server answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // When -Dsim is absent, the operator is set to null.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(System.getProperty("sim"));
        String config = System.getProperty("config");
        if (config != null) {
            MockWebServer server = new MockWebServer();
            // Only one response is queued, so only the first config request gets the file's JSON.
            server.enqueue(new MockResponse().setBody(new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8)));
            useAsConfigServer(server);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, GuideActivity.class);
        // getNextStartedActivity removes the intent it returns, so the loop ends once a screen
        // starts nothing new.
        while (intent != null) {
            Activity screen = open(intent);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            WebView webView = screen.findViewById(R.id.web_interface);
            if (webView != null) {
                System.out.println("web view loads: " + shadowOf(webView).getLastLoadedUrl());
            }
            // The latest toast is kept across screens within this run, so a toast from one screen
            // is printed again for later ones.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    /** Stands in for config.example: OkHttp's MockWebServer, reached through the JVM's proxy setting. */
    public static void useAsConfigServer(MockWebServer server) {
        // OkHttp's default proxy selector now sends plain http requests to the mock server. The
        // server then sees the absolute URL in the request line, as GuideActivityTest asserts.
        // These properties stay set for the rest of the JVM.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Opens the screen that the intent names; the guide gets up to 5 s to answer the config. */
    public static Activity open(Intent intent) throws Exception {
        // The intent must name its class explicitly, as the setClass launcher intent and the
        // intents started by screens do.
        Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // At most 100 passes of 50 ms. Only a GuideActivity that has neither finished nor shown a
        // toast is waited on. Each idle runs callbacks posted to the main looper, such as
        // CallBackUtil's results.
        for (int i = 0; i < 100 && screen instanceof GuideActivity && !screen.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }
}
