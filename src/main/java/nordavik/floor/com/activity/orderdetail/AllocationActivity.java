/*
 * Assigns a deliveryman and a car number to a batch of orders and posts that assignment to the
 * server. The order ids arrive as the "ids" string list extra. Tapping the driver row opens
 * DriverListActivity so the user can pick a driver, and its result fills the shown name and the
 * driverId field. The continue button joins the ids and calls request once a name is shown and a
 * driverId is held. On a successful parse, request shows the server message, sets result code 200
 * and finishes.
 */
package nordavik.floor.com.activity.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guoquan.yunpu.util.ComTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AllocationActivity extends BaseActivity {

    @BindView(R.id.tv_driver)
    TextView tv_driver;
    @BindView(R.id.et_car)
    TextView et_car;

    private ArrayList<String> ids;
    private String orderId;

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        setTitle("分配");
        setBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list of order ids to assign; it is read once here and walked on every continue tap.
        ids = getIntent().getStringArrayListExtra("ids");
    }

    @OnClick({R.id.ll_driver, R.id.bt_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_driver:
                // Request code 10 is passed, but onActivityResult tests only the result code, so
                // any child that returns 70 fills the driver fields.
                startActivityForResult(new Intent(this, DriverListActivity.class), 10);
                break;
            case R.id.bt_continue:
                String carNo = et_car.getText().toString();
                String name = tv_driver.getText().toString();
                String orderIds = "";
                // Each id gets a trailing comma, so ids ["12","15"] become "12,15," and an empty
                // list gives "".
                for (String id: ids) {
                    orderIds = orderIds + id + ",";
                }
                // With no name shown, the tap stops at a prompt; with a name but no driverId held,
                // the tap does nothing.
                if (TextUtils.isEmpty(name)) {
                    T("请选择配送员");
                    return;
                }else if (!TextUtils.isEmpty(name) && driverId!= null) {
                    request(orderIds,driverId,name,carNo);
                }
                break;
        }
    }

    /**
     * Stays null until a driver is picked; a later pick overwrites both it and the shown name.
     */
    private String driverId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 70 is the code DriverListActivity sets along with the picked row's "id" and "name"
        // extras.
        if (resultCode == 70) {
            tv_driver.setText(data.getStringExtra("name"));
            driverId = data.getStringExtra("id");
        }
    }

    private void request(String orderId, String driverId,String name,String carNo) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("deliverymanId", driverId);
        // The name sent is read from tv_driver rather than from the name argument; both hold the
        // same text when called from onClick.
        params.put("deliverymanName", tv_driver.getText());
        params.put("deliveryMode", carNo);
        // The JSON body holds orderId, deliverymanId, deliverymanName and, as deliveryMode, the
        // car number.
        RequestBody body = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(params));
        OkGo.<String>post(UrlContent.ALLOCATION)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                // The message is shown whatever the code is. A code of 200
                                // finishes early, and any other code or a JSON read failure still
                                // falls through to the same result and finish below.
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    T(jsonObject.getString("msg"));
                                    int code = jsonObject.getInt("code");
                                    if (code == 200){
                                        setResult(200);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                setResult(200);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the loading view is
                        // cleared on both paths.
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
    public int getLayoutResId() {
        return R.layout.activity_allocation;
    }
}
