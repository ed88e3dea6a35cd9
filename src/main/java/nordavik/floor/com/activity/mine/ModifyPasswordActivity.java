/*
 * Changes the signed-in user's password. Three text watchers call checkInput on every edit.
 * checkInput gives the confirm button the active background only when all three fields are filled
 * and the new password equals its repeat. Three eye icons each flip a boolean and switch their
 * field between plain and masked text. On confirm, equal old and new passwords are refused with a
 * toast. Otherwise checkInput runs again, and both passwords are MD5-hashed to lowercase hex and
 * posted as form parameters. A 200 reply removes the stored token, opens the login screen and
 * closes this one.
 */
package nordavik.floor.com.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import nordavik.floor.com.R;
import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.sp.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Assigned by ModifyPasswordActivity_ViewBinding.
     */
    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.et_newPassword)
    EditText et_newPassword;

    @BindView(R.id.et_newPasswordRepeat)
    EditText et_newPasswordRepeat;

    @BindView(R.id.bt_continue)
    Button bt_continue;

    @BindView(R.id.iv_old_eye)
    ImageView ivOldEye;


    @BindView(R.id.iv_new_eye)
    ImageView ivNewEye;


    @BindView(R.id.iv_renew_eye)
    ImageView ivRenewEye;

    /**
     * Each flag starts false, so the first eye click shows that password as plain text.
     */
    private boolean isShowOldPwd = false;
    private boolean isShowNewPwd = false;
    private boolean isShowReNewPwd = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        setTitle("修改密码");
        setBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing any of the three fields updates the button state again.
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_newPasswordRepeat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns whether the form may be submitted and sets the button's look to match, so both the
     * watchers and the confirm click use it. Example: old "a", new "b", repeat "b" returns true
     * with the active background; repeat "c" falls through to the inactive background and false.
     */
    private boolean checkInput() {
        String oldPwd = et_password.getText().toString();
        String newPwd = et_newPassword.getText().toString();
        String reNewPwd = et_newPasswordRepeat.getText().toString();
        if (oldPwd.length() > 0 && reNewPwd.length() > 0 && newPwd.length() > 0) {//如果不为空，修改确定按钮
           //判断新密码和验证密码是否相同
            if(newPwd.equals(reNewPwd)){
                // Reached only when all three fields are non-empty and the new password exactly
                // matches the repeat, case included.
                bt_continue.setBackground(getDrawable(R.drawable.bt_corners_20_selector));
                return true;
            }
        }

        // Any empty field or any mismatch ends here.
        bt_continue.setBackground(getDrawable(R.drawable.bt_black_corners_20_selector));
        return false;
    }

    @OnClick({R.id.bt_continue,R.id.iv_old_eye,R.id.iv_new_eye,R.id.iv_renew_eye})
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.iv_old_eye: //点击切换旧密码的显示
                // The flag is flipped first and then applied: true means plain text with the
                // open-eye icon.
                isShowOldPwd = !isShowOldPwd;
                if (isShowOldPwd) {

                    ivOldEye.setBackground(getDrawable(R.drawable.login_open_eye));
                    // HideReturnsTransformationMethod shows the characters, and
                    // PasswordTransformationMethod masks them.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    ivOldEye.setBackground(getDrawable(R.drawable.login_close_eye));
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // Same toggle as above, for the new-password field and its own flag.
            case R.id.iv_new_eye:
                isShowNewPwd = !isShowNewPwd;
                if (isShowNewPwd) {
                    ivNewEye.setBackground(getDrawable(R.drawable.login_open_eye));
                    et_newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    ivNewEye.setBackground(getDrawable(R.drawable.login_close_eye));
                    et_newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // Same toggle, for the repeat field.
            case R.id.iv_renew_eye:
                isShowReNewPwd = !isShowReNewPwd;
                if (isShowReNewPwd) {
                    ivRenewEye.setBackground(getDrawable(R.drawable.login_open_eye));
                    et_newPasswordRepeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    ivRenewEye.setBackground(getDrawable(R.drawable.login_close_eye));
                    et_newPasswordRepeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.bt_continue:

                // Compares the raw texts before hashing. Equal values, including two empty fields,
                // stop here with a toast and skip checkInput.
                if(et_password.getText().toString().equals(et_newPassword.getText().toString())){//如果新旧密码相同
                    T("原密码和旧密码一致，请重新输入");
                    return;
                }
               // The button is never disabled, so the form is checked again here. An invalid form
               // does nothing beyond keeping the inactive background.
               if(checkInput()){
                   // Both values are hashed before sending, so the request carries only the hex
                   // digests.
                   modify(encoderByMd5(et_password.getText().toString()),encoderByMd5(et_newPassword.getText().toString()));
               }

                break;
        }
    }

    /**
     * MD5加密，返回32位小写十六进制字符串
     */
    public String encoderByMd5(String password) {
        byte[] secretBytes = null;
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            try {
                // UTF-8 bytes are used so that non-ASCII characters hash the same on every device.
                md.update(password.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 计算md5函数
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Example of the format: the 16-byte digest becomes a 32-character lowercase hex string.
        return getString(secretBytes);
    }

    /**
     * Converts the first 16 bytes to hex, two characters per byte with the high nibble first.
     * Example: byte 0xAB (-85) >>> 4 sign-extends, and & 0xf keeps 0xA, giving 'a'; 0xAB & 0xf
     * gives 0xB, giving 'b'.
     */
    private static String getString(byte[] tmp) {

        //首先初始化一个字符数组，用来存放每个16进制字符
        char[] str = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        //结果字符数组：一个byte是八位二进制，对应2位十六进制字符
        char ss[] = new char[16 * 2];
        //遍历16字节的摘要
        int k = 0;
        // The loop is fixed at 16 because an MD5 digest is 16 bytes, so tmp must hold at least
        // that many.
        for (int i = 0; i < 16; i++) {
            byte byte0 = tmp[i];
            //取高四位
            ss[k++] = str[(byte0 >>> 4) & 0xf];
            //取低四位
            ss[k++] = str[byte0 & 0xf];
        }
        //返回十六进制结果字符串
        return new String(ss);
    }


    private void modify(String password, String newPassword) {
        showLoading();

        // Sent as form parameters, unlike the JSON body in FeedbackActivity.
        PostRequest<String> request = OkGo.<String>post(UrlContent.MODIFYPASSWORD)
                .tag(this)
                .params("newPassword", newPassword);
        request.params("oldPassword", password);


        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any other code leaves the user on this screen and only toasts the server's
                    // msg.
                    if(jsonObject.has("code") && jsonObject.getInt("code") == 200){
                        //修改密码成功后，清除token,跳转到登录页面
                        PreferenceManager.instance().removeToken();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    // Runs after finish as well, so the message still appears when the change
                    // succeeds.
                    T(jsonObject.getString("msg"));


                } catch (JSONException e) {
                    // A non-JSON body, or one missing code or msg, is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissed after both success and error.
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport and HTTP failures show a fixed retry message.
                T("网络开小差，请稍后重试 ~");
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_password;
    }
}
