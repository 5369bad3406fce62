/*
 * Sends POST requests through one shared OkHttpClient and one Gson. Both postAsyn forms build a
 * body, form-encoded or multipart, and pass it to enqueue. enqueue may show a progress dialog,
 * then queues the call; on the network thread it reads the body and converts it to the callback's
 * captured type. deliver then posts to the main looper, dismisses the dialog, and calls exactly
 * one of onError or onResponse with the request's tag.
 */
package cn.telravio.lift.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * POSTs in the background and hands the answer, parsed with Gson into the callback's type, to the
 * callback on the main thread. With showDialog a progress dialog shows meanwhile.
 */
public class OkHttpClientManager {

    /**
     * Shared by every call so that connections and threads are reused.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();
    private static Gson mGson = new Gson();

    /**
     * 表单提交（params 可为 null）
     */
    public static <T> void postAsyn(Context context, String url, Map<String, String> params,
                                    BaseDelegate.ResultCallback<T> callback, boolean showDialog) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // With null params an empty form body is still sent.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(context, new Request.Builder().url(url).post(builder.build()).build(), callback, showDialog);
    }

    /**
     * 带文件的表单提交，files 的键为文件的表单名
     */
    public static <T> void postAsyn(Context context, String url, Map<String, String> params, Map<String, File> files,
                                    BaseDelegate.ResultCallback<T> callback, boolean showDialog) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Unlike the form version, this one needs params and files to be non-null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // Each file part carries its own file name and a generic binary content type.
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
        }
        enqueue(context, new Request.Builder().url(url).post(builder.build()).build(), callback, showDialog);
    }

    private static <T> void enqueue(Context context, Request request, final BaseDelegate.ResultCallback<T> callback,
                                    boolean showDialog) {
        // When showDialog is true, context must be able to show a dialog and this call must run on
        // the main thread.
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(context, null, "加载中...") : null;
        // Bound to the main looper, so deliver runs the callbacks on the UI thread whichever
        // thread started the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(handler, dialog, callback, request, null, e);
            }

            @Override
            public void onResponse(Response response) {
                Object result = null;
                Exception error = null;
                try {
                    // A non-2xx status becomes an IOException, so the caller's onError receives
                    // for example "HTTP 500" instead of a parsed body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    // A String type argument gets the raw body; any other type goes through Gson,
                    // so a SuperModel callback receives the JSON object mapped onto SuperModel.
                    result = callback.mType == String.class ? body : mGson.fromJson(body, callback.mType);
                } catch (Exception e) {
                    error = e;
                }
                // The tag comes from the request the response answered, which is what the callback
                // receives.
                deliver(handler, dialog, callback, response.request(), result, error);
            }
        });
    }

    private static <T> void deliver(Handler handler, final ProgressDialog dialog, final BaseDelegate.ResultCallback<T> callback,
                                    final Request request, final Object result, final Exception error) {
        handler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The dialog is dismissed on both paths, error or success.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (error != null) {
                    // Parse failures arrive here too, as the exception Gson threw.
                    callback.onError(request, request.tag(), error);
                } else {
                    callback.onResponse((T) result, request.tag());
                }
            }
        });
    }
}
