/*
 * Connects the view fields of UpReceiptActivity to the views of its layout, and sends clicks on
 * three of those views to the activity's onViewClicked. The constructor looks up each view by ID
 * under a root view, casts it to the field's type and stores it on the target. unbind later drops
 * those references and the click listeners again. Construction must come before unbind, and unbind
 * may run only once per binding, because a second call finds the target already cleared and
 * throws.
 */
package nordavik.floor.com.activity.upreceipt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;

/**
 * Keeps a reference to the activity until unbind, so that its fields and listeners can all be
 * cleared from one place.
 */
public class UpReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private UpReceiptActivity target;

  /**
   * The three clickable views are also kept here, apart from the target's fields, so unbind can
   * still remove their listeners after those fields are nulled.
   */
  private View imgReturnView;

  private View llBottomView;

  private View tvUploadView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content can be
   * found. The layout must already be inflated into the window, or the required lookups below
   * fail.
   */
  public UpReceiptActivity_ViewBinding(UpReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpReceiptActivity_ViewBinding(final UpReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this ID exists under the root. The description
    // string names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'imgReturn' and method 'onViewClicked'");
    target.imgReturn = Utils.castView(view, R.id.img_return, "field 'imgReturn'", ImageView.class);
    imgReturnView = view;
    // The debouncing listener suppresses bursts of repeated clicks and then hands the clicked view
    // to onViewClicked, which has to tell the three clickable views apart by their IDs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are looked up and cast in one step. A view of the wrong type in
    // the layout therefore fails here, not at first use.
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
    // Follows the same pattern as the return image: llBottom both fills a field and forwards its
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recUpImg = Utils.findRequiredViewAsType(source, R.id.rec_up_img, "field 'recUpImg'", RecyclerView.class);
    target.llUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    target.tvCustomNote = Utils.findRequiredViewAsType(source, R.id.tv_custom_note, "field 'tvCustomNote'", TextView.class);
    target.tvMessageNote = Utils.findRequiredViewAsType(source, R.id.tv_message_note, "field 'tvMessageNote'", TextView.class);
    target.llOrderPhoto = Utils.findRequiredViewAsType(source, R.id.ll_order_photo, "field 'llOrderPhoto'", LinearLayout.class);
    // This is the third clickable view; unbind removes its listener together with the other two.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets it be nulled at once, so any second call throws at the
    // check below before it touches anything.
    UpReceiptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after unbind;
    // this list must stay in step with the constructor.
    target.imgReturn = null;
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
    target.recUpImg = null;
    target.llUpload = null;
    target.tvCustomNote = null;
    target.tvMessageNote = null;
    target.llOrderPhoto = null;
    target.tvUpload = null;

    // Each anonymous listener holds the target activity, so the listeners are removed to stop the
    // views from keeping it reachable.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
  }
}
