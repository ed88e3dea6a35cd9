/*
 * Wires one VerificationActivity instance to its inflated layout by looking up each view by id,
 * assigning it to the activity's field and, for the clickable ids, keeping a private reference
 * next to a debounced listener. The one-argument constructor searches the window's decor view, so
 * the activity's content view must already be set. Any missing id, or a view of the wrong class,
 * makes the lookup throw an exception that names the field. The binding owns its target until
 * unbind, which may run only once.
 */
package nordavik.floor.com.activity.verification;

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

import nordavik.floor.com.R;

/**
 * Binds VerificationActivity's views to its fields and sends clicks on four of them to
 * onViewClicked. unbind() reverses both steps.
 */
public class VerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; null afterwards marks the binding as cleared.
   */
  private VerificationActivity target;

  /**
   * The clickable views are kept here because tv_confirm and tv_scan_continue have no activity
   * field, and unbind still has to detach their listeners.
   */
  private View ivBackView;
  private View llBottomView;
  private View tvConfirmView;
  private View tvScanContinueView;

  /**
   * Searches the whole window through the decor view, so calling this before setContentView makes
   * every required lookup throw.
   */
  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing; this
    // one view serves as both the imgReturn field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgReturn' and method 'onViewClicked'");
    target.imgReturn = Utils.castView(view, R.id.iv_back, "field 'imgReturn'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled its next message, so a double tap reaches onViewClicked once. The tapped view is
    // passed on so onViewClicked can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvBarcodeNum = Utils.findRequiredViewAsType(source, R.id.tv_barcode_num, "field 'tvBarcodeNum'", TextView.class);
    target.tvSweptBarcodeNum = Utils.findRequiredViewAsType(source, R.id.tv_swept_barcode_num, "field 'tvSweptBarcodeNum'", TextView.class);
    target.tvNormalTemperature = Utils.findRequiredViewAsType(source, R.id.tv_normal_temperature, "field 'tvNormalTemperature'", TextView.class);
    target.tvFrozenFood = Utils.findRequiredViewAsType(source, R.id.tv_frozen_food, "field 'tvFrozenFood'", TextView.class);
    target.tvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'", TextView.class);
    target.tv_scanNum = Utils.findRequiredViewAsType(source, R.id.tv_scanNum, "field 'tv_scanNum'", TextView.class);
    target.tvDeliveryWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_delivery_warehouse, "field 'tvDeliveryWarehouse'", TextView.class);
    target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'", TextView.class);
    target.tvDeliveryman = Utils.findRequiredViewAsType(source, R.id.tv_deliveryman, "field 'tvDeliveryman'", TextView.class);
    target.llDeliveryman = Utils.findRequiredViewAsType(source, R.id.ll_deliveryman, "field 'llDeliveryman'", LinearLayout.class);
    target.llOrderXinxi = Utils.findRequiredViewAsType(source, R.id.ll_order_xinxi, "field 'llOrderXinxi'", LinearLayout.class);
    target.llGoodsXinxi = Utils.findRequiredViewAsType(source, R.id.ll_goods_xinxi, "field 'llGoodsXinxi'", LinearLayout.class);
    target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", RecyclerView.class);
    target.recScan = Utils.findRequiredViewAsType(source, R.id.rec_scan, "field 'recScan'", RecyclerView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tvCustomNote = Utils.findRequiredViewAsType(source, R.id.tv_custom_note, "field 'tvCustomNote'", TextView.class);
    target.tvMessageNote = Utils.findRequiredViewAsType(source, R.id.tv_message_note, "field 'tvMessageNote'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    // tv_confirm and tv_scan_continue are click sources only; the activity has no field for them,
    // so this class keeps the only reference.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_continue, "method 'onViewClicked'");
    tvScanContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field first means a second call finds null and throws
    // IllegalStateException instead of nulling the fields again.
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view; any activity code that reads these
    // fields after unbind gets null.
    target.imgReturn = null;
    target.tvOrderNo = null;
    target.tvBarcodeNum = null;
    target.tvSweptBarcodeNum = null;
    target.tvNormalTemperature = null;
    target.tvFrozenFood = null;
    target.tvFresh = null;
    target.tvConsignee = null;
    target.tvConsigneePhone = null;
    target.tv_scanNum = null;
    target.tvDeliveryWarehouse = null;
    target.tvConsigneeAddress = null;
    target.tvDeliveryman = null;
    target.llDeliveryman = null;
    target.llOrderXinxi = null;
    target.llGoodsXinxi = null;
    target.recList = null;
    target.recScan = null;
    target.ivBottom = null;
    target.llBottom = null;
    target.ll_content = null;
    target.tvCustomNote = null;
    target.tvMessageNote = null;
    target.tvBottom = null;

    // Listeners are also removed from the views themselves, so a view that outlives the activity
    // no longer calls back into it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvScanContinueView.setOnClickListener(null);
    tvScanContinueView = null;
  }
}
