/*
 * Checks GuideActivity's routing. The SIM operator decides whether the config is fetched, and the
 * fetched JSON, or a failure, decides which screen starts next. Each test uses its own
 * MockWebServer set as the HTTP proxy, and LaunchApp.open waits until the guide finishes or shows
 * a toast.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import co.telnofen.bxsdkdemo.LaunchApp;
import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.start.StartActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test queues responses into its own
     * server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void useConfigServer() {
        LaunchApp.useAsConfigServer(server);
    }

    @After
    public void stopConfigServer() throws Exception {
        server.shutdown();
    }

    /**
     * A null config queues nothing. This is for cases where no request should reach the server, or
     * where the server is already shut down.
     */
    private Activity launch(String operator, MockResponse config) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
        if (config != null) {
            server.enqueue(config);
        }
        return LaunchApp.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
    }

    private Intent route(String config) throws Exception {
        // Returns the intent the guide started without opening it; the operator is fixed to one
        // that fetches the config.
        return shadowOf(launch("46000", new MockResponse().setBody(config))).getNextStartedActivity();
    }

    private static String config(String success, String url) {
        // For example, config("false", url) yields success "false" and showWeb "1" around that
        // url.
        return "{\"success\":\"" + success + "\",\"showWeb\":\"1\",\"url\":\"" + url + "\"}";
    }

    @Test
    public void noSimOrOtherOperatorOpensMainScreen() throws Exception {
        for (String operator : new String[]{null, "310260"}) {
            Activity guide = launch(operator, null);
            assertEquals(WebActivity4.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }
        // Neither case sent any request to the config server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void chineseOperatorsAskTheConfig() throws Exception {
        for (String operator : new String[]{"46000", "46002", "46001", "46003"}) {
            launch(operator, new MockResponse());
            // Each operator must send exactly this request. takeRequest returns null if nothing
            // arrives within 1 s, which fails on getRequestLine.
            assertEquals("GET http://config.example/getAppConfig.php?appid=YOUR_APP_ID HTTP/1.1",
                    server.takeRequest(1, TimeUnit.SECONDS).getRequestLine());
        }
    }

    @Test
    public void emptyUnsuccessfulOrNoWebConfigOpensMainScreen() throws Exception {
        assertEquals(WebActivity4.class.getName(), route("").getComponent().getClassName());
        assertEquals(WebActivity4.class.getName(), route(config("false", "https://a.example/")).getComponent().getClassName());
        // replace turns the only quoted "1", which is showWeb, into "0", since the URL holds no
        // "1".
        assertEquals(WebActivity4.class.getName(), route(config("true", "https://a.example/").replace("\"1\"", "\"0\"")).getComponent().getClassName());
    }

    @Test
    public void configUrlOpensWebScreenShowingIt() throws Exception {
        // Opening the started intent checks that the url reaches the web screen's WebView.
        Activity web = LaunchApp.open(route(config("true", "https://a.example/")));
        assertTrue(web instanceof WebViewActivity);
        assertEquals("https://a.example/", shadowOf((WebView) web.findViewById(R.id.web_interface)).getLastLoadedUrl());
    }

    @Test
    public void bareSchemeStartsTheSdk() throws Exception {
        assertTrue(LaunchApp.open(route(config("true", "https://"))) instanceof StartActivity);
    }

    @Test
    public void failedRequestToastsAndOpensMainScreen() throws Exception {
        // A 500 reply goes through OkhttpUtil's non-2xx branch to onError.
        assertFailureToast(launch("46000", new MockResponse().setResponseCode(500)));
        // Cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        // With the server down, the connection itself fails, which takes OkHttp's onFailure path
        // instead.
        server.shutdown();
        assertFailureToast(launch("46000", null));
    }

    private static void assertFailureToast(Activity guide) {
        assertEquals("咦? 好像断网了, 请确定网络是否正常连接", ShadowToast.getTextOfLatestToast());
        assertEquals(WebActivity4.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
