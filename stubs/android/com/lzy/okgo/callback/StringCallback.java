/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo): the reply as text, on the main looper. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** Runs before the request is sent. */
    public void onStart() {
    }

    /** Any reply but 404 and 5xx, with its body text. */
    public abstract void onSuccess(Response<String> response);

    /** A 404 or 5xx reply, or none at all. */
    public void onError(Response<String> response) {
    }

    /** Follows onSuccess and onError alike. */
    public void onFinish() {
    }
}
