/*
 * Shows the stored name and account, opens the password and feedback screens, and logs out by
 * posting to the logout endpoint. Only a code 200 reply, as judged by ComTools, removes the local
 * token and replaces the task with the login screen. Other codes show the server message, and 401
 * also reaches login through MyApplication's EventUnLogin handler. The loading view is shown
 * before the request and hidden in onFinish.
 */
package nordavik.floor.com.activityfragmentnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.guoquan.yunpu.util.ComTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.activity.mine.FeedbackActivity;
import nordavik.floor.com.activity.mine.ModifyPasswordActivity;
import nordavik.floor.com.base.BaseLazyFragment;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.sp.PreferenceManager;
import nordavik.floor.com.util.JsonUtils;

import okhttp3.RequestBody;

/**
 * 我的: the logged-in user, password change, feedback and logout.
 */
public class BActiveFragment extends BaseLazyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * The name and account are read once when the view is set up, so they show the values saved at
     * that point.
     */
    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_real_name)).setText(PreferenceManager.instance().getRealName());
        ((TextView) view.findViewById(R.id.tv_account)).setText(PreferenceManager.instance().getAccount());
        view.findViewById(R.id.tv_modify_password).setOnClickListener(v -> startActivity(new Intent(getContext(), ModifyPasswordActivity.class)));
        view.findViewById(R.id.tv_feedback).setOnClickListener(v -> startActivity(new Intent(getContext(), FeedbackActivity.class)));
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> logout());
    }

    //退出登录
    private void logout() {
        showLoading();
        // The request carries no fields: its body is an empty string sent with the JSON media
        // type.
        OkGo.<String>post(UrlContent.LOGINOUT).tag(this)
                .upRequestBody(RequestBody.create(UrlContent.JSON, ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null result makes parsingReturnData return with no toast and no
                        // navigation.
                        BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                // The token is removed only after the server confirms logout, so a
                                // failed reply leaves the user logged in locally.
                                PreferenceManager.instance().removeToken();
                                // CLEAR_TASK with NEW_TASK discards the current screens, so back
                                // from login cannot return here.
                                startActivity(new Intent(getContext(), LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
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
                        // A network failure only shows this toast; the token stays.
                        T("网络开小差，请稍后重试");
                    }
                });
    }
}
