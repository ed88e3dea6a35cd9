/*
 * Lets a user scan a barcode, shows the order and goods the server returns for it, and confirms
 * receipt of that order. initView sets up both lists and opens the scanner. The scanner's result
 * arrives in onActivityResult, scanCode posts it, and showData either fills the screen or shows a
 * popup. The latest response is held in scanBean, which showData, the goods adapter and the
 * confirm popup all read through getData. Confirming calls receive, whose success shows a popup
 * and closes the activity two seconds later.
 */
package nordavik.floor.com.activity.verification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guoquan.yunpu.util.ComTools;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yzq.zxinglibrary.android.CaptureActivity;

import nordavik.floor.com.R;
import nordavik.floor.com.adapter.CommentAdapter;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.bean.ScanBean;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VerificationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView imgReturn;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_barcode_num)
    TextView tvBarcodeNum;
    @BindView(R.id.tv_swept_barcode_num)
    TextView tvSweptBarcodeNum;
    @BindView(R.id.tv_normal_temperature)
    TextView tvNormalTemperature;
    @BindView(R.id.tv_frozen_food)
    TextView tvFrozenFood;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.tv_deliveryman)
    TextView tvDeliveryman;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_consignee_phone)
    TextView tvConsigneePhone;
    @BindView(R.id.tv_delivery_warehouse)
    TextView tvDeliveryWarehouse;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.ll_deliveryman)
    LinearLayout llDeliveryman;

    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.rec_scan)
    RecyclerView recScan;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_scanNum)
    TextView tv_scanNum;
    @BindView(R.id.tv_custom_note)
    TextView tvCustomNote;
    @BindView(R.id.tv_message_note)
    TextView tvMessageNote;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_verification;
    }

    /**
     * commentAdapter draws orderList and scanCommentAdapter draws scanDataList. Both lists are
     * changed in place and the adapters are then notified, so the list objects must not be
     * replaced.
     */
    CommentAdapter<ScanBean.OrderDetail> commentAdapter;
    CommentAdapter<ScanBean.OrderList> scanCommentAdapter;

    @BindView(R.id.rec_list)
    RecyclerView recList;
    @BindView(R.id.ll_goods_xinxi)
    LinearLayout llGoodsXinxi;


    /**
     * Holds the scanned entries of the current order and is refilled from each successful
     * response.
     */
    private List<ScanBean.OrderList> scanDataList = new ArrayList<>();

    /**
     * orderList is the visible part of allOrderList: either its first three items or all of them,
     * depending on isFold.
     */
    private List<ScanBean.OrderDetail> orderList = new ArrayList<>();
    private List<ScanBean.OrderDetail> allOrderList = new ArrayList<>();
    @BindView(R.id.ll_order_xinxi)
    LinearLayout llOrderXinxi;


    /**
     * Sets the fold threshold. Five goods show three rows plus the expand bar, while four goods
     * show all four and no bar.
     */
    private int showMinCount = 4;
    private ReceiverPop receiverPop;
    private UsedPop usedPop;

    /**
     * Runs mRunnable on the thread that created the activity.
     */
    private Handler handler = new Handler();
    /**
     * Runs two seconds after the success popup appears: it dismisses that popup and closes the
     * activity. It needs receiverPop to have been created already by showReceivedSuccessDialog.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            receiverPop.dismiss();
            finish();
        }
    };

    @Override
    public void initView(Bundle bundle) {

        initAdapter();

        // Vertical scrolling is turned off for the goods list, and nested scrolling is disabled
        // below, so this list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        initToolbar();
        setTitle("扫码信息核对");
        // The toolbar back button hands result code 200 to the caller before closing. The iv_back
        // click in onViewClicked closes without setting a result.
        setBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(200);
                finish();
            }
        });
        recList.setLayoutManager(linearLayoutManager);
        recList.setAdapter(commentAdapter);
        recList.setNestedScrollingEnabled(false);
        recScan.setLayoutManager(new LinearLayoutManager(this));
        recScan.setAdapter(scanCommentAdapter);
        // The scanner opens as soon as the screen is set up, so the user starts in the scanner.
        toScanActivity();
    }


    /**
     * Holds the latest server response. scanCode may put back the previous successful one.
     */
    private ScanBean scanBean;

    /**
     * Becomes true on the first response with code 200 and is never reset. scanCode uses it to
     * decide whether to restore the earlier response.
     */
    private boolean isSuccess;

    /**
     * Branches on the response code. A 400 whose message contains the checked text opens the used
     * popup, any other 400 opens the rescan popup, and 200 fills the screen; other codes change
     * nothing.
     */
    private void showData() {
        if (scanBean.getCode() == 400) {
            if (scanBean.getMsg().contains("该条码已扫描")) {
                showUsedDialog();
            } else {
                showScanDialog();

            }
        } else if (scanBean.getCode() == 200) {
            isSuccess = true;
            ll_content.setVisibility(View.VISIBLE);
            // All three lists are cleared before they are refilled, so a second successful scan
            // replaces the first scan's rows instead of adding to them.
            allOrderList.clear();
            orderList.clear();
            scanDataList.clear();
            scanDataList.addAll(scanBean.getData().getOrderList());
            // The number shown is how many scanned entries there are, not the sum of their
            // quantities.
            tv_scanNum.setText(scanDataList.size() + "");

            ScanBean.Order order = scanBean.getData().getOrder();
            tvOrderNo.setText(order.getOrderNo());
            // realCount and scanNum are shown here as text; the confirm popup later parses both as
            // integers.
            tvBarcodeNum.setText(order.getRealCount());
            tvSweptBarcodeNum.setText(order.getScanNum());
            tvNormalTemperature.setText(order.getHomoeothermy());
            tvFrozenFood.setText(order.getFrozenProducts());
            tvFresh.setText(order.getFreshKeeping());
            tvConsignee.setText(order.getConsignee());
            tvConsigneePhone.setText(order.getConsigneePhone());
            tvConsigneeAddress.setText(order.getConsigneeAddress());
            tvDeliveryWarehouse.setText(order.getDeptName());
            tvCustomNote.setText(order.getOrderRemark());
            tvMessageNote.setText(order.getMessageRemark());

            tvDeliveryman.setText(order.getDeliverymanName());

            allOrderList.addAll(scanBean.getData().getOrderDetail());

            // Long lists start folded to the first three items
            if (allOrderList.size() > showMinCount) {
                orderList.add(allOrderList.get(0));
                orderList.add(allOrderList.get(1));
                orderList.add(allOrderList.get(2));
                isFold = true;
                llBottom.setVisibility(View.VISIBLE);
                tvBottom.setText("点击展开全部");
                ivBottom.setImageResource(R.mipmap.arrow_down);
            } else {
                orderList.addAll(allOrderList);
                llBottom.setVisibility(View.GONE);
            }
            // Both adapters redraw in full because their lists were cleared and refilled in place.
            commentAdapter.notifyDataSetChanged();
            scanCommentAdapter.notifyDataSetChanged();

        }
    }

    /**
     * True while the goods list shows only three items; it matters only while the bottom bar is
     * visible.
     */
    private boolean isFold = false;

    private void initAdapter() {
        commentAdapter = new CommentAdapter<ScanBean.OrderDetail>(R.layout.item_goodsinfo_view, orderList) {
            @Override
            public void setViewData(BaseViewHolder helper, ScanBean.OrderDetail item, int position) {
                helper.setText(R.id.tv_goodsname, item.getPname());
                helper.setText(R.id.tv_goodsnum, "x" + item.getNum() + item.getSunit());
                helper.setText(R.id.tv_checked_goodsnum, "0" + item.getSunit());

                // Reads scanBean at bind time, so rows always reflect the most recent successful
                // scan.
                for (ScanBean.OrderList scanItem : scanBean.getData().getOrderList()) {
                    // Rows are matched by product name, and the first scanned entry with that name
                    // supplies the checked quantity, so rows with the same name show the same
                    // count.
                    if (item.getPname().equals(scanItem.getPname())) {
                        helper.setText(R.id.tv_checked_goodsnum, scanItem.getNum() + item.getSunit());
                        break;
                    }
                }

            }

            @Override
            public void setEvent(BaseViewHolder helper, ScanBean.OrderDetail item, int position) {

            }
        };
        scanCommentAdapter = new CommentAdapter<ScanBean.OrderList>(R.layout.item_scan, scanDataList) {
            @Override
            public void setViewData(BaseViewHolder helper, ScanBean.OrderList item, int position) {
                helper.setText(R.id.tv_goodsname, item.getPname());
                helper.setText(R.id.tv_num, item.getNum());
            }

            @Override
            public void setEvent(BaseViewHolder helper, ScanBean.OrderList item, int position) {

            }
        };
    }


    /**
     * Sends the barcode as a JSON body with the single key "barCode", and tags the request with
     * this activity.
     */
    private void scanCode(String barCode) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("barCode", barCode);
        RequestBody body = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));
        OkGo.<String>post(UrlContent.SCAN_CODE).tag(this).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ScanBean last = scanBean;
                // showData runs on the new response first, so its popups describe the failed scan
                // even when scanBean is put back afterwards.
                scanBean = JsonUtils.parse(response.body(), ScanBean.class);
                showData();
                // A failed scan only shows its popup; the order of the last successful scan stays
                // for confirming and for the goods rows.
                if (isSuccess && scanBean.getCode() != 200) {
                    // For example, scan A returns 200 and sets isSuccess; scan B then returns 400,
                    // shows its popup, and scanBean returns to A's response. Before any success, a
                    // failed response stays in scanBean.
                    scanBean = last;
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and error, so the loading indicator is always
                // hidden.
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure only shows a toast; scanBean and the screen stay as they were.
                T("网络开小差，请稍后重试 ~");
            }
        });


    }


    /**
     * 显示签收成功弹窗
     */
    private void showReceivedSuccessDialog() {
        // The success popup is built once and reused, which also lets mRunnable reach it through
        // the field.
        if (receiverPop == null) {
            receiverPop = new ReceiverPop(this);
        }
        new XPopup.Builder(this)
                .asCustom(receiverPop)
                .show();
        // mRunnable then closes the activity after 2000 ms.
        handler.postDelayed(mRunnable, 2000);
    }

    /**
     * Builds a new popup on each call. Tapping outside does not close it, so the user has to press
     * its only button, which closes the activity.
     */
    private void showUsedDialog() {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new UsedPop(this))
                .show();
    }

    /**
     * Also built fresh on each call and not closed by an outside tap; the user chooses between
     * scanning again and leaving.
     */
    private void showScanDialog() {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new ScanPop(this))
                .show();
    }


    /**
     * Posts the order id. The success popup appears only when comTools.parsingReturnData calls
     * back with success.
     */
    private void receive(String id) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody body = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));
        OkGo.<String>post(UrlContent.RECEIVE).tag(this).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                BaseBean res = JsonUtils.parse(response.body(), BaseBean.class);
                comTools.parsingReturnData(res, new ComTools.OnParsingReturnListener() {
                    @Override
                    public void onParsingSuccess() {
                        showReceivedSuccessDialog();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                T("网络开小差，请稍后重试 ~");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the scanner launch in toScanActivity. A scan that returns no
        // Intent is ignored.
        if (requestCode == 10) {
            if (null == data) return;
            // The scanner puts the decoded text under the "codedContent" extra, and it is sent on
            // as the barcode.
            String result = data.getStringExtra("codedContent");
            scanCode(result);
        }

    }


    @OnClick({R.id.iv_back, R.id.ll_bottom, R.id.tv_scan_continue, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports true, so a double tap does not, for example,
        // toggle the fold twice.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // For example, with seven goods and isFold true, a tap shows all seven and sets isFold
            // to false, and the next tap goes back to three. The bar is visible only with more
            // than four goods, so indexes 0 to 2 always exist here.
            case R.id.ll_bottom:
                orderList.clear();
                if (isFold) {
                    orderList.addAll(allOrderList);
                    tvBottom.setText("点击收起");
                    ivBottom.setImageResource(R.mipmap.arrow_up);
                } else {
                    orderList.add(allOrderList.get(0));
                    orderList.add(allOrderList.get(1));
                    orderList.add(allOrderList.get(2));
                    tvBottom.setText("点击展开全部");
                    ivBottom.setImageResource(R.mipmap.arrow_down);
                }
                isFold = !isFold;
                commentAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_scan_continue:

                toScanActivity();
                break;
            case R.id.tv_confirm:
                // The popup works out its hint from scanBean each time it is shown.
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .asCustom(new ConfirmReceivePop(this))
                        .show();
                break;
        }
    }


    private void toScanActivity() {
        // checkSelfPermission exists from API level 23, which is why the check is limited to those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is used for the permission prompt. The scanner opens once the
                // storage read and camera permissions are granted, here or after the prompt.
                ActivityCompat.requestPermissions(VerificationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);

            } else {
                // Request code 10 links this launch to the handling in onActivityResult.
                startActivityForResult(new Intent(this, CaptureActivity.class), 10);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks both permissions again instead of reading grantResults. Write access to storage
        // is requested but is not needed to open the scanner.
        if (requestCode == 1 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            toScanActivity();
        }
    }

    /**
     * Shown for a rejected scan: the finish button closes the activity, and the scan button
     * reopens the scanner and closes this popup.
     */
    class ScanPop extends CenterPopupView {
        public ScanPop(@NonNull Context context) {
            super(context);
        }

        private TextView tv_scan;
        private TextView tv_finish;

        @Override
        protected void init() {
            super.init();
            tv_scan = findViewById(R.id.tv_scan);
            tv_finish = findViewById(R.id.tv_finish);

            tv_finish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    finish();
                }
            });

            tv_scan.setOnClickListener(v -> {
                toScanActivity();
                dismiss();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_scan;
        }
    }

    /**
     * Asks the user to confirm receipt, with a hint that depends on whether the scanned count
     * matches the expected count.
     */
    class ConfirmReceivePop extends CenterPopupView {
        public ConfirmReceivePop(@NonNull Context context) {
            super(context);
        }

        private TextView tv_cancel;
        private TextView tv_confirm;
        private TextView tv_hint;

        @Override
        protected void init() {
            super.init();
            tv_hint = findViewById(R.id.tv_hint);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_confirm = findViewById(R.id.tv_confirm);

            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tv_confirm.setOnClickListener(v -> {
                // Sends the order id from scanBean, which scanCode keeps at the last successful
                // response.
                receive(scanBean.getData().getOrder().getId());
                dismiss();
            });

            // Both counts must parse as integers, or parseInt throws while the popup is set up.
            // For example, realCount "10" and scanNum "8" differ, so the hint warns about the
            // mismatch.
            if (Integer.parseInt(scanBean.getData().getOrder().getRealCount()) == Integer.parseInt(scanBean.getData().getOrder().getScanNum())) {
                tv_hint.setText("确认收货?");
            } else {
                tv_hint.setText("条码数量和已扫条码数量不符,确认收货?");
            }

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_confirm_receive;
        }
    }


    /**
     * Shown when the barcode was already scanned; its only button closes the activity.
     */
    class UsedPop extends CenterPopupView {
        public UsedPop(@NonNull Context context) {
            super(context);
        }


        private TextView tv_continue;

        @Override
        protected void init() {
            super.init();
            tv_continue = findViewById(R.id.tv_continue);


            tv_continue.setOnClickListener(v -> {
                dismiss();
                finish();

            });

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_used;
        }
    }

    /**
     * Has a layout and no buttons; mRunnable dismisses it and closes the activity.
     */
    class ReceiverPop extends CenterPopupView {
        public ReceiverPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_received;
        }
    }
}
