package com.guoquan.yunpu.util;

import nordavik.floor.com.MyApplication;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.eventbus.EventUnLogin;
import nordavik.floor.com.util.T;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads the server's reply envelope: code 200 calls the listener; any other code shows msg, and
 * 401 (not logged in) also posts EventUnLogin. A reply that was not JSON (null) does nothing.
 */
public class ComTools {
    public void parsingReturnData(BaseBean bean, OnParsingReturnListener listener) {
        if (bean == null) {
            return;
        }
        if (bean.getCode() == 200) {
            listener.onParsingSuccess();
            return;
        }
        if (bean.getMsg() != null) {
            T.showShort(MyApplication.getInstance(), bean.getMsg());
        }
        if (bean.getCode() == 401) {
            EventBus.getDefault().post(new EventUnLogin());
        }
    }

    public interface OnParsingReturnListener {
        void onParsingSuccess();
    }
}
