/*
 * Sends GET requests on one shared OkHttpClient and routes the outcome into a CallBackUtil.
 * Network errors and non-2xx replies both end in onError.
 */
package co.telnofen.bxsdkdemo.net.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    // 异步 GET, 返回体交给 callBack
    public static void okHttpGet(String url, final CallBackUtil callBack) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 500 reply, for example, becomes onError with an IOException reading "HTTP
                // 500", so callers see it as a failure just like a lost connection.
                if (response.isSuccessful()) {
                    callBack.onSuccess(call, response);
                } else {
                    callBack.onError(call, new IOException("HTTP " + response.code()));
                }
                response.close();
            }
        });
    }
}
