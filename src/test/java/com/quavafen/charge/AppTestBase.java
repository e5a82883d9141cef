/*
 * Before each test this starts a BackendServer on the port in server_url, which NetworkClient then
 * reaches. After each test it destroys the activities it launched, stops the server, and clears
 * ARouter, sticky events and ClickGuard's click time, all static state that would otherwise carry
 * into the next test. Its helpers read the app through Robolectric shadows.
 */
package com.quavafen.charge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.backend.BackendServer;
import com.quavafen.stepaward.business.utils.ClickGuard;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app in Robolectric against the backend stand-in, and resets the static state between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    /**
     * Every launched activity, kept so that tearDown can destroy those a test left running.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Only the port of server_url is used; URI.getPort() gives -1 when the URL names none.
        server = BackendServer.start(URI.create(app().getString(R.string.server_url)).getPort());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Activities that a test destroyed itself are skipped here.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
        // ARouter's destroy() acts only in debug mode, hence openDebug() first, so the router is
        // torn down between tests.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // Sticky events such as StepEvent would otherwise reach the next test's subscribers as
        // soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
        // -1000 lies more than INTERVAL (500) before any time of 0 or more, so the next test's
        // first click is never fast.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -1000L);
        idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume to visible before returning.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller;
    }

    /** The next activity that the app started, past the system's permission requests, or null. */
    protected static Intent nextIntent() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Skips permission-request intents recursively: a queue of [permission request,
        // GuideRewardStartDialog] returns the dialog's intent, and an empty queue gives null.
        return intent == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? intent : nextIntent();
    }

    protected static String nextStarted() {
        Intent intent = nextIntent();
        // Short name relative to the package, such as
        // ".module.main.dialog.GuideRewardStartDialog".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The latest toast's text, also for blankj's toasts, which show it in a view of their own. */
    protected static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // A toast with its own view holds its text in that view's android.R.id.message TextView; a
        // plain toast has no view.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void idle() {
        // Runs the tasks due now on the main looper, such as NetworkClient's Handler posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds: the server answers from another thread. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        boolean holds = condition.getAsBoolean();
        // Up to 500 tries 10 ms apart: the sleep lets NetworkClient's worker finish the HTTP call,
        // and idle() delivers its callback. About 5 s without the condition holding fails the
        // test.
        for (int i = 0; i < 500 && !holds; i++) {
            Thread.sleep(10);
            idle();
            holds = condition.getAsBoolean();
        }
        assertTrue(holds);
    }
}
