/*
 * Loads one order, chosen by the "orderNo" and "id" intent extras, fills the order header views,
 * and lists its goods lines with how many of each have been scanned. mDatas holds every goods line
 * from the response, and detailBeanList holds the rows the adapter shows. When there are more than
 * three lines, only the first three are shown, and the bottom bar toggles between those and the
 * full list. vosBeans holds scanned counts, matched to goods lines by product name.
 */
package nordavik.floor.com.activity.orderdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guoquan.yunpu.util.ComTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.adapter.CommentAdapter;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.bean.OrderDetailDataBean;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_consignee_phone)
    TextView tvConsigneePhone;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.tv_delivery_warehouse)
    TextView tvDeliveryWarehouse;
    @BindView(R.id.tv_custom_note)
    TextView tvCustomNote;
    @BindView(R.id.tv_message_note)
    TextView tvMessageNote;
    @BindView(R.id.rec_list)
    RecyclerView recList;
    /**
     * Built in initAdapter over detailBeanList, which it shows directly.
     */
    CommentAdapter<OrderDetailDataBean.DataBean.OrderDetailBean> commentAdapter;
    @BindView(R.id.tv_deliveryman)
    TextView tvDeliveryman;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_goods_xinxi)
    LinearLayout llGoodsXinxi;
    @BindView(R.id.ll_order_xinxi)
    LinearLayout llOrderXinxi;
    @BindView(R.id.ll_deliveryman)
    LinearLayout llDeliveryman;
    private String id;
    private String orderNo;
    private List<OrderDetailDataBean.DataBean.OrderBarCodeVOSBean> vosBeans;
    /**
     * All goods lines of the loaded order; the fold toggle copies from it into detailBeanList.
     */
    private List<OrderDetailDataBean.DataBean.OrderDetailBean> mDatas = new ArrayList<>();
    /**
     * The number of rows shown while folded; having more lines than this turns the toggle on.
     */
    private int showMinCount = 3;
    /**
     * True while only the first rows are shown; the response sets it when folding, and each toggle
     * tap flips it.
     */
    private boolean isFold = false;

    @Override
    public void initView(Bundle savedInstanceState) {

        id = getIntent().getStringExtra("id");
        orderNo = getIntent().getStringExtra("orderNo");


        // The request runs asynchronously; the adapter built next holds an empty list until the
        // response fills it.
        getOrderDetailData();
        initAdapter();
        // Vertical scrolling is turned off for the list itself, and with nested scrolling also
        // disabled below, the list does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滚动
                return false;
            }
        };
        initToolbar();
        title.setText("订单详情");
        setBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recList.setLayoutManager(layoutManager);
        recList.setAdapter(commentAdapter);
        recList.setNestedScrollingEnabled(false);


    }

    /**
     * The adapter's backing list; it is cleared and refilled in place, so the adapter keeps seeing
     * the same list.
     */
    List<OrderDetailDataBean.DataBean.OrderDetailBean> detailBeanList = new ArrayList<>();

    private void initAdapter() {
        commentAdapter = new CommentAdapter<OrderDetailDataBean.DataBean.OrderDetailBean>(R.layout.item_goodsinfo_view, detailBeanList) {
            @Override
            public void setViewData(BaseViewHolder holder, OrderDetailDataBean.DataBean.OrderDetailBean item, int position) {

                // detailBeanList stays empty until the response has assigned vosBeans, so rows are
                // only drawn after vosBeans is set.
                if (vosBeans.size() == 0) {
                    holder.setText(R.id.tv_checked_goodsnum, "0" + item.getSunit());
                } else {
                    // Each entry that does not match writes "0" and the loop moves on; a match
                    // overwrites it and stops. With vosBeans [A:2, B:5] and item B, the count
                    // shows "0" and then "5" plus the unit; with no match it stays "0".
                    for (OrderDetailDataBean.DataBean.OrderBarCodeVOSBean bean : vosBeans) {
                        if (bean.getPname().equals(item.getPname())){
                            holder.setText(R.id.tv_checked_goodsnum, bean.getNum() + item.getSunit());
                            break;
                        }else {
                            holder.setText(R.id.tv_checked_goodsnum, "0" + item.getSunit());
                        }
                    }
                }

                holder.setText(R.id.tv_goodsname, item.getPname());
                // The ordered quantity, for example "x12" followed by the unit, shown beside the
                // scanned count.
                holder.setText(R.id.tv_goodsnum, "x" + item.getNum() + item.getSunit());
            }

            @Override
            public void setEvent(BaseViewHolder helper, OrderDetailDataBean.DataBean.OrderDetailBean item, int position) {

            }
        };

    }


    @OnClick(R.id.ll_bottom)
    public void onViewClicked(View view) {
        // Taps that come too quickly after a previous one are ignored.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_bottom:

                detailBeanList.clear();

                // When isFold is true, three rows are shown, so this tap expands to all of mDatas;
                // otherwise it folds back. With 5 lines, the list goes 3, 5, 3 on successive taps.
                if (isFold) {
                    detailBeanList.addAll(mDatas);
                    tvBottom.setText("点击收起");
                    ivBottom.setImageResource(R.mipmap.arrow_up);
                } else {
                    // The bar is only visible when mDatas has more than three entries, so indices
                    // 0 to 2 exist here.
                    detailBeanList.add(mDatas.get(0));
                    detailBeanList.add(mDatas.get(1));
                    detailBeanList.add(mDatas.get(2));
                    tvBottom.setText("点击展开全部");
                    ivBottom.setImageResource(R.mipmap.arrow_down);
                }
                isFold = !isFold;

                commentAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    private void getOrderDetailData() {
        showLoading();
        // orderNo and the "id" extra are sent as the query parameters orderNo and orderId.
        OkGo.<String>get(UrlContent.ORDERDETAIL)
                .tag(this)
                .params("orderNo", orderNo)
                .params("orderId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                OrderDetailDataBean dataBean = JsonUtils.parse(response.body(), OrderDetailDataBean.class);

                                // vosBeans must be set before notifyDataSetChanged below, since
                                // drawing the rows reads it.
                                vosBeans = dataBean.getData().getOrderBarCodeVOS();
                                tvOrderNo.setText(dataBean.getData().getOrder().getOrderNo());
                                tvBarcodeNum.setText(dataBean.getData().getOrder().getRealCount());
                                tvSweptBarcodeNum.setText(dataBean.getData().getOrder().getScanNum());
                                tvNormalTemperature.setText(dataBean.getData().getOrder().getHomoeothermy());
                                tvFrozenFood.setText(dataBean.getData().getOrder().getFrozenProducts());
                                tvFresh.setText(dataBean.getData().getOrder().getFreshKeeping());

                                tvConsignee.setText(dataBean.getData().getOrder().getConsignee());
                                tvConsigneePhone.setText(dataBean.getData().getOrder().getConsigneePhone());
                                tvConsigneeAddress.setText(dataBean.getData().getOrder().getConsigneeAddress());
                                tvDeliveryWarehouse.setText(dataBean.getData().getOrder().getDeptName());
                                tvCustomNote.setText(dataBean.getData().getOrder().getOrderRemark());
                                tvMessageNote.setText(dataBean.getData().getOrder().getMessageRemark());
                                tvDeliveryman.setText(dataBean.getData().getOrder().getDeliverymanName());

                                // Both lists are cleared before refilling, so a repeated load does
                                // not add duplicate rows.
                                mDatas.clear();
                                detailBeanList.clear();
                                mDatas.addAll(dataBean.getData().getOrderDetail());

                                // For example, 5 lines show rows 0 to 2 with the bar visible and
                                // its expand label; 3 or fewer lines show every line and hide the
                                // bar.
                                if (mDatas.size() > showMinCount){
                                    detailBeanList.add(mDatas.get(0));
                                    detailBeanList.add(mDatas.get(1));
                                    detailBeanList.add(mDatas.get(2));
                                    llBottom.setVisibility(View.VISIBLE);
                                    tvBottom.setText("点击展开全部");
                                    ivBottom.setImageResource(R.mipmap.arrow_down);
                                    isFold = true;
                                }else {
                                    detailBeanList.addAll(mDatas);
                                    llBottom.setVisibility(View.GONE);
                                }


                                commentAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the loading view always clears.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        T("网络开小差，请稍后重试");
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }
}
