/*
 * Keeps a static reference to the running application, sets up the preference store and the
 * default pull-to-refresh header and footer, and listens on the default EventBus for EventUnLogin,
 * which ComTools posts on a 401 reply, to send the user back to login.
 */
package nordavik.floor.com;

import android.app.Application;
import android.content.Intent;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.eventbus.EventUnLogin;
import nordavik.floor.com.sp.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, and ComTools uses it as the context for
        // its toasts.
        instance = this;
        PreferenceManager.init(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /** The server no longer knows the token: back to the login screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnLogin(EventUnLogin event) {
        // NEW_TASK is needed because an Application context starts this, and CLEAR_TASK drops the
        // open screens so back cannot return to them.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
