/*
 * Resolves the launcher activity at run time instead of naming it, and builds it through
 * Robolectric's full setup. It then walks the decor view tree and prints the visible views. The
 * stub backend is already running through AppTest's static field, so its base URL can be printed
 * first.
 */
package nordavik.floor.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (README: "Start"): the stub backend comes up, then the launcher activity that the
 * manifest names opens under Robolectric, and what it shows is printed.
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        // The package manager's launch intent names the launcher component. Its class name is
        // loaded by reflection and narrowed to an Activity subclass.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Backend: " + backend.baseUrl() + "\nStarted " + activity.getClass().getName() + ", showing:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk at that point, so none of its children are printed either.
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Each shown TextView prints with its text and any hint. Other views print only when they
        // have an id name, but their children are still visited, indented two more spaces per
        // level.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + " \"" + text.getText() + "\""
                    + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        } else if (!name.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
