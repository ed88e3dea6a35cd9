/*
 * Part of the OkGo stand-in (see com.lzy.okgo.OkGo): a POST whose body is the one given, or a
 * multipart form when a file parameter is present, or else the parameters as a form.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, File> files = new LinkedHashMap<>();
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        requestBody = body;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.Request.Builder builder) {
        RequestBody body = requestBody;
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach(multipart::addFormDataPart);
            files.forEach((key, file) -> multipart.addFormDataPart(key, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
            body = multipart.build();
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            body = form.build();
        }
        return builder.url(url).post(body);
    }
}
