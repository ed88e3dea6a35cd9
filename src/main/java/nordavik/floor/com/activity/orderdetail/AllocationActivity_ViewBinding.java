/*
 * Wires AllocationActivity's driver and car text views and sends clicks on its continue button and
 * driver row to its onClick through debouncing listeners; unbind undoes all of it.
 */
package nordavik.floor.com.activity.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;

public class AllocationActivity_ViewBinding implements Unbinder {
  private AllocationActivity target;

  /**
   * Kept so that unbind can detach the click listeners the constructor set.
   */
  private View btContinueView;
  private View llDriverView;

  public AllocationActivity_ViewBinding(AllocationActivity target) {
    // With no source view given, the views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AllocationActivity_ViewBinding(final AllocationActivity target, View source) {
    this.target = target;

    View view;
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tv_driver'", TextView.class);
    target.et_car = Utils.findRequiredViewAsType(source, R.id.et_car, "field 'et_car'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_continue, "method 'onClick'");
    btContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_driver, "method 'onClick'");
    llDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllocationActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The bound fields are nulled so the activity no longer refers to the views after unbinding.
    target.tv_driver = null;
    target.et_car = null;

    btContinueView.setOnClickListener(null);
    btContinueView = null;
    llDriverView.setOnClickListener(null);
    llDriverView = null;
  }
}
