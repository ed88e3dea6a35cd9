/*
 * Binds the views of OrderDetailActivity's layout to the activity's fields and wires the bottom
 * row's click handler, and unbind undoes both. The one-argument constructor takes the window's
 * decor view as the root and hands off to the two-argument constructor, which finds each required
 * view by id and casts it into the matching field. The ll_bottom view is also kept in view7f090143
 * so that unbind can detach its listener. unbind clears every field and works only once per
 * instance.
 */
package nordavik.floor.com.activity.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private OrderDetailActivity target;

  /**
   * Keeps the ll_bottom view so unbind can remove the click listener, which would otherwise keep
   * holding a reference to the target.
   */
  private View view7f090143;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Looks up views under the window's decor view, so this must run after the activity's content
    // view has been set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvBarcodeNum = Utils.findRequiredViewAsType(source, R.id.tv_barcode_num, "field 'tvBarcodeNum'", TextView.class);
    target.tvSweptBarcodeNum = Utils.findRequiredViewAsType(source, R.id.tv_swept_barcode_num, "field 'tvSweptBarcodeNum'", TextView.class);
    target.tvNormalTemperature = Utils.findRequiredViewAsType(source, R.id.tv_normal_temperature, "field 'tvNormalTemperature'", TextView.class);
    target.tvFrozenFood = Utils.findRequiredViewAsType(source, R.id.tv_frozen_food, "field 'tvFrozenFood'", TextView.class);
    target.tvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'", TextView.class);
    target.tvDeliveryWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_delivery_warehouse, "field 'tvDeliveryWarehouse'", TextView.class);
    target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'", TextView.class);
    target.tvDeliveryman = Utils.findRequiredViewAsType(source, R.id.tv_deliveryman, "field 'tvDeliveryman'", TextView.class);
    target.llDeliveryman = Utils.findRequiredViewAsType(source, R.id.ll_deliveryman, "field 'llDeliveryman'", LinearLayout.class);
    target.llOrderXinxi = Utils.findRequiredViewAsType(source, R.id.ll_order_xinxi, "field 'llOrderXinxi'", LinearLayout.class);
    target.llGoodsXinxi = Utils.findRequiredViewAsType(source, R.id.ll_goods_xinxi, "field 'llGoodsXinxi'", LinearLayout.class);
    target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    // ll_bottom is fetched untyped first because the same View is both cast into the llBottom
    // field and given the click listener below.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view7f090143 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, then forwards the clicked view to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCustomNote = Utils.findRequiredViewAsType(source, R.id.tv_custom_note, "field 'tvCustomNote'", TextView.class);
    target.tvMessageNote = Utils.findRequiredViewAsType(source, R.id.tv_message_note, "field 'tvMessageNote'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvBarcodeNum = null;
    target.tvSweptBarcodeNum = null;
    target.tvNormalTemperature = null;
    target.tvFrozenFood = null;
    target.tvFresh = null;
    target.tvConsignee = null;
    target.tvConsigneePhone = null;
    target.tvDeliveryWarehouse = null;
    target.tvConsigneeAddress = null;
    target.tvDeliveryman = null;
    target.llDeliveryman = null;
    target.llOrderXinxi = null;
    target.llGoodsXinxi = null;
    target.recList = null;
    target.tvBottom = null;
    target.ivBottom = null;
    target.llBottom = null;
    target.tvCustomNote = null;
    target.tvMessageNote = null;

    // Detaches the listener before dropping the reference, so the ll_bottom view no longer holds
    // an inner class that points at the activity.
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
