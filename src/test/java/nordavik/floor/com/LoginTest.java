/*
 * Exercises the login screen against the stub backend. It checks that the screen is the only
 * launcher entry, what a successful login stores and opens, the order of the input checks, the
 * remember-password box, the password eye and the privacy-policy link. Every click goes through
 * AppTest.click, which first lets the debounce window pass, so repeated taps on one button each
 * register.
 */
package nordavik.floor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.activity.webview.WebViewActivity;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.sp.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void launcherShowsLoginScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity in the package answers the launcher intent, and it is the one that
        // shows the login button and both fields.
        assertEquals(1, launchers.size());
        Activity activity = Robolectric.buildActivity(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class)).setup().get();
        assertEquals("登录", text(activity, R.id.tv_login));
        assertTrue(activity.findViewById(R.id.edit_username).isShown());
        assertTrue(activity.findViewById(R.id.edit_pwd).isShown());
    }

    @Test
    public void loginSavesTokensAndOpensMainScreen() {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_username, "floor01");
        type(login, R.id.edit_pwd, "123456");
        click(login.findViewById(R.id.tv_login));
        // A successful login starts the main screen from the login activity, which then finishes
        // itself.
        Intent next = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("floor01", PreferenceManager.instance().getAccount());
        assertEquals("张晓明", PreferenceManager.instance().getRealName());
        // The stored token is one the stub issued for this account.
        assertEquals("floor01", backend.accountOf(PreferenceManager.instance().getToken()));
        // not remembered: the password field starts empty next time
        assertEquals("", PreferenceManager.instance().getPwd());
        assertEquals("", text(loginScreen(), R.id.edit_pwd));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = loginScreen();
        // With both fields empty the account prompt comes first, and the password prompt appears
        // only once an account is typed, so the checks run in that order.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_username, "floor01");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_pwd, "654321");
        click(login.findViewById(R.id.tv_login));
        // The wrong password reaches the stub, and its refusal shows as a toast; waitForToast
        // idles until the reply is handled.
        waitForToast("用户名或密码错误");
        // A refused login stays on the screen, starts nothing and stores no token.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PreferenceManager.instance().getToken());
    }

    @Test
    public void rememberedPasswordRefillsNextStart() {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_username, "floor01");
        type(login, R.id.edit_pwd, "123456");
        ((CheckBox) login.findViewById(R.id.cb_save_password)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        waitForStarted(login);
        LoginActivity again = loginScreen();
        assertEquals("floor01", text(again, R.id.edit_username));
        assertEquals("123456", text(again, R.id.edit_pwd));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_save_password)).isChecked());
    }

    @Test
    public void eyeTogglesPasswordVisibility() {
        LoginActivity login = loginScreen();
        EditText pwd = login.findViewById(R.id.edit_pwd);
        // The password starts masked, and each tap on the eye switches masking off and then on
        // again.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.iv_eye));
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.iv_eye));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void privacyPolicyOpensInWebView() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.yszc));
        Intent web = waitForStarted(login);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("隐私政策", text(page, R.id.title));
        // The link opens the web view screen with its title and loads UrlContent.YSZC.
        assertEquals(UrlContent.YSZC, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
