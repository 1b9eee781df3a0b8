/*
 * Bridges OkHttp's background callbacks to the main thread. The body is parsed on the calling
 * thread, and only the parsed result or the failure is posted to the main looper.
 */
package co.telnofen.bxsdkdemo.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求的回调, onFailure 和 onResponse 都在主线程执行
 */
public abstract class CallBackUtil<T> {
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Parsing runs before the post, so the body is read while the network thread still holds the
     * response. An exception from onParseResponse propagates to the caller, and then onResponse is
     * never posted.
     */
    void onSuccess(Call call, Response response) throws IOException {
        final T result = onParseResponse(call, response);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    void onError(final Call call, final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    public abstract T onParseResponse(Call call, Response response) throws IOException;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(Call call, Response response) throws IOException {
            return response.body().string();
        }
    }
}
