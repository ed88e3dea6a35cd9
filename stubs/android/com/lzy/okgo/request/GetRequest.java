/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo): a GET with its parameters in the query. */
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.Request.Builder builder) {
        return builder.url(urlWithParams());
    }
}
