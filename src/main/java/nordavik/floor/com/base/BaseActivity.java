/*
 * Base for the app's activities. onCreate inflates the subclass's layout, binds its annotated
 * views and creates the shared helpers, and only then calls initView, so bound fields are ready
 * there. It also offers a loading dialog built on first use, a short toast, a tap-rate check,
 * shortcuts for starting activities and keyboard hiding. setTitle and setBackBtn need initToolbar
 * to have run first, and the layout must contain the title and iv_back views.
 */
package nordavik.floor.com.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.guoquan.yunpu.util.ComTools;

import nordavik.floor.com.R;

/**
 * Sets the layout, binds the views, then calls initView. The toolbar (layout_toolbar) is found by
 * initToolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 500;

    protected Context mContext;
    protected ComTools comTools;
    protected TextView title;
    private View backView;
    private Dialog loadingDialog;
    /**
     * Starts one interval in the past, so the first tap is never counted as fast.
     */
    private long lastClickTime = -FAST_CLICK_MS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        mContext = this;
        comTools = new ComTools();
        // Runs last so that initView sees the bound views, mContext and comTools.
        initView(savedInstanceState);
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract int getLayoutResId();

    public void initToolbar() {
        title = findViewById(R.id.title);
        backView = findViewById(R.id.iv_back);
    }

    public void setTitle(String text) {
        // Throws a NullPointerException if initToolbar has not run or the layout has no title
        // view.
        title.setText(text);
    }

    public void setBackBtn(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void showLoading() {
        // The dialog is built once and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.dialog_loading);
        }
        // Skipped while the activity is finishing, so no dialog is shown over a closing window.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void T(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // Every call, fast or not, becomes the new reference time: taps at t, t+400 and t+800 ms
        // return false, true, true.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not outlive its activity.
        dismissLoading();
        super.onDestroy();
    }
}
