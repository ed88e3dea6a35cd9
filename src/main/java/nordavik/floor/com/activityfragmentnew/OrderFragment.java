/*
 * Shows one tab of orders as a paged, pull-to-refresh list, and sends the receive, confirm,
 * self-pickup, allocation and receipt-upload requests for those orders. getOrderData fills the
 * shared mDatas list page by page, and the adapter built in initAdapter reads that list to choose
 * each row's buttons by mOrderType. Each action the server accepts reloads page 1 and calls the
 * home fragment's getOrderNum, so setHomeNewFragment must be called before any action can finish.
 * Row selection for allocation or self-pickup lives in three places that move together: each
 * record's selected flag, selectedIds and the num counter shown in tvSelectedNum. A receipt upload
 * runs in a fixed order: camera permission check, picture selection, confirmation dialog, file
 * upload, then the receipt request.
 */
package nordavik.floor.com.activityfragmentnew;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guoquan.yunpu.util.ComTools;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import nordavik.floor.com.R;
import nordavik.floor.com.activity.orderdetail.AllocationActivity;
import nordavik.floor.com.activity.orderdetail.OrderDetailActivity;
import nordavik.floor.com.activity.upreceipt.UpReceiptActivity;
import nordavik.floor.com.adapter.CommentAdapter;
import nordavik.floor.com.adapter.itemdecoration.RvSpaceItemDecoration;
import nordavik.floor.com.base.BaseLazyFragment;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.bean.OrderListBean;
import nordavik.floor.com.bean.UploadFileBean;
import nordavik.floor.com.callback.DialogCallback;
import nordavik.floor.com.dialog.PictureDialog;
import nordavik.floor.com.http.PublicConstants;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;
import nordavik.floor.com.util.PictureSelectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderFragment extends BaseLazyFragment {
    @BindView(R.id.fragment_order_rv_list)
    RecyclerView fragmentOrderRvList;
    @BindView(R.id.fragment_order_srl)
    SmartRefreshLayout fragmentOrderSrl;
    @BindView(R.id.img_loading)
    ImageView imgLoading;
    @BindView(R.id.tv_order_allot)
    TextView tvOrderAllot;   //订单分配
    @BindView(R.id.tv_oneself_delivery)
    TextView tvOneselfDelivery;  //自提
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;      //选中数量
    @BindView(R.id.ll_delivery_select)
    LinearLayout llDeliverySelect;

    /**
     * Order status this tab shows. It is sent as floorMountedStatus in every list request and
     * picks the row layout and button actions. Rows have branches for 0, 1, 3 and 4; with any
     * other value a row gets none of that per-type setup.
     */
    public int mOrderType;
    /**
     * Search text sent with each list request. It comes from the "keyWord" argument in onCreate,
     * or from tabSelectRefreshData, and is null when neither has set it.
     */
    public String keyword;
    /**
     * Backing list handed to the adapter. It is only cleared and appended in place, never
     * replaced, so the adapter always sees the same list object.
     */
    public List<OrderListBean.DataBean.RecordsBean> mDatas = new ArrayList<>();

    /**
     * Number of ticked rows, shown in tvSelectedNum. The allocation and self-pickup buttons decide
     * whether to act from that displayed text, not from selectedIds.size().
     */
    private int num = 0;
    private AHomeNewFragment homeNewFragment;
    private CommentAdapter<OrderListBean.DataBean.RecordsBean> orderListGroupAdapter;
    /**
     * mPage is the next page that load-more will request. totalPage is the response's total field,
     * compared against mPage as a page count: with total 3, pages 1 to 3 load and then mPage 4
     * ends loading with no more data.
     */
    private int mPage = 1, totalPage;
    private boolean flag = false;

    /**
     * Order ids of ticked rows, filled by each checkbox's change listener. They go to
     * AllocationActivity as a list or to the self-pickup request as one comma-joined string.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private PictureSelectUtils pictureSelectUtils;
    private List<LocalMedia> imgData;
    /**
     * URL of the last uploaded receipt image. upLoadFile sets it and getReceiptData sends it, so
     * the upload must finish before the receipt request is built.
     */
    private String imgUrl = "";

    /**
     * Sets the order type as a plain field on the new instance rather than in the arguments
     * Bundle. keyword, by contrast, is read from the arguments in onCreate.
     */
    public static OrderFragment getInstance(int mOrderType) {
        OrderFragment fragment = new OrderFragment();
        fragment.mOrderType = mOrderType;
        return fragment;
    }

    /**
     * Home fragment whose getOrderNum is called directly after each accepted action and after a
     * successful allocation. It has to be set before any of those responses arrive.
     */
    public void setHomeNewFragment(AHomeNewFragment homeNewFragment) {
        this.homeNewFragment = homeNewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the search keyword comes from the arguments. Without arguments, keyword stays as it
        // was until tabSelectRefreshData sets it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            keyword = arguments.getString("keyWord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    /**
     * Builds the adapter before attaching it, so rows bind against mDatas even if a page was
     * loaded into that list earlier. It also wires pull-to-refresh to page 1 and load-more to the
     * next page.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        imgData = new ArrayList<>();
        imgData.add(new LocalMedia());
        initAdapter();
        fragmentOrderRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 15 as spacing between order cards through the project's item decoration.
        RvSpaceItemDecoration itemDecoration = new RvSpaceItemDecoration(getActivity(), 15);

        fragmentOrderRvList.addItemDecoration(itemDecoration);

        fragmentOrderRvList.setAdapter(orderListGroupAdapter);
        isGlideCanRequestWithRvScrolling(fragmentOrderRvList, true);
        fragmentOrderSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for mPage while it is at most totalPage. For example, after pages
                // 1 and 2 of a total of 2, mPage is 3, so the footer switches to no more data
                // instead of sending a request.
                if (mPage <= totalPage) {
                    getOrderData(mPage);
                } else {
                    fragmentOrderSrl.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh indicator after a 1000 ms delay whether or not the request has
                // returned. The reload itself goes through getOrderData(1), which resets paging
                // and selection on success.
                fragmentOrderSrl.finishRefresh(1000);
                getOrderData(1);
            }
        });
    }

    /**
     * setViewData sets each row's visibility and texts from mOrderType and the record. setEvent
     * wires the row, button and checkbox clicks. The empty view is attached last and shows while
     * mDatas is empty.
     */
    private void initAdapter() {
        orderListGroupAdapter = new CommentAdapter<OrderListBean.DataBean.RecordsBean>(R.layout.item_order_rv, mDatas) {
            @Override
            public void setViewData(BaseViewHolder helper, OrderListBean.DataBean.RecordsBean value, int position) {
                CheckBox box = helper.getView(R.id.ck_order);
                // The box state comes from the item's selected flag, which the click listener
                // below keeps, so it follows the item across rebinds. A recycled row still holds
                // the previous item's listener, so it is dropped before the state is set.
                box.setOnCheckedChangeListener(null);
                box.setChecked(value.isSelected());

                // Keeps selectedIds in step with the box. remove takes out the first equal id, so
                // unticking removes one entry per tick.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIds.add(value.getId());
                        } else {
                            selectedIds.remove(value.getId());
                        }
                    }
                });
                // Type 0: no selection bar and no checkbox. The receive button shows only when
                // realCount parses to 1000 or less: "800" shows "点击收货", "1200" hides it.
                // parseDouble throws on text that is not a number.
                if (mOrderType == 0) {
                    // llDeliverySelect belongs to the fragment, not the row, so each bind sets it
                    // again. All rows of one type set it to the same value.
                    llDeliverySelect.setVisibility(View.GONE);
                    box.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_order_type, true);
                    helper.setGone(R.id.ll_deliveryman, true);

                    if (Double.parseDouble(value.getRealCount()) <= 1000) {
                        helper.setGone(R.id.tv_click_left, false);
                        helper.setText(R.id.tv_click_left, "点击收货");
                    } else {
                        helper.setGone(R.id.tv_click_left, true);
                    }
                } else if (mOrderType == 1) {
                    llDeliverySelect.setVisibility(View.VISIBLE);
                    helper.setGone(R.id.tv_order_type, true);
                    helper.setGone(R.id.ll_deliveryman, true);
                    if ("0".equals(value.getIsConfirmed())) {
                        helper.setGone(R.id.tv_click_left, false);
                        helper.setText(R.id.tv_click_left, "确认收货");
                        box.setVisibility(View.GONE);
                    } else {
                        helper.setGone(R.id.tv_click_left, true);
                        box.setVisibility(View.VISIBLE);
                    }
                } else if (mOrderType == 3) {
                    box.setVisibility(View.GONE);
                    llDeliverySelect.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_order_type, false);
                    helper.setGone(R.id.ll_deliveryman, false);
                    if ("1".equals(value.getDeliveryType())) {
                        helper.setGone(R.id.tv_click_left, false);
                        helper.setText(R.id.tv_click_left, "上传回单");
                    } else {
                        helper.setGone(R.id.tv_click_left, true);
                    }
                } else if (mOrderType == 4) {
                    box.setVisibility(View.GONE);
                    llDeliverySelect.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_order_type, true);
                    helper.setGone(R.id.ll_deliveryman, false);
                    helper.setGone(R.id.tv_click_left, true);
                }
                helper.setText(R.id.tv_click_right, "订单详情");
                helper.setText(R.id.tv_order_no, "订单号：" + value.getOrderNo());
                helper.setText(R.id.tv_barcode_num, "" + value.getRealCount());
                helper.setText(R.id.tv_swept_barcode_num, "" + value.getScanNum());
                helper.setText(R.id.tv_custom_name, value.getCustomerName());
                helper.setText(R.id.tv_end_address, value.getConsigneeAddress());
                helper.setText(R.id.tv_start_address, value.getDeptName());
                helper.setText(R.id.tv_start_time, value.getLoadingEnd());
                helper.setText(R.id.tv_deliveryman, value.getDeliverymanName());
            }

            @Override
            public void setEvent(BaseViewHolder helper, OrderListBean.DataBean.RecordsBean value, int position) {
                CheckBox checkBox = helper.getView(R.id.ck_order);

                // Row tap opens UpReceiptActivity for type 4 and OrderDetailActivity otherwise.
                // Both get the order's id and orderNo extras.
                helper.getView(R.id.ll_order_item).setOnClickListener(view -> {
                    if (isFastClick()) return;

                    if (mOrderType == 4) {
                        Intent intent = new Intent(getContext(), UpReceiptActivity.class);
                        intent.putExtra("id", value.getId());
                        intent.putExtra("orderNo", value.getOrderNo());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("id", value.getId());
                        intent.putExtra("orderNo", value.getOrderNo());
                        startActivity(intent);
                    }
                });

                helper.getView(R.id.tv_click_left).setOnClickListener(view -> {
                    if (isFastClick()) return;
                    // Neither popup closes on an outside touch, so only its cancel or confirm
                    // button ends it. Confirm sends the matching request.
                    if (mOrderType == 0) {   //点击收货
                        new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(new ConfirmReceivePop(getContext(), value.getId() + "")).show();
                    } else if (mOrderType == 1) {
                        // Integer.parseInt rejects decimal text, unlike the parseDouble check used
                        // for type 0, so a realCount such as "12.0" throws here. "12" and "12"
                        // give matched = true, while "12" and "10" open the mismatch warning.
                        int realCount = Integer.parseInt(value.getRealCount());
                        int scanNum = Integer.parseInt(value.getScanNum());
                        new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(new ConfirmReceivedPop(getContext(), value.getId() + "",
                                realCount == scanNum))
                                .show();
                    } else if (mOrderType == 3) {

                        // Type 3 needs the camera. Without the permission, this tap only requests
                        // it, adding a hint toast when the system says a rationale should be
                        // shown. The picker opens on a later tap once the permission is granted.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                            }
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PublicConstants.REQ_PERM_CAMERA);
                        } else {
                            //拍照
                            pictureSelect(position);
                        }
                    }
                });

                // Same target choice as the row tap: UpReceiptActivity for type 4, otherwise
                // OrderDetailActivity.
                helper.getView(R.id.tv_click_right).setOnClickListener(view -> {
                    if (isFastClick()) return;
                    if (mOrderType == 4) {   // 上传回单
                        Intent intent = new Intent(getContext(), UpReceiptActivity.class);
                        intent.putExtra("id", value.getId());
                        intent.putExtra("orderNo", value.getOrderNo());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("id", value.getId());
                        intent.putExtra("orderNo", value.getOrderNo());
                        startActivity(intent);
                    }
                });

                // Runs after the box has toggled and after the change listener has updated
                // selectedIds, so isChecked is the new state. Ticking two rows shows 2, and
                // unticking one of them shows 1.
                helper.getView(R.id.ck_order).setOnClickListener(view -> {
                    if (checkBox.isChecked()) {
                        num++;
                        mDatas.get(position).setSelected(true);
                    } else {
                        num--;
                        mDatas.get(position).setSelected(false);
                    }
                    tvSelectedNum.setText(num + "");
                });
            }
        };

        // Shown by the adapter while mDatas is empty. It is inflated without a parent, since the
        // adapter places it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.icon_img_order_no_data);
        tv_empty.setText("暂无订单~");
        orderListGroupAdapter.setEmptyView(emptyView);
    }

    /**
     * Called when the tab is selected with new search text. It reloads from page 1, and on success
     * that also clears the current selection.
     */
    public void tabSelectRefreshData(String keyword) {
        this.keyword = keyword;
        getOrderData(1);
    }


    /**
     * Both buttons act only when the counter text parses to a number greater than 0. Otherwise the
     * tap does nothing.
     */
    @OnClick({R.id.tv_order_allot, R.id.tv_oneself_delivery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_allot:  //订单分配
                if (!TextUtils.isEmpty(tvSelectedNum.getText()) && Integer.parseInt(tvSelectedNum.getText().toString()) > 0) {
                    Intent intent = new Intent(getContext(), AllocationActivity.class);
                    intent.putStringArrayListExtra("ids", selectedIds);
                    // Request code 10 is the one onActivityResult checks, together with result
                    // code 200, before resetting and reloading.
                    startActivityForResult(intent, 10);
                }
                break;

            case R.id.tv_oneself_delivery:  //自提
                if (!TextUtils.isEmpty(tvSelectedNum.getText()) && Integer.parseInt(tvSelectedNum.getText().toString()) > 0) {
                    // Joins the ids with commas and drops the trailing one: ["a", "b"] builds
                    // "a,b," and sends "a,b".
                    int size = selectedIds.size();
                    String orderIds = "";
                    for (int i = 0; i < size; i++) {
                        orderIds += selectedIds.get(i) + ",";
                    }
                    getSelfReceivedData(orderIds.substring(0, orderIds.length() - 1));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the selection and the list unchanged.
        if (requestCode == 10 && resultCode == 200) {
            // After a successful allocation the counter and the selection go back to empty and
            // the list reloads from page 1.
            num = 0;
            selectedIds.clear();
            tvSelectedNum.setText(num + "");
            getOrderData(1);
            homeNewFragment.getOrderNum();
        }
    }

    //获取订单数据
    private void getOrderData(int page) {
        // GETs one page of 10 records for this tab's status and keyword. The body is parsed first
        // as BaseBean for comTools to judge, and as OrderListBean only when that succeeds.
        showLoading();
        OkGo.<String>get(UrlContent.ORDERLIST).tag(this)
                .params("current", page)
                .params("size", 10)
                .params("floorMountedStatus", mOrderType)
                .params("keyword", keyword)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                OrderListBean bean = JsonUtils.parse(response.body(), OrderListBean.class);
                                totalPage = bean.getData().getTotal();
                                // A page-1 load resets the counter and clears the list before the
                                // increment below, so after any success mPage is the last loaded
                                // page + 1. A refresh leaves it at 2. An empty page still advances
                                // it. The cleared rows take their selection with them.
                                if (page == 1) {
                                    mPage = 1;   //重新刷新页数
                                    mDatas.clear();
                                    num = 0;
                                    selectedIds.clear();
                                    if (tvSelectedNum != null) {
                                        tvSelectedNum.setText(num + "");
                                    }
                                }
                                mPage++;    //每获取成功一次，页数+1  全局mPage
                                // A null or empty records list adds nothing, but the paging and
                                // the page-1 reset above still apply.
                                if (bean.getData().getRecords() != null && bean.getData().getRecords().size() != 0) {
                                    mDatas.addAll(bean.getData().getRecords());
                                }
                                // Notified even with no records, so that a cleared list shows the
                                // empty view. The first tab's first page can arrive before this
                                // page's view exists; initView then builds the adapter over mDatas.
                                if (orderListGroupAdapter != null) {
                                    orderListGroupAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                        // The callback can arrive after the view is gone, when the bound layout is
                        // no longer there.
                        if (fragmentOrderSrl == null) return;
                        if (fragmentOrderSrl.isLoading()) {
                            fragmentOrderSrl.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        T("网络开小差，请稍后重试");
                    }
                });
    }

    //点击收货
    private void getReceiveData(String id) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));
        OkGo.<String>post(UrlContent.ORDERRECEIVE).tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                getOrderData(1);
                                homeNewFragment.getOrderNum();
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
                        T("网络开小差，请稍后重试");
                    }
                });
    }

    //确认收货
    private void getReceivedData(String id) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));
        OkGo.<String>post(UrlContent.ORDERRECEIVED).tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                getOrderData(1);
                                homeNewFragment.getOrderNum();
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
                        T("网络开小差，请稍后重试");
                    }
                });
    }

    //自提
    private void getSelfReceivedData(String id) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("deliveryMode", "");
        RequestBody requestBody = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));
        OkGo.<String>post(UrlContent.SELFDELIVERY).tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                // The page reload starts before the resets below. All happen
                                // only after the server accepts the self-pickup.
                                getOrderData(1);
                                num = 0;
                                selectedIds.clear();
                                tvSelectedNum.setText(num + "");
                                homeNewFragment.getOrderNum();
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
                        T("网络开小差，请稍后重试");
                    }
                });
    }


    //点击收货弹框
    class ConfirmReceivePop extends CenterPopupView {
        private TextView tv_hint, tv_cancel, tv_confirm;
        private String id;

        public ConfirmReceivePop(@NonNull Context context, String id) {
            super(context);
            this.id = id;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_confirm_receive;
        }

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

            // Starts the request before closing. The fragment's callback handles the response, so
            // closing the popup does not stop the request.
            tv_confirm.setOnClickListener(view -> {
                getReceiveData(id);
                dismiss();
            });
            tv_hint.setText("点击收货？");
        }
    }

    //确认收货弹框
    class ConfirmReceivedPop extends CenterPopupView {
        private TextView tv_hint, tv_cancel, tv_confirm;
        private boolean matched;  //是否匹配
        private String id;

        public ConfirmReceivedPop(@NonNull Context context, String id, boolean matched) {
            super(context);
            this.id = id;
            this.matched = matched;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_confirm_receive;
        }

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

            tv_confirm.setOnClickListener(view -> {
                getReceivedData(id);
                dismiss();
            });
            // Confirming sends the same request whether or not the counts match; the warning text
            // is the only difference.
            if (matched) {
                tv_hint.setText("确认收货?");
            } else {
                tv_hint.setText("条码数量和已扫条码数量不符,确认收货?");
            }
        }
    }


    /**
     * 通过Uri获取文件的绝对路径
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver contentResolver) {
        // Queries the content resolver for the MediaStore DATA column and reads it from the first
        // row of the cursor.
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    //本地相册、拍照获取数据
    private void pictureSelect(int position) {
        // Created once and reused. The result listener is replaced on every call, so only the
        // latest tapped row's order receives the picture.
        if (pictureSelectUtils == null) {
            pictureSelectUtils = new PictureSelectUtils();
        }
        // The order id is read at tap time, before the picker opens, so the result goes to this
        // order even if the list changes meanwhile.
        String orderId = mDatas.get(position).getId();
        pictureSelectUtils.pictureSelect(getActivity(), 1);
        pictureSelectUtils.setPictureSelect(new PictureSelectUtils.PictureSelectImpl() {
            @Override
            public void onResult(List<LocalMedia> localMediaList) {
                // Only the first result's compressed path is used. An empty result or a null path
                // ends here without a dialog.
                final String path = (localMediaList.size() > 0) ? localMediaList.get(0).getCompressPath() : null;
                if (path == null) return;
                // Asks for confirmation with the path as the dialog content. Only the positive
                // button starts the upload; cancelling drops the picture.
                new PictureDialog(getActivity())
                        .setTitle("确定上传该图片")
                        .setContent(path)
                        .setNegativeButton("取消")
                        .setPositiveButton("确定")
                        .setOnCloseListener(new PictureDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    upLoadFile(path, orderId);
                                }

                            }
                        })
                        .show();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * POSTs the receipt for one order: its id, the imgUrl from the upload just done, isNormal "1"
     * and an empty reason. Success reloads page 1 and refreshes the home counts.
     */
    private void getReceiptData(String orderId) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("receiptImg", imgUrl);
        map.put("isNormal", "1");
        map.put("reason", "");
        RequestBody requestBody = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));
        OkGo.<String>post(UrlContent.RECEIPT).tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                getOrderData(1);
                                homeNewFragment.getOrderNum();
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
                        T("网络开小差，请稍后重试");
                    }
                });
    }


    /**
     * Uploads the chosen file as the multipart "file" field. On success it stores the returned
     * image URL and then sends the receipt for the order.
     */
    private void upLoadFile(String filePath, String orderId) {
        File file = new File(filePath);
        // DialogCallback is used here instead of showLoading/dismissLoading, and no error toast
        // other than the one below is shown.
        OkGo.<String>post(UrlContent.UPLOAD).params("file", file).execute(new DialogCallback(getActivity(), true) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                    @Override
                    public void onParsingSuccess() {
                        // The image URL is parsed from the same body that BaseBean already
                        // accepted.
                        UploadFileBean uploadFileBean = JsonUtils.parse(response.body(), UploadFileBean.class);
                        imgUrl = uploadFileBean.getImageUrl();
                        // The order was taken when its row was tapped, so a reload in between
                        // does not change it.
                        getReceiptData(orderId);
                        // The success toast is shown as soon as the receipt request has been sent,
                        // before its own response arrives.
                        T("上传成功");
                    }
                });
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // An upload error ends the chain here: no receipt request is sent and imgUrl keeps
                // its previous value.
                T("请上传回单");
            }
        });
    }
}
