/*
 * Covers the main screen after a real login through the stub. It tests switching between the order
 * pages and the profile page, pressing back twice to exit, the outcomes of a token refresh, an
 * unauthorized reply, and the update dialog with its download. updateDialog polls until the latest
 * shown dialog is an AlertDialog, and the update tests drive it through its positive button.
 */
package nordavik.floor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.sp.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    private static AlertDialog updateDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsSwitchBetweenHomeAndMine() {
        MainActivity main = login();
        assertTrue(main.findViewById(R.id.viewpager).isShown());
        // After the second tab is tapped, the profile view with logout shows and the pager hides.
        // The selected tab gets the theme colour and its selected icon, and the other tab turns
        // grey.
        click(main.findViewById(R.id.ll_two));
        settle();
        assertTrue(main.findViewById(R.id.tv_logout).isShown());
        assertFalse(main.findViewById(R.id.viewpager).isShown());
        assertEquals(main.getResources().getColor(R.color.theme_color), ((TextView) main.findViewById(R.id.tv_two)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) main.findViewById(R.id.tv_one)).getCurrentTextColor());
        assertEquals(R.mipmap.icon_mine_select, shadowOf(((ImageView) main.findViewById(R.id.iv_two)).getDrawable()).getCreatedFromResId());
        // The profile shows the real name and account that the login stored.
        assertEquals("张晓明", text(main, R.id.tv_real_name));
        assertEquals("floor01", text(main, R.id.tv_account));
        click(main.findViewById(R.id.ll_one));
        settle();
        assertTrue(main.findViewById(R.id.viewpager).isShown());
        assertFalse(main.findViewById(R.id.tv_logout).isShown());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = login();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes with no clock advance since the first, and this time the activity
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tokenIsRefreshedOnStartAndExpiredRefreshOpensLogin() {
        Intent intent = loginIntent();
        String loginRefreshToken = PreferenceManager.instance().getRefreshToken();
        MainActivity main = mainScreen(intent).get();
        // The main screen refreshes the token on start, so the stored refresh token changes from
        // the one login saved.
        waitUntil(() -> !loginRefreshToken.equals(PreferenceManager.instance().getRefreshToken()));
        String token = PreferenceManager.instance().getToken();
        assertEquals("floor01", backend.accountOf(token));
        // The login-time refresh token, since replaced by the start-up refresh, is put back. The
        // stub rejects the next refresh with it, and the screen then opens login and finishes.
        PreferenceManager.instance().saveRefreshToken(loginRefreshToken);
        main.refreshToken();
        Intent next = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedRefreshKeepsTheMainScreen() {
        MainActivity main = login();
        // Clears out starts from login and from the start-up refresh, so only this refresh's
        // outcome is checked.
        settle();
        drainStarted(main);
        String refresh = UrlContent.REFRESHTOKEN;
        // REFRESHTOKEN is a static field shared by every test, so the finally block restores it
        // even if the refresh throws.
        UrlContent.REFRESHTOKEN = backend.baseUrl() + "files/unreachable";
        try {
            main.refreshToken();
            settle();
        } finally {
            UrlContent.REFRESHTOKEN = refresh;
        }
        // A refresh that cannot reach its endpoint leaves the screen in place with nothing
        // started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void unauthorizedReplyOpensLogin() {
        MainActivity main = login();
        settle();
        // Resetting the stub after login makes the next list request come back unauthorized. The
        // app then shows a toast and opens login with the task cleared.
        backend.reset();
        drainStarted(main);
        click(main.findViewById(R.id.ll_tab_scaned));
        waitForToast("请求未授权");
        Intent next = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedForInstall() {
        login();
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        // The stub reports a newer version, so the dialog appears on its own. Confirming downloads
        // the file, and the application context then starts an ACTION_VIEW with the
        // package-archive type.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = waitForStarted(RuntimeEnvironment.getApplication());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadTellsTheUser() {
        login();
        AlertDialog dialog = updateDialog();
        // Changing the version name after the dialog shows makes the download fail, which is
        // reported with a toast.
        backend.version().versionName = "1.2.0";
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("下载失败，请稍后重试");
    }

    @Test
    public void currentVersionIsNotOffered() {
        // With the stub reporting version code 1, no AlertDialog is ever shown.
        backend.version().versionCode = 1;
        login();
        settle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
    }
}
