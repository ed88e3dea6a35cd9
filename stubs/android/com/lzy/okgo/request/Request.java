/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo): what GET and POST requests share. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    protected Request(String url) {
        this.url = url;
        headers.putAll(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is left out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // This stub ignores isReplace, as does the int overload, so a repeated key always replaces
        // its value; in OkGo, false keeps the old value and adds the new one beside it.
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request.Builder build(okhttp3.Request.Builder builder);

    protected String urlWithParams() {
        StringBuilder result = new StringBuilder(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            char last = result.charAt(result.length() - 1);
            if (result.indexOf("?") < 0) {
                result.append('?');
            } else if (last != '?' && last != '&') {
                result.append('&');
            }
            try {
                result.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return result.toString();
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        headers.forEach(builder::header);
        okhttp3.Request request = build(builder).build();
        main.post(callback::onStart);
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    // This error response carries no exception, unlike OkGo, whose error Response
                    // also holds the Throwable that caused it.
                    callback.onError(new Response<>(null, null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) throws IOException {
                ResponseBody body = raw.body();
                String text = body == null ? "" : body.string();
                // The body is read here, so the raw response gets a fresh copy that can be read again.
                okhttp3.Response readable = raw.newBuilder()
                        .body(ResponseBody.create(body == null ? null : body.contentType(), text)).build();
                Response<String> response = new Response<>(text, readable);
                boolean failed = raw.code() == 404 || raw.code() >= 500;
                main.post(() -> {
                    if (failed) {
                        callback.onError(response);
                    } else {
                        callback.onSuccess(response);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
