/*
 * Lets the user type feedback and post it as JSON to the feedback endpoint. initView sets up the
 * toolbar and adds a text watcher that switches the submit button's background depending on
 * whether the box is empty. The submit click reads the text and calls request only when it is
 * non-empty. request shows a loading indicator and posts {"content": text}. The callback closes
 * the screen on code 200, toasts the msg of any parsed reply, and hides the loader in onFinish
 * after success or error.
 */
package nordavik.floor.com.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    /**
     * Assigned by FeedbackActivity_ViewBinding.
     */
    @BindView(R.id.et_feedback)
    EditText et_feedback;

    @BindView(R.id.bt_continue)
    Button bt_continue;

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        setTitle("意见反馈");
        setBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes and the button stays clickable, so onClick checks
                // for empty text again. Whitespace-only text counts as non-empty.
                if(s.toString().length()>0){
                    bt_continue.setBackground(getDrawable(R.drawable.bt_corners_20_selector));
                }else{
                    bt_continue.setBackground(getDrawable(R.drawable.bt_black_corners_20_selector));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.bt_continue})
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.bt_continue:
                String input = et_feedback.getText().toString();
                // Empty input does nothing; whitespace-only input is still sent.
                if(input.length()>0){
                    request(input);
                }
                break;
        }
    }

    private void request(String text){
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("content",text);
        // Example: input "hi" becomes the body {"content":"hi"} with the JSON media type from
        // UrlContent.
        RequestBody body = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(map));

        // Tagged with this activity so OkGo can look up or cancel the request by that tag.
        OkGo.<String>post(UrlContent.FEEDBACK)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // A missing or non-200 code keeps the screen open, and msg is shown in
                            // either case.
                            if(jsonObject.has("code") && jsonObject.getInt("code") == 200){
                                // finish does not end this method, so the toast below still runs.
                                finish();
                            }
                            // If msg is absent, getString throws JSONException, which is caught
                            // below, so no toast is shown.
                            T(jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and the user sees just the
                            // loader closing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the loader is dismissed
                        // here in both cases.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and HTTP failures show a fixed retry message instead of a server
                        // msg.
                        T("网络开小差，请稍后重试 ~");
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
    }
}
