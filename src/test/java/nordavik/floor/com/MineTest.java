/*
 * Robolectric tests for the Mine tab of the main screen: logging out, changing the password and
 * sending feedback. Each test logs in, switches to the tab by clicking ll_two, and clicks one
 * entry. openFromMine checks that the started intent names the expected screen, then builds that
 * screen from the same intent. Assertions check the screen (toasts, button backgrounds, whether it
 * is finishing) and also the fake backend and the stored PreferenceManager token, so UI and server
 * state are verified together.
 */
package nordavik.floor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.activity.mine.FeedbackActivity;
import nordavik.floor.com.activity.mine.ModifyPasswordActivity;
import nordavik.floor.com.sp.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTest {
    /** Opens an entry of the Mine tab and returns the screen it starts. */
    private static <A extends Activity> A openFromMine(int entry, Class<A> screen) {
        MainActivity main = login();
        click(main.findViewById(R.id.ll_two));
        settle();
        // Earlier started intents are drained after the tab switch, so the intent awaited below
        // belongs to the entry's click.
        drainStarted(main);
        click(main.findViewById(entry));
        Intent next = waitForStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views exist and can be
        // typed into.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static int background(View view) {
        // Gives the drawable resource id the background was created from, so a test can tell the
        // two button styles apart by id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void logoutEndsTheTokenAndOpensLogin() {
        MainActivity main = login();
        click(main.findViewById(R.id.ll_two));
        settle();
        // The token is read before logout because logout clears it, and it is needed afterwards to
        // check that the backend no longer maps it to an account.
        String token = PreferenceManager.instance().getToken();
        drainStarted(main);
        click(main.findViewById(R.id.tv_logout));
        Intent next = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(backend.accountOf(token));
        assertNull(PreferenceManager.instance().getToken());
    }

    @Test
    public void passwordChangeTakesEffectAtNextLogin() {
        ModifyPasswordActivity screen = openFromMine(R.id.tv_modify_password, ModifyPasswordActivity.class);
        View button = screen.findViewById(R.id.bt_continue);
        type(screen, R.id.et_password, "123456");
        type(screen, R.id.et_newPassword, "abc123");
        // With the repeat field still empty the button keeps the black style; it switches only
        // once all three fields are filled.
        assertEquals(R.drawable.bt_black_corners_20_selector, background(button));
        type(screen, R.id.et_newPasswordRepeat, "abc123");
        assertEquals(R.drawable.bt_corners_20_selector, background(button));
        click(button);
        waitForToast("修改成功，请重新登录");
        assertNull(PreferenceManager.instance().getToken());
        Intent next = waitForStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The old password is refused and the new one accepted, which shows the change reached the
        // backend and not just the local token.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.edit_pwd, "123456");
        click(login.findViewById(R.id.tv_login));
        waitForToast("用户名或密码错误");
        type(login, R.id.edit_pwd, "abc123");
        click(login.findViewById(R.id.tv_login));
        waitForToast("登录成功");
    }

    @Test
    public void passwordChangeRefusesSameOrWrongOldPassword() {
        ModifyPasswordActivity screen = openFromMine(R.id.tv_modify_password, ModifyPasswordActivity.class);
        type(screen, R.id.et_password, "123456");
        type(screen, R.id.et_newPassword, "123456");
        type(screen, R.id.et_newPasswordRepeat, "123456");
        click(screen.findViewById(R.id.bt_continue));
        // This toast is read right away without waiting, so the same-password refusal has to be
        // raised on the click, before any request.
        assertEquals("原密码和旧密码一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // Only the old password changes; new and repeat stay "123456" and now differ from it, so
        // the request goes out and the backend rejects the old password.
        type(screen, R.id.et_password, "000000");
        click(screen.findViewById(R.id.bt_continue));
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        // A failed change keeps the same token bound to the same account.
        assertEquals("floor01", backend.accountOf(PreferenceManager.instance().getToken()));
    }

    @Test
    public void feedbackIsSentAndClosesTheScreen() {
        FeedbackActivity screen = openFromMine(R.id.tv_feedback, FeedbackActivity.class);
        View button = screen.findViewById(R.id.bt_continue);
        // Clicking with an empty field sends nothing, as the still-empty feedback list shows.
        click(button);
        settle();
        assertTrue(backend.feedback.isEmpty());
        type(screen, R.id.et_feedback, "扫码枪反应慢");
        assertEquals(R.drawable.bt_corners_20_selector, background(button));
        click(button);
        waitForToast("感谢您的反馈");
        assertTrue(screen.isFinishing());
        assertEquals("扫码枪反应慢", backend.feedback.get(0));
    }
}
