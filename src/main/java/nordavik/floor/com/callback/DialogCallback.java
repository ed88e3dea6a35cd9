package nordavik.floor.com.callback;

import android.app.Activity;
import android.app.Dialog;

import com.lzy.okgo.callback.StringCallback;

import nordavik.floor.com.R;

/**
 * A request callback that shows a loading dialog over the activity while the request runs.
 */
public abstract class DialogCallback extends StringCallback {
    private final Dialog dialog;

    public DialogCallback(Activity activity, boolean cancelable) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(cancelable);
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
