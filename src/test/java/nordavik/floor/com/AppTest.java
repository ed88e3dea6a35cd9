package nordavik.floor.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import nordavik.floor.com.activity.login.LoginActivity;
import nordavik.floor.stub.StubBackend;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the stub backend, which starts once and is reset before
 * each test. The main looper is paused: helpers idle it until the backend's reply has been handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public abstract class AppTest {
    protected static final StubBackend backend = startBackend();
    private static final List<ActivityController<MainActivity>> mainScreens = new ArrayList<>();

    private static StubBackend startBackend() {
        try {
            StubBackend started = new StubBackend(0);
            System.setProperty("tms.base.url", started.baseUrl());
            return started;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /**
     * Ends the main screens (and so their token-refresh timers), and lets ButterKnife's global click
     * debounce re-enable before the next test.
     */
    @After
    public void endMainScreens() {
        for (ActivityController<MainActivity> controller : mainScreens) {
            controller.pause().stop().destroy();
        }
        mainScreens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (its clock too) until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets the clock pass the fast-click and debounce windows, and pending replies arrive. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStarted(ContextWrapper from) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Drops what this context started before. */
    protected static void drainStarted(ContextWrapper from) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drops what started before
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        settle();
        view.performClick();
    }

    /** The showing dialog that holds a view with this id. */
    protected static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen; returns the intent that opens the main screen. */
    protected static Intent loginIntent() {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_username, "floor01");
        type(login, R.id.edit_pwd, "123456");
        click(login.findViewById(R.id.tv_login));
        return waitForStarted(login);
    }

    protected static ActivityController<MainActivity> mainScreen(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mainScreens.add(controller);
        return controller;
    }

    protected static MainActivity login() {
        return mainScreen(loginIntent()).get();
    }
}
