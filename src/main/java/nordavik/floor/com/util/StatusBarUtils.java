/*
 * Switches the status bar icons between dark and light by toggling one flag in the window's system
 * UI visibility, keeping every other flag as it was.
 */
package nordavik.floor.com.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {
    /** Dark status bar icons for a light page (dark = true), light icons otherwise. */
    public static void changeStatusIconColor(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23 (M), so older versions and a null
        // activity are left untouched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
