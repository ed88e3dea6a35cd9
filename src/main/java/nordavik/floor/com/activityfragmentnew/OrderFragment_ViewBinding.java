/*
 * Looks up seven views in the fragment's root view and stores each one in a field of the fragment.
 * It wires both buttons to the fragment's single onClick, which has to tell them apart by the view
 * it receives. The binding keeps the fragment and the two clickable views so that unbind can null
 * the fields and detach the listeners. unbind may run only once.
 */
package nordavik.floor.com.activityfragmentnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import nordavik.floor.com.R;

/**
 * Binds OrderFragment's fields and sends clicks on the allocation and self-pickup buttons to
 * onClick.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings are already gone.
   */
  private OrderFragment target;

  /**
   * Held apart from the fragment's own field so that unbind can still reach the view after it has
   * cleared that field.
   */
  private View tvOrderAllotView;
  private View tvOneselfDeliveryView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from source or the view is
    // not of the stated class; the quoted text names the field in that failure.
    target.fragmentOrderRvList = Utils.findRequiredViewAsType(source, R.id.fragment_order_rv_list, "field 'fragmentOrderRvList'", RecyclerView.class);
    target.fragmentOrderSrl = Utils.findRequiredViewAsType(source, R.id.fragment_order_srl, "field 'fragmentOrderSrl'", SmartRefreshLayout.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ImageView.class);
    // The untyped lookup is used here because the same view is needed twice: as a TextView field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_order_allot, "field 'tvOrderAllot' and method 'onClick'");
    target.tvOrderAllot = Utils.castView(view, R.id.tv_order_allot, "field 'tvOrderAllot'", TextView.class);
    tvOrderAllotView = view;
    // Both listeners forward to the same onClick, so the fragment must switch on the id of the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oneself_delivery, "field 'tvOneselfDelivery' and method 'onClick'");
    target.tvOneselfDelivery = Utils.castView(view, R.id.tv_oneself_delivery, "field 'tvOneselfDelivery'", TextView.class);
    tvOneselfDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    target.llDeliverySelect = Utils.findRequiredViewAsType(source, R.id.ll_delivery_select, "field 'llDeliverySelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentOrderRvList = null;
    target.fragmentOrderSrl = null;
    target.imgLoading = null;
    target.tvOrderAllot = null;
    target.tvOneselfDelivery = null;
    target.tvSelectedNum = null;
    target.llDeliverySelect = null;

    // The listeners captured target, so removing them stops the views from reaching the fragment
    // if they outlive it.
    tvOrderAllotView.setOnClickListener(null);
    tvOrderAllotView = null;
    tvOneselfDeliveryView.setOnClickListener(null);
    tvOneselfDeliveryView = null;
  }
}
