/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo): the body text and okhttp's own response. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    /** Null when no reply came; otherwise its body can still be read. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
