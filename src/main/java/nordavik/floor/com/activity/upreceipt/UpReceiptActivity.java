/*
 * Shows one order's details and lets the user attach and submit a photo of its receipt. initView
 * reads the "id" and "orderNo" extras, starts the detail request and builds two adapters. When the
 * response arrives it fills the text fields and the goods list, folded to three rows when there
 * are more than showMinCount, and puts the receipt image address into imgList as its single entry.
 * Tapping that tile checks the camera permission and opens the picker, whose result replaces the
 * entry. tv_upload uploads that file and, on success, sends the returned URL with receiptId to the
 * receipt update endpoint; receipt status "1" hides the upload bar and locks the tile.
 */
package nordavik.floor.com.activity.upreceipt;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guoquan.yunpu.util.ComTools;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.adapter.CommentAdapter;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.bean.OrderDetailDataBean;
import nordavik.floor.com.bean.UploadFileBean;
import nordavik.floor.com.callback.DialogCallback;
import nordavik.floor.com.http.PublicConstants;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.GlideUtils;
import nordavik.floor.com.util.JsonUtils;
import nordavik.floor.com.util.PictureSelectUtils;
import nordavik.floor.com.widget.SquareImageview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UpReceiptActivity extends BaseActivity {

    /**
     * Backed by detailBeanList, not mDatas, so that folding only changes which rows the adapter
     * sees.
     */
    CommentAdapter<OrderDetailDataBean.DataBean.OrderDetailBean> commentAdapter;

    /**
     * Scanned barcode entries from the detail response, matched to goods rows by product name when
     * a row is bound.
     */
    private List<OrderDetailDataBean.DataBean.OrderBarCodeVOSBean> vosBeans;
    private OrderDetailDataBean orderDetailDataBean;
    private String orderNo;
    /**
     * id is the order id from the intent; receiptId comes from the detail response and is sent as
     * "id" in the receipt update.
     */
    private String id, receiptId;
    @BindView(R.id.img_return)
    ImageView imgReturn;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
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
    @BindView(R.id.tv_delivery_warehouse)
    TextView tvDeliveryWarehouse;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.tv_deliveryman)
    TextView tvDeliveryman;
    @BindView(R.id.ll_deliveryman)
    LinearLayout llDeliveryman;
    @BindView(R.id.ll_order_xinxi)
    LinearLayout llOrderXinxi;
    @BindView(R.id.ll_goods_xinxi)
    LinearLayout llGoodsXinxi;
    @BindView(R.id.rec_list)
    RecyclerView recList;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_custom_note)
    TextView tvCustomNote;
    @BindView(R.id.tv_message_note)
    TextView tvMessageNote;

    /**
     * Full goods list from the last detail response; detailBeanList holds the rows actually shown.
     */
    private List<OrderDetailDataBean.DataBean.OrderDetailBean> mDatas;
    @BindView(R.id.ll_order_photo)
    LinearLayout llOrderPhoto;
    @BindView(R.id.rec_up_img)
    RecyclerView recUpImg;

    /**
     * Lists longer than this are folded, and the folded view always adds exactly the first three
     * rows.
     */
    private int showMinCount = 3;
    /**
     * False while only the first three rows are shown, true after the user has expanded the list;
     * ll_bottom flips it.
     */
    private boolean isFold = false;

    private List<String> imgList;
    private CommentAdapter<String> imgAdapter;
    private PictureSelectUtils pictureSelectUtils;
    private int upLoadImgCount = 0, upLoadImgSuccessCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_up_receipt;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The detail request is asynchronous, so its callback runs after initView returns, when
        // mDatas, both adapters and imgList already exist.
        mDatas = new ArrayList<>();
        // Both extras go to the detail request as "orderId" and "orderNo".
        id = getIntent().getStringExtra("id");
        orderNo = getIntent().getStringExtra("orderNo");
        getReceiptOrderDetailData();
        initAdapter();
        // Vertical scrolling is turned off in the layout manager, and nested scrolling is disabled
        // below, so the rows do not scroll on their own inside the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        recList.setLayoutManager(layoutManager);
        recList.setAdapter(commentAdapter);
        recList.setNestedScrollingEnabled(false);
        imgList = new ArrayList<>();
        initImgShowAdapter();
    }

    List<OrderDetailDataBean.DataBean.OrderDetailBean> detailBeanList = new ArrayList<>();

    private void initAdapter() {
        commentAdapter = new CommentAdapter<OrderDetailDataBean.DataBean.OrderDetailBean>(R.layout.item_goodsinfo_view, detailBeanList) {
            @Override
            public void setViewData(BaseViewHolder viewHolder, OrderDetailDataBean.DataBean.OrderDetailBean bean, int position) {
                viewHolder.setText(R.id.tv_goodsname, bean.getPname());
                viewHolder.setText(R.id.tv_goodsnum, "x" + bean.getNum() + bean.getSunit());
                // Shows the scanned quantity for the row's product, or "0" plus the unit when
                // there is none. With vosBeans [{pname "A", num 5}] and unit "box", row "A" reads
                // "5box" and row "B" reads "0box". Each mismatch writes "0", and the break keeps
                // the first match. vosBeans is assigned in the response callback before rows are
                // added, so it is set before any row binds.
                if (vosBeans.size() == 0) {
                    viewHolder.setText(R.id.tv_checked_goodsnum, "0" + bean.getSunit());
                } else {
                    for (OrderDetailDataBean.DataBean.OrderBarCodeVOSBean orderBarCodeVOSBean : vosBeans) {
                        if (orderBarCodeVOSBean.getPname().equals(bean.getPname())) {
                            viewHolder.setText(R.id.tv_checked_goodsnum, orderBarCodeVOSBean.getNum() + bean.getSunit());
                            break;
                        } else {
                            viewHolder.setText(R.id.tv_checked_goodsnum, "0" + bean.getSunit());
                        }
                    }
                }
            }

            @Override
            public void setEvent(BaseViewHolder holder, OrderDetailDataBean.DataBean.OrderDetailBean orderDetailBean, int position) {

            }
        };
    }

    private void initImgShowAdapter() {
        // A horizontal strip; in practice it holds the single receipt tile.
        recUpImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new CommentAdapter<String>(R.layout.item_image_upload, imgList) {
            @Override
            public void setViewData(BaseViewHolder viewHolder, String s, int position) {
                //图片
                String img = imgList.get(position);
                // A null or empty address, as when the order has no receipt image yet, leaves the
                // tile showing its layout default.
                if (img != null && !img.isEmpty()) {
                    GlideUtils.showRoundGlideImg(getContext(), img, viewHolder.getView(R.id.item_image_upload_iv_show), 6);
                }
            }

            @Override
            public void setEvent(BaseViewHolder holder, String s, int position) {

                // Tiles exist only after the detail response has filled imgList, so
                // orderDetailDataBean is already set when the status check below reads it.
                SquareImageview itemImageUploadIvShow = holder.getView(R.id.item_image_upload_iv_show);
                //选择图片
                holder.getView(R.id.item_image_upload_iv_show).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否有相机权限
                        if (ContextCompat.checkSelfPermission(UpReceiptActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            //没有权限
                            //判断是否需要向用户解释为什么需要申请权限
                            if (ActivityCompat.shouldShowRequestPermissionRationale(UpReceiptActivity.this,
                                    Manifest.permission.CAMERA)) {
                                // The hint is shown only when the system reports that a rationale
                                // should be given, but the permission request is made either way,
                                // and this tap does not open the picker.
                                Toast.makeText(UpReceiptActivity.this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                            }
                            ActivityCompat.requestPermissions(UpReceiptActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, PublicConstants.REQ_PERM_CAMERA);
                        } else {
                            // With camera permission already granted, the picker opens directly.
                            pictureSelect();
                        }
                    }
                });
                // Receipt status "1" locks the tile so the photo cannot be replaced. The same
                // status hides the upload bar when the detail response arrives. Set after the
                // listener, which makes the view clickable again.
                if ("1".equals(orderDetailDataBean.getData().getOrder().getReceiptStatus())) {
                    itemImageUploadIvShow.setClickable(false);
                } else {
                    itemImageUploadIvShow.setClickable(true);
                }
            }
        };
        recUpImg.setAdapter(imgAdapter);
    }

    @OnClick({R.id.img_return, R.id.ll_bottom, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Returns early when the base class reports a rapid repeat click.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.ll_bottom:
                // Rebuilds the visible rows from mDatas. With five goods and isFold false, a tap
                // shows all five and switches the label to collapse; the next tap goes back to
                // rows 0 to 2. The bar is only visible when there are more than three goods, so
                // indices 0 to 2 exist.
                detailBeanList.clear();
                if (isFold) {
                    detailBeanList.add(mDatas.get(0));
                    detailBeanList.add(mDatas.get(1));
                    detailBeanList.add(mDatas.get(2));
                    tvBottom.setText("点击展开全部");
                    ivBottom.setImageResource(R.mipmap.arrow_down);
                } else {
                    detailBeanList.addAll(mDatas);
                    tvBottom.setText("点击收起");
                    ivBottom.setImageResource(R.mipmap.arrow_up);
                }
                isFold = !isFold;
                commentAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_upload:
                checkParams();
                break;
        }
    }

    private void checkParams() {
        // Blocks the upload with a toast when the list is empty or its first entry is null or
        // empty; otherwise that first entry is used as a file path.
        if (imgList.size() == 0 || imgList.get(0) == null || imgList.get(0).isEmpty()) {
            T("请上传回单");
        } else {
            upLoadFile();
        }
    }

    private void pictureSelect() {
        if (pictureSelectUtils == null) {
            pictureSelectUtils = new PictureSelectUtils();
        }
        pictureSelectUtils.pictureSelect(UpReceiptActivity.this, 1);
        pictureSelectUtils.setPictureSelect(new PictureSelectUtils.PictureSelectImpl() {
            @Override
            public void onResult(List<LocalMedia> selectList) {
                // Each selected item overwrites index 0, so when several are returned the last one
                // wins. set(0) needs the entry that the detail response added.
                for (LocalMedia localMedia : selectList) {
                    //选择之后， 设置上新的地址，
                    imgList.set(0, localMedia.getCompressPath());
                }
                imgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reads the MediaStore DATA column from the first row that the resolver returns for the URI,
     * then closes the cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn,
                null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();

        return filePath;
    }

    private void getReceiptOrderDetailData() {
        showLoading();
        // Tagged with the activity so OkGo can cancel the request by that tag; the two ids come
        // from the intent extras.
        OkGo.<String>get(UrlContent.ORDERDETAIL)
                .tag(this)
                .params("orderNo", orderNo)
                .params("orderId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is first read as a BaseBean so that comTools can decide whether
                        // the call succeeded; only then is it parsed again as the full detail
                        // bean.
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                orderDetailDataBean = JsonUtils.parse(response.body(), OrderDetailDataBean.class);
                                // vosBeans and receiptId are kept for later: the row binder reads
                                // vosBeans and getReceiptData sends receiptId.
                                vosBeans = orderDetailDataBean.getData().getOrderBarCodeVOS();
                                receiptId = orderDetailDataBean.getData().getOrder().getReceiptId();
                                // Status "1" hides the upload bar; any other value, including
                                // null, shows it.
                                if ("1".equals(orderDetailDataBean.getData().getOrder().getReceiptStatus())) {
                                    llUpload.setVisibility(View.GONE);
                                } else {
                                    llUpload.setVisibility(View.VISIBLE);
                                }
                                tvOrderNo.setText(orderDetailDataBean.getData().getOrder().getOrderNo());
                                tvBarcodeNum.setText(orderDetailDataBean.getData().getOrder().getRealCount());
                                tvSweptBarcodeNum.setText(orderDetailDataBean.getData().getOrder().getScanNum());
                                tvNormalTemperature.setText(orderDetailDataBean.getData().getOrder().getHomoeothermy());
                                tvFrozenFood.setText(orderDetailDataBean.getData().getOrder().getFrozenProducts());
                                tvFresh.setText(orderDetailDataBean.getData().getOrder().getFreshKeeping());
                                tvConsignee.setText(orderDetailDataBean.getData().getOrder().getConsignee());
                                tvConsigneePhone.setText(orderDetailDataBean.getData().getOrder().getConsigneePhone());
                                tvConsigneeAddress.setText(orderDetailDataBean.getData().getOrder().getConsigneeAddress());
                                tvDeliveryWarehouse.setText(orderDetailDataBean.getData().getOrder().getDeptName());
                                tvCustomNote.setText(orderDetailDataBean.getData().getOrder().getOrderRemark());
                                tvMessageNote.setText(orderDetailDataBean.getData().getOrder().getMessageRemark());
                                tvDeliveryman.setText(orderDetailDataBean.getData().getOrder().getDeliverymanName());
                                // Both lists are cleared before refilling so that a repeated
                                // response does not duplicate rows.
                                mDatas.clear();
                                detailBeanList.clear();
                                mDatas.addAll(orderDetailDataBean.getData().getOrderDetail());
                                // For example, five goods show rows 0 to 2 with the expand bar,
                                // while three goods show all three with the bar hidden.
                                if (mDatas.size() > showMinCount) {
                                    detailBeanList.add(mDatas.get(0));
                                    detailBeanList.add(mDatas.get(1));
                                    detailBeanList.add(mDatas.get(2));
                                    llBottom.setVisibility(View.VISIBLE);
                                    tvBottom.setText("点击展开全部");
                                    ivBottom.setImageResource(R.mipmap.arrow_down);
                                } else {
                                    detailBeanList.addAll(mDatas);
                                    llBottom.setVisibility(View.GONE);
                                }
                                commentAdapter.notifyDataSetChanged();
                                //图片处理
                                imgList.clear();
                                String receiptImg = orderDetailDataBean.getData().getOrder().getReceiptImg();
                                imgList.add(receiptImg);
                                imgAdapter.notifyDataSetChanged();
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
     * Set from the upload response just before getReceiptData reads it.
     */
    private String imgUrl = "";

    /**
     * Posts a JSON body with receiptId as "id", the uploaded imgUrl, "isNormal" fixed to "1" and
     * an empty "reason". It runs only from the upload success path, after both receiptId and
     * imgUrl are set.
     */
    private void getReceiptData() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", receiptId);
        params.put("receiptImg", imgUrl);
        params.put("isNormal", "1");
        params.put("reason", "");
        // The map is serialised to a JSON string and sent as the raw request body with the
        // UrlContent.JSON media type.
        RequestBody requestBody = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(params));
        OkGo.<String>post(UrlContent.RECEIPTUPDATE)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {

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
     * Sends the file at imgList's first entry as the multipart field "file"; checkParams has
     * already rejected a missing path.
     */
    private void upLoadFile() {
        File file = new File(imgList.get(0));
        //直接上传
        OkGo.<String>post(UrlContent.UPLOAD)
                .params("file", file)
                .execute(new DialogCallback(this, true) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                // The upload response is parsed again to read the stored image
                                // URL, which must be in imgUrl before getReceiptData builds its
                                // body.
                                UploadFileBean uploadFileBean = JsonUtils.parse(response.body(), UploadFileBean.class);
                                imgUrl = uploadFileBean.getImageUrl();
                                getReceiptData();
                                T("上传成功");
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Any upload failure shows the same prompt as an empty selection, and no
                        // receipt update is sent.
                        T("请上传回单");
                    }

                });
    }

}
