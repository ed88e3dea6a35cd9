/*
 * Hosts two tab fragments in one container and keeps the session token fresh. initView adds the
 * home fragment, starts a timer that calls refreshToken at once and then every 180000 ms (three
 * minutes), and runs the update check. onViewClicked then hides whichever fragments exist, resets
 * both tabs to their unselected look and shows the chosen one, creating the second fragment on its
 * first click. refreshToken saves new tokens to PreferenceManager and to the OkGo common header,
 * or sends the user to LoginActivity when the server answers code 401. onDestroy cancels the
 * timer, and the back key needs two presses within two seconds to finish.
 */
package nordavik.floor.com;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.activityfragmentnew.AHomeNewFragment;
import nordavik.floor.com.activityfragmentnew.BActiveFragment;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.sp.PreferenceManager;
import nordavik.floor.com.util.AppUpdateUtils;
import nordavik.floor.com.util.StatusBarUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Created in initView and kept, so tab switches hide and show the same instance instead of
     * adding a new one.
     */
    private AHomeNewFragment           aHomeNewFragment;
    /**
     * Null until the second tab is first clicked; hideFragment and onViewClicked check for null
     * before using it.
     */
    private BActiveFragment            bActiveFragment;

    @BindView(R.id.fragment_container)
    FrameLayout          fragment_container;
    @BindView(R.id.iv_one)
    ImageView                 ivOne;
    @BindView(R.id.tv_one)
    TextView           tvOne;
    @BindView(R.id.ll_one_small)
    LinearLayout                  llOneSmall;
    @BindView(R.id.ll_one)
    LinearLayout            llOne;
    @BindView(R.id.iv_two)
    ImageView                 ivTwo;
    @BindView(R.id.tv_two)
    TextView           tvTwo;
    @BindView(R.id.ll_two_small)
    LinearLayout                  llTwoSmall;
    @BindView(R.id.ll_two)
    RelativeLayout           llTwo;
    private FragmentManager    mFragmentManager;
    /**
     * True only during the two-second window after a first back press; exitByDoubleClick sets it
     * and its one-shot timer clears it.
     */
    boolean isExit;
    /**
     * One timer per activity drives refreshToken; onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own background thread, not the UI thread; refreshToken only starts an
     * asynchronous request from there.
     */
    private TimerTask timerTask = new TimerTask() {
         @Override
         public void run() {
             //在这里刷新token
             refreshToken();
         }
     };


    @Override
    public void initView(Bundle savedInstanceState) {
        getIntent().getIntExtra("id", 0);
        // Delay 0 refreshes at once on entry, then every 180000 ms, that is 3 × 60 × 1000, three
        // minutes. A TimerTask can be scheduled only once, so this task must not be scheduled
        // again.
        timer.schedule(timerTask,0,180000);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        aHomeNewFragment = new AHomeNewFragment();
        // Only the home fragment is added here; the second tab's fragment is added lazily in
        // onViewClicked.
        ft.add(R.id.fragment_container, aHomeNewFragment);
        ft.commit();
        StatusBarUtils.changeStatusIconColor(this, true);
        //第一次进入检查更新
        AppUpdateUtils.appCheckUpdate(this, this, null, false);

    }



    @OnClick({R.id.ll_one,R.id.ll_two})
    public void onViewClicked(View view) {

        // Order matters: every existing fragment is hidden and both tabs are reset first, so only
        // the clicked tab ends up shown and highlighted.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragment(ft);
        resetTextViewColor();
        resetImageViewSrc();
        switch (view.getId()){
            case R.id.ll_one:
                StatusBarUtils.changeStatusIconColor(this, true);
                tvOne.setTextColor(getResources().getColor(R.color.theme_color));
                ivOne.setImageResource(R.mipmap.icon_home_select);
                // Covers a null home field; once initView has run, the field is set and the else
                // branch just shows it.
                if (aHomeNewFragment == null) {
                    aHomeNewFragment = new AHomeNewFragment();
                    ft.add(R.id.fragment_container, aHomeNewFragment);
                    ft.show(aHomeNewFragment);
                } else {
                    ft.show(aHomeNewFragment);
                }
                break;
            case R.id.ll_two:
                StatusBarUtils.changeStatusIconColor(this, true);
                tvTwo.setTextColor(getResources().getColor(R.color.theme_color));
                ivTwo.setImageResource(R.mipmap.icon_mine_select);
                // The first click creates and adds the fragment; later clicks reuse it, so its
                // state survives tab switches.
                if (bActiveFragment == null) {
                    bActiveFragment = new BActiveFragment();
                    ft.add(R.id.fragment_container, bActiveFragment);
                    ft.show(bActiveFragment);
                } else {
                    ft.show(bActiveFragment);
                }
                break;
        }
        // Unlike the plain commit in initView, this tolerates a click arriving after state is
        // saved, at the cost of the change being lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Skips null fragments, so it works before the second tab has ever been opened.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (aHomeNewFragment != null) {
            ft.hide(aHomeNewFragment);
        }
        if (bActiveFragment != null) {
            ft.hide(bActiveFragment);
        }
    }

    private void resetImageViewSrc() {
        ivOne.setImageResource(R.mipmap.icon_home_no_select);
        ivTwo.setImageResource(R.mipmap.icon_mine_no_select);
    }

    private void resetTextViewColor() {
        tvOne.setTextColor(Color.parseColor("#999999"));
        tvTwo.setTextColor(Color.parseColor("#999999"));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick();
        }
        return false;
    }

    /**
     * The first press arms isExit and starts a one-shot timer that clears it after 2000 ms; a
     * second press inside that window finishes the activity. Each first press creates a fresh
     * Timer.
     */
    private void exitByDoubleClick() {
        if (!isExit) {
            isExit = true;
            nordavik.floor.com.util.T.showShort(mContext, "再按一次退出程序");
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    public void refreshToken(){
        String refreshToken=UrlContent.REFRESHTOKEN;
        // The query string carries the grant fields and the stored refresh token; the body sent
        // below is empty.
        String params="grant_type=refresh_token&scope=all"+"&refresh_token="+PreferenceManager.instance().getRefreshToken();
        refreshToken=refreshToken+"?"+params;
        RequestBody body = RequestBody.create(UrlContent.JSON, "");
        OkGo.<String>post (refreshToken)
                .tag(this)//
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("success");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A 401 code in the body means the refresh token is no longer
                            // accepted, so the user is sent to log in and this activity ends
                            // before any token is touched.
                            if(jsonObject.has("code")&&jsonObject.getInt("code")==401){
                                startActivity(LoginActivity.class);
                                finish();
                                return;
                            }
                            // Both tokens are replaced and the tms-Auth common header is updated,
                            // so later OkGo requests carry the new access token; a body with
                            // neither key changes nothing.
                            if(jsonObject.has("access_token")){
                                PreferenceManager.instance().saveToken(jsonObject.getString("access_token"));
                                PreferenceManager.instance().saveRefreshToken(jsonObject.getString("refresh_token"));
                                OkGo.getInstance().addCommonHeaders(new HttpHeaders("tms-Auth", PreferenceManager.instance().getToken()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The tokens stay as they are; the timer tries again at its next run.
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // cancel stops further refreshToken runs, purge drops cancelled tasks, and nulling the
        // field makes the null check skip a second pass.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_new;
    }
}
