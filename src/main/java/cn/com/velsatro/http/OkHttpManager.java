/*
 * Builds an OkHttp request for a full URL in one of three body forms and passes it to enqueue.
 * enqueue reads the reply on OkHttp's thread, parses it with Gson into the type that
 * NetCallBack.getType() reads from the subclass, and posts the result to the main looper. A
 * network error, a non-2xx status and a read or parse exception all go through fail, which also
 * posts to the main thread. Once a request is enqueued, it therefore ends in exactly one onSuccess
 * or one onFailure call.
 */
package cn.com.velsatro.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain OkHttp requests to full URLs (usually {@link HttpReqUrl} members). The JSON reply is parsed
 * with Gson into the callback's type argument and handed over on the main thread.
 */
public class OkHttpManager {

    /** GET, parameters in the query string. */
    private static final int TYPE_GET = 0;
    /** POST, parameters as a JSON object. */
    private static final int TYPE_POST_JSON = 1;
    /** POST, parameters as a urlencoded form. */
    private static final int TYPE_POST_FORM = 2;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    /**
     * One client is shared by every request, so its connection pool and dispatcher threads are
     * reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Same as the five-argument form, but sends no "version" header.
     */
    public static <T> void requestAsyn(String url, int type, Map<String, ?> params, NetCallBack<T> callBack) {
        requestAsyn(url, type, params, null, callBack);
    }

    /**
     * @param type    {@link #TYPE_GET}, {@link #TYPE_POST_JSON} or {@link #TYPE_POST_FORM}
     * @param params  request parameters; may be null
     * @param version API version of the endpoint (e.g. "v2"), sent as the "version" header; may be null
     */
    public static <T> void requestAsyn(String url, int type, Map<String, ?> params, String version, NetCallBack<T> callBack) {
        Request.Builder builder = new Request.Builder();
        // The type constants are private, so callers pass the raw ints; any value other than 0 or
        // 1 goes to the form branch and is sent as a form POST.
        if (type == TYPE_GET) {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL; this happens on the
            // caller's thread before enqueue, so it never reaches onFailure.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // text() turns a null value into an empty string, so {page=2, q=null} becomes
                    // ?page=2&q=.
                    urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
                }
            }
            builder.url(urlBuilder.build()).get();
        } else if (type == TYPE_POST_JSON) {
            // Gson serialises the map, so numbers and booleans keep their JSON types, whereas the
            // GET and form branches send toString() text; null params send an empty object.
            String json = params == null ? "{}" : gson.toJson(params);
            builder.url(url).post(RequestBody.create(JSON, json));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    form.add(entry.getKey(), text(entry.getValue()));
                }
            }
            builder.url(url).post(form.build());
        }
        if (version != null) {
            builder.header("version", version);
        }
        enqueue(builder.build(), callBack);
    }

    /**
     * Multipart POST: every parameter as a text part, then files.get(i) as a file part named
     * names.get(i).
     */
    public static <T> void getFileRequest(String url, Map<String, ?> params, List<File> files, List<String> names, NetCallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), text(entry.getValue()));
            }
        }
        // Files and names are paired by index up to files.size(), so files must not be null and
        // names must be at least as long as files.
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // The file's own name becomes the part's filename.
            body.addFormDataPart(names.get(i), file.getName(), RequestBody.create(FILE, file));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private static <T> void enqueue(Request request, final NetCallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before the status check; an IOException here is
                    // caught below and reported through fail.
                    String body = response.body().string();
                    // A non-2xx reply is reported as, for example, "HTTP 404" and is never parsed.
                    if (!response.isSuccessful()) {
                        fail(callBack, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Parsing runs on OkHttp's thread; a reply that does not fit the type throws
                    // and goes to the catch, and an empty body yields null, which is passed to
                    // onSuccess.
                    final T result = gson.fromJson(body, callBack.getType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // This catches read and parse errors only; an exception thrown inside
                    // onSuccess happens later on the main thread and is not caught here.
                    fail(callBack, e);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for a bad status.
                    response.close();
                }
            }
        });
    }

    private static void fail(final NetCallBack<?> callBack, Exception e) {
        // Falls back to toString() when the exception has no message, so onFailure never receives
        // null.
        final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(msg);
            }
        });
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
