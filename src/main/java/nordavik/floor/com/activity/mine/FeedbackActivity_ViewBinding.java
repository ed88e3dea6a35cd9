/*
 * Binds the feedback screen's text box and submit button into FeedbackActivity and forwards button
 * clicks to its onClick. unbind clears those fields and the listener, and it throws if called
 * twice.
 */
package nordavik.floor.com.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View btContinueViewRef;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searches from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
        View btContinueView = Utils.findRequiredView(source, R.id.bt_continue, "field 'bt_continue' and method 'onClick'");
        target.bt_continue = Utils.castView(btContinueView, R.id.bt_continue, "field 'bt_continue'", Button.class);
        this.btContinueViewRef = btContinueView;
        // Uses debounced click forwarding; onClick still switches on the view id.
        btContinueView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        FeedbackActivity target = this.target;
        // A null target means the bindings were already cleared.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.et_feedback = null;
            target.bt_continue = null;
            this.btContinueViewRef.setOnClickListener(null);
            this.btContinueViewRef = null;
        }
    }
}
