/*
 * Collects an account and password, signs in with a password grant and stores the returned session
 * in PreferenceManager before opening MainActivity. initView restores the saved account and
 * password and ticks the save box when a password exists. The login button checks that both fields
 * are filled, then login sends the username and an MD5 hex digest of the password as query
 * parameters. On success the access token also becomes the OkGo tms-Auth common header, and the
 * password is kept only when the box is ticked. Other taps open the privacy policy page or toggle
 * password visibility, and a long press on the logo names the environment for two known base URLs.
 */
package nordavik.floor.com.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.MainActivity;
import nordavik.floor.com.R;
import nordavik.floor.com.activity.webview.WebViewActivity;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.bean.LoginBean;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.sp.PreferenceManager;
import nordavik.floor.com.util.JsonUtils;
import nordavik.floor.com.util.MyUtils;
import nordavik.floor.com.widget.ClearEditText;
import nordavik.floor.com.widget.NoLineClickSpan;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_pwd)              EditText                     editPwd;
    @BindView(R.id.edit_username)
    ClearEditText                editUsername;
    @BindView(R.id.tv_login)              Button                       tvLogin;
    @BindView(R.id.yszc)              TextView                     yszc;
    @BindView(R.id.cb_save_password)              CheckBox                     cb_savePassword;
    @BindView(R.id.login_iv_logo)
    ImageView                    ivLoginLogo;
    @BindView(R.id.iv_eye)             ImageView                      iv_eye;
    /**
     * The checkbox listener keeps this in step with the box; login reads it to decide whether to
     * store the password.
     */
    private boolean isSavePwd = false;         //是否保存密码的标志
    /**
     * Flipped on each tap of iv_eye; true shows the password as plain text.
     */
    private boolean isShowPwd = false;         //是否显示密码的标志

    /**
     * 设置内容
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The listener is set before setChecked below, so restoring the box from a saved password
        // also sets isSavePwd to true.
        cb_savePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isSavePwd = b;
            }
        });
        String pwd=PreferenceManager.instance().getPwd();
        // A null or empty saved password leaves the box unticked, so a login without ticking it
        // stores an empty password.
        if(pwd!=null&&!pwd.isEmpty()){
            cb_savePassword.setChecked(true);
        }
        editUsername.setText(PreferenceManager.instance().getAccount());
        editPwd.setText(pwd);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_login, R.id.yszc, R.id.edit_pwd,R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (isFastClick()) {
                    //防止快速点击
                    return;
                }
                // An empty account or password shows a centred toast and stops before any request
                // is sent.
                if (TextUtils.isEmpty(MyUtils.getEtText(editUsername))) {
                    nordavik.floor.com.util.T.showToastyCenter(this, "请输入登录账号");
                    return;
                }
                if (TextUtils.isEmpty(MyUtils.getEtText(editPwd))) {
                    nordavik.floor.com.util.T.showToastyCenter(this, "请输入密码");
                    return;
                }
                login(editUsername.getText().toString(), editPwd.getText().toString());
                break;
            case R.id.yszc:
                if (isFastClick()) {
                    //防止快速点击
                    return;
                }
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", UrlContent.YSZC)
                        .putExtra("title","隐私政策"));
                break;
            case R.id.iv_eye:
                // Swapping the transformation method only changes how the text is drawn; the
                // contents of editPwd stay the same.
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    iv_eye.setBackground(getDrawable(R.drawable.login_open_eye));
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_eye.setBackground(getDrawable(R.drawable.login_close_eye));
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }
    private void login(String username, String psw){
        // Paired with dismissLoading in onFinish, which OkGo calls after either onSuccess or
        // onError.
        showLoading();
        String login=UrlContent.LOGIN;
        // The password is replaced by its 32-character MD5 hex string; the username is appended as
        // typed.
        String params="grant_type=password&scope=all"+"&username="+username+"&password="+encoderByMd5(psw);
        login=login+"?"+params;
        RequestBody body = RequestBody.create(UrlContent.JSON, "");
        OkGo.<String>post (login)
                .tag(this)//
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The absence of an error key is taken as success; the body is then
                            // parsed again into LoginBean for the session fields.
                            if(!jsonObject.has("error")){
                                LoginBean loginBean = JsonUtils.parse(response.body(), LoginBean.class);
                                PreferenceManager.instance().saveToken(loginBean.getAccess_token());
                                PreferenceManager.instance().saveNickName(loginBean.getNick_name());
                                PreferenceManager.instance().saveUserId(loginBean.getUser_id());
                                PreferenceManager.instance().saveAccount(loginBean.getAccount());
                                PreferenceManager.instance().saveRealName(loginBean.getReal_name());
                                PreferenceManager.instance().saveRefreshToken(loginBean.getRefresh_token());
                                // Adding the common header lets every later OkGo request carry the
                                // new access token.
                                OkGo.getInstance().addCommonHeaders(new HttpHeaders("tms-Auth", PreferenceManager.instance().getToken()));
                                if (isSavePwd) {
                                    PreferenceManager.instance().savePwd(editPwd.getText().toString());
                                } else {
                                    // Writing an empty string, rather than skipping the save,
                                    // clears a password stored by an earlier login, so the next
                                    // initView leaves the box unticked.
                                    PreferenceManager.instance().savePwd("");
                                }
                                T("登录成功");
                                startActivity(new Intent(mContext,MainActivity.class));
                                finish();
                            }else {
                                // An error reply shows the server's error_description text and
                                // stays on this screen.
                                T(jsonObject.getString("error_description"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or an error reply without
                            // error_description, ends here with a generic toast.
                            T("网络开小差，请稍后重试");
                        }

                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        dismissLoading();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // no raw response when the request failed before reaching the server
                        if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                            return;
                        }
                        try {
                            // The raw body is read with string(), which consumes it; a msg field
                            // is shown, and any other error body is only logged.
                            JSONObject jsonObject = new JSONObject(response.getRawResponse().body().string());
                            if(jsonObject.has("msg")){
                                T(jsonObject.getString("msg"));
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

     /**
      * Hashes the UTF-8 bytes of str and returns the 16-byte digest as 32 lowercase hex characters
      * through getString.
      */
     public String encoderByMd5(String str) {
         MessageDigest md5 = null;
         byte[] byteStr = null;
         try {
             md5 = MessageDigest.getInstance("MD5");
             try {
                 md5.update(str.getBytes("UTF-8"));

             } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
             }
              byteStr = md5.digest();
         } catch (NoSuchAlgorithmException e) {
             e.printStackTrace();
         }

         return  getString(byteStr);
    }
     /**
      * Reads exactly 16 bytes, the MD5 digest length, and writes two hex digits per byte, high
      * nibble first.
      */
     private static String getString( byte[] b){
         char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = b[i];
            // Java widens the byte with its sign before >>>, so & 0xf keeps only the high nibble:
            // byte -1 (0xFF) becomes 0x0FFFFFFF after the shift and 0xF after the mask, giving
            // 'f'; byte 0x3A gives '3' then 'a'.
            str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            str[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(str);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @OnLongClick(R.id.login_iv_logo)
    public void onLongClick(View view) {
        if (view.getId() == R.id.login_iv_logo) {
            String baseUrl = UrlContent.BASE_URL;
            if (baseUrl.equals("http://203.0.113.8:15009/")) {
                nordavik.floor.com.util.T.showToastyBottom(mContext, "示例应用" + "Test");
            } else if (baseUrl.equals("http://172.16.20.81:9527/")) {
                nordavik.floor.com.util.T.showToastyBottom(mContext, "示例应用" + "Local");
            }
        }
    }
    /**
     * Plain holder for one public chanelId field.
     */
    public static class LoginEvent{
        public String chanelId;
    }

    /**
     * @purpose 设置隐私政策的 SpannableString
     */
    private CharSequence getPolicySpanContent() {
        String content = "请你务必审慎阅读、充分理解“隐私政策”各条款，" +
                "包括但不限于:为了向你提供内容等服务，我们要收集你的设备信息、操作日志等个人信息。" +
                "你可以在“设置”中查看、変更、删除个人信息" +
                "并管理你的授权。你可阅读《隐私政策》了解详细信息。如您同意，" +
                "请点击“同意”开始接受我们的服务。";
        // Spans attach to index ranges of this builder, so the ranges below depend on the exact
        // content string.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        // Tapping the spanned text opens WebViewActivity with the privacy policy URL, the same
        // page that a tap on yszc opens.
        ClickableSpan ySpan = new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", UrlContent.YSZC)
                        .putExtra("title","隐私政策"));
            }
        };
        // Start 97 is inclusive and end 103 exclusive, covering six characters;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. Editing
        // content shifts which characters these indices cover.
        builder.setSpan(ySpan, 97, 103, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour uses the same range, so the clickable part and the coloured part always
        // match.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#084D8E")), 97, 103, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//前景色颜色

        return builder;
    }

}
