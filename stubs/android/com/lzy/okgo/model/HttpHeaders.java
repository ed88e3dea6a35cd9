/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo): request headers by name. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }
}
