/*
 * Wires the login screen's views into the LoginActivity fields and routes their clicks back to it,
 * then undoes all of that in unbind. The two-argument constructor looks up each view under the
 * given root, casts it to the field's type and stores it on the target. It then attaches a
 * listener that forwards to onViewClicked or onLongClick. Views that carry a listener are also
 * kept in this object so unbind can detach those listeners. unbind may run only once, because a
 * second call throws.
 */
package nordavik.floor.com.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;
import nordavik.floor.com.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private LoginActivity target;

    /**
     * Views with listeners are kept here only so unbind can clear those listeners.
     */
    private View tvLoginView;
    private View ivLoginLogoView;
    private View iv_eyeView;
    private View yszcView;
    /**
     * The agree checkbox has no field on the target; it is bound only for its click listener.
     */
    private View cb_isAgree;//同意登录协议

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // The quoted description appears in the error raised when the id is absent from the layout
        // or the view has another type.
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", ClearEditText.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        View view_tvLogin = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view_tvLogin, R.id.tv_login, "field 'tvLogin'", Button.class);
        tvLoginView = view_tvLogin;
        // DebouncingOnClickListener filters out clicks that arrive too close together before it
        // calls doClick.
        view_tvLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // tvLogin, iv_eye, yszc and the agree checkbox all share onViewClicked, which has
                // to tell them apart by view id.
                target.onViewClicked(p0);
            }
        });

        View view_ivLoginLogo = Utils.findRequiredView(source, R.id.login_iv_logo, "field 'ivLoginLogo' and method 'onLongClick'");
        target.ivLoginLogo = Utils.castView(view_ivLoginLogo, R.id.login_iv_logo, "field 'ivLoginLogo'", ImageView.class);
        ivLoginLogoView = view_ivLoginLogo;
        // The long press uses a plain listener, not a debouncing one.
        view_ivLoginLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onLongClick(p0);
                // Returning true consumes the long press.
                return true;
            }
        });

        View view_iv_eye = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'onViewClicked'");
        target.iv_eye = Utils.castView(view_iv_eye, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
        iv_eyeView = view_iv_eye;
        view_iv_eye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view_yszc = Utils.findRequiredView(source, R.id.yszc, "field 'yszc' and method 'onViewClicked'");
        target.yszc = Utils.castView(view_yszc, R.id.yszc, "field 'yszc'", TextView.class);
        yszcView = view_yszc;
        view_yszc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The save-password checkbox is bound only as a field, and its clicks are not routed here.
        target.cb_savePassword = Utils.findRequiredViewAsType(source, R.id.cb_save_password, "field 'cb_savePassword'", CheckBox.class);

        // Only a click handler is bound for this view, so the description names just the method.
        View view_cb = Utils.findRequiredView(source, R.id.login_cb_agree, "method 'onViewClicked'");
        cb_isAgree = view_cb;
        cb_isAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editUsername = null;
        target.editPwd = null;
        target.tvLogin = null;
        target.ivLoginLogo = null;
        target.iv_eye = null;
        target.yszc = null;
        target.cb_savePassword = null;
        // Removing listeners lets go of the anonymous listeners, which capture the activity.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        ivLoginLogoView.setOnLongClickListener(null);
        ivLoginLogoView = null;
        iv_eyeView.setOnClickListener(null);
        iv_eyeView = null;
        yszcView.setOnClickListener(null);
        yszcView = null;
        cb_isAgree.setOnClickListener(null);
        cb_isAgree = null;

    }
}
