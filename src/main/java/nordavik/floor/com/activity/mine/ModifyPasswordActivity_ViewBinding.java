/*
 * Attaches the password form's three text fields, confirm button and three eye icons to
 * ModifyPasswordActivity. Clicks on the button and icons go to its single onClick, which picks the
 * action by view id. Each view with a listener is also kept here so unbind can detach it. unbind
 * clears the activity's fields and the listeners in one pass, and it throws if the bindings were
 * already cleared.
 */
package nordavik.floor.com.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    /**
     * These references are used only by unbind to remove click listeners.
     */
    private View btContinueViewRef;
    private View ivOldEyeViewRef;
    private View ivNewEyeViewRef;
    private View ivRenewEyeViewRef;

    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // The decor view is the search root, so the content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        // The text fields get no listeners here; their watchers are added in the activity's
        // initView.
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'et_newPassword'", EditText.class);
        target.et_newPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_newPasswordRepeat, "field 'et_newPasswordRepeat'", EditText.class);

        // A missing or wrong-typed view makes construction fail, with the quoted field name in the
        // error.
        View view_bt = Utils.findRequiredView(source, R.id.bt_continue, "field 'bt_continue' and method 'onClick'");
        target.bt_continue = Utils.castView(view_bt, R.id.bt_continue, "field 'bt_continue'", Button.class);
        this.btContinueViewRef = view_bt;
        // All four listeners forward to the same onClick; DebouncingOnClickListener filters out
        // clicks that arrive too close together.
        view_bt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view_ivOldEye = Utils.findRequiredView(source, R.id.iv_old_eye, "field 'ivOldEye' and method 'onClick'");
        target.ivOldEye = Utils.castView(view_ivOldEye, R.id.iv_old_eye, "field 'ivOldEye'", ImageView.class);
        this.ivOldEyeViewRef = view_ivOldEye;
        view_ivOldEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view_ivNewEye = Utils.findRequiredView(source, R.id.iv_new_eye, "field 'ivNewEye' and method 'onClick'");
        target.ivNewEye = Utils.castView(view_ivNewEye, R.id.iv_new_eye, "field 'ivNewEye'", ImageView.class);
        this.ivNewEyeViewRef = view_ivNewEye;
        view_ivNewEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view_ivRenewEye = Utils.findRequiredView(source, R.id.iv_renew_eye, "field 'ivRenewEye' and method 'onClick'");
        target.ivRenewEye = Utils.castView(view_ivRenewEye, R.id.iv_renew_eye, "field 'ivRenewEye'", ImageView.class);
        this.ivRenewEyeViewRef = view_ivRenewEye;
        view_ivRenewEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled so the activity stops holding these views after unbind.
        target.et_password = null;
        target.et_newPassword = null;
        target.et_newPasswordRepeat = null;
        target.bt_continue = null;
        target.ivOldEye = null;
        target.ivNewEye = null;
        target.ivRenewEye = null;

        // Removing listeners lets go of the anonymous listeners, each of which captures the
        // activity.
        btContinueViewRef.setOnClickListener(null);
        btContinueViewRef = null;
        ivOldEyeViewRef.setOnClickListener(null);
        ivOldEyeViewRef = null;
        ivNewEyeViewRef.setOnClickListener(null);
        ivNewEyeViewRef = null;
        ivRenewEyeViewRef.setOnClickListener(null);
        ivRenewEyeViewRef = null;
    }
}
