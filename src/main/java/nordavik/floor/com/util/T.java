/*
 * Shows short toasts with the given text, either at the platform's default position or, through
 * the private show helper, at the centre or bottom with no offset.
 */
package nordavik.floor.com.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts. */
public class T {
    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastyCenter(Context context, String text) {
        show(context, text, Gravity.CENTER);
    }

    public static void showToastyBottom(Context context, String text) {
        show(context, text, Gravity.BOTTOM);
    }

    private static void show(Context context, String text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
