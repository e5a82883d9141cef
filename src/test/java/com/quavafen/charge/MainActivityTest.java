/*
 * Drives MainActivity under Robolectric against the BackendServer, whose settings JSON a test
 * edits before starting the page. Most tests launch the page, wait for the loading layout to go,
 * accept the agreement dialog and wait for the gold-bean float. They then act through views,
 * EventBus posts or lifecycle calls, and read the outcome from started intents, dialogs and
 * toasts.
 */
package com.quavafen.charge;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.quavafen.charge.module.autopermission.event.AutoPermissionEvent;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.main.dialog.GoldPigAwardDialog;
import com.quavafen.charge.module.mine.MineFragment;
import com.quavafen.stepaward.business.event.AutoPermissionDialogEvent;
import com.quavafen.stepaward.business.event.EyeProtectWebEvent;
import com.quavafen.stepaward.business.event.StepDialogEvent;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.event.WallpaperJumpEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    /**
     * Replaced by every start(); tearDown still destroys all of them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Filled only while the test is registered with EventBus, as in the auto-permission test.
     */
    private final List<AutoPermissionEvent> autoPermissionEvents = new ArrayList<>();

    /**
     * Default thread mode: this runs inside post(), so the event is already listed when post()
     * returns.
     */
    @Subscribe
    public void onAutoPermission(AutoPermissionEvent event) {
        autoPermissionEvents.add(event);
    }

    private void start(Intent intent) throws InterruptedException {
        controller = launch(MainActivity.class, intent);
        activity = controller.get();
        // Returns once the tab answer has come back and the loading layout has gone.
        await(() -> view(R.id.layout_loading).getVisibility() == View.GONE);
    }

    private void start() throws InterruptedException {
        start(new Intent(Intent.ACTION_MAIN));
    }

    /** Starts, agrees, and waits for onMainReady's answers (the gold beans come last). */
    private void startAgreed() throws InterruptedException {
        start();
        // The first dialog after start-up is the agreement; its positive button accepts it.
        click(BUTTON_POSITIVE);
        await(() -> view(R.id.fl_jindou).getVisibility() == View.VISIBLE);
        // Drops what start-up launched, such as permission requests and the guide reward dialog,
        // so later checks see only what the test itself causes.
        shadowOf(app()).clearNextStartedActivities();
    }

    /**
     * Presses a button of whatever dialog showed last, then runs the click's main-looper work.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.main_fragment_container);
    }

    private View tab(int index) {
        return ((ViewGroup) view(R.id.main_tablayout)).getChildAt(index);
    }

    private JsonArray tabs() {
        // The settings the server answers with; tests edit them before start() so that the next
        // requests see the change.
        return server.settings.getAsJsonArray("tabs");
    }

    @Test
    public void startFillsTabBarAndPagesFromServer() throws Exception {
        start();
        // The server's three tabs become three pages; the third is Mine, with tab id 5 in its
        // arguments.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals("我的", ((TextView) tab(2)).getText().toString());
        assertTrue(((FragmentPagerAdapter) pager().getAdapter()).getItem(2) instanceof MineFragment);
        assertEquals(5, ((FragmentPagerAdapter) pager().getAdapter()).getItem(2).getArguments().getInt("key_tab_id"));
        assertEquals(View.VISIBLE, view(R.id.main_tablayout).getVisibility());
    }

    @Test
    public void leadingHiddenTabIsSkippedUnlessPhonePermissionIsNeededAndOneTabHidesBarInSimpleMode() throws Exception {
        tabs().get(0).getAsJsonObject().addProperty("hidden", true);
        start();
        // Phone-state permission is not granted yet, so the page stays on the hidden first tab.
        assertEquals(0, pager().getCurrentItem());
        // Destroyed so the next start() builds a fresh activity from the same server settings.
        controller.pause().stop().destroy();

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        // With the permission granted, the hidden first tab is passed over for page 1.
        assertEquals(1, pager().getCurrentItem());
        controller.pause().stop().destroy();

        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        // Removing index 2 before index 1 keeps the indices right and leaves a single tab; on a
        // low-RAM device that hides the tab bar.
        tabs().remove(2);
        tabs().remove(1);
        start();
        assertEquals(View.GONE, view(R.id.main_tablayout).getVisibility());
    }

    @Test
    public void tabLoadFailureShowsErrorLayoutWhoseRetryLoadsAgain() throws Exception {
        // With no server the tab request fails, so the test launches without start() and waits for
        // the no-network layout instead of pages.
        server.stop();
        activity = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        await(() -> view(R.id.layout_no_network).getVisibility() == View.VISIBLE);
        assertNull(pager().getAdapter());
        // A new server on the same port, replacing the field, before Retry loads the tabs again.
        startServer();
        view(R.id.no_network_retry_view).performClick();
        await(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 3);
        assertEquals(View.GONE, view(R.id.layout_no_network).getVisibility());
    }

    @Test
    public void tabSwitchingInterceptionAndNewIntentTab() throws Exception {
        // Giving tab 1 a route makes its click open that page instead of switching to it.
        tabs().get(1).getAsJsonObject().addProperty("route", "/wallpaper/guide");
        start();
        tab(2).performClick();
        assertEquals(2, pager().getCurrentItem());
        tab(1).performClick();
        // The pager stays on page 2 while WallpaperGuideActivity is started.
        assertEquals(2, pager().getCurrentItem());
        assertEquals(".module.dialog.wallpaper.WallpaperGuideActivity", nextStarted());

        // Routes to the main page with tabId 31; the started intent is then fed back through
        // onNewIntent, whose re-injection selects page 0.
        ARouter.getInstance().build("/main/MainPage").withInt("tabId", 31).navigation();
        controller.newIntent(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void startupAwardDialogCoversLaunchUntilClosedThenPageViewIsReported() throws Exception {
        // An award of 50 coins gives the startup dialog its message "恭喜获得 50 金币".
        server.settings.getAsJsonObject("award").addProperty("coin", 50);
        start();
        await(() -> ShadowDialog.getLatestDialog() != null && shadowOf((AlertDialog) ShadowDialog.getLatestDialog())
                .getMessage().toString().equals("恭喜获得 50 金币"));
        // While the award dialog is up, the startup view still covers the page and no StepEvent is
        // sticky.
        assertEquals(View.VISIBLE, view(R.id.activity_main_startupview).getVisibility());
        assertNull(EventBus.getDefault().getStickyEvent(StepEvent.class));
        click(BUTTON_POSITIVE);
        assertEquals(View.GONE, view(R.id.activity_main_startupview).getVisibility());
        // Closing the dialog hides the cover and leaves a sticky StepEvent with step 100.
        assertEquals(100, EventBus.getDefault().getStickyEvent(StepEvent.class).step);
    }

    @Test
    public void agreementDeclinedKeepsCoverAndAgreedRunsMainReady() throws Exception {
        start();
        // Declining keeps the cover up, shows the toast and requests no permission.
        click(BUTTON_NEGATIVE);
        assertEquals("请先同意协议内容方可进入应用", toastText());
        assertEquals(View.VISIBLE, view(R.id.cover_layout).getVisibility());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Clicking the cover brings the agreement back; accepting it hides the cover and asks for
        // READ_PHONE_STATE.
        view(R.id.cover_layout).performClick();
        click(BUTTON_POSITIVE);
        assertEquals(View.GONE, view(R.id.cover_layout).getVisibility());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        await(() -> view(R.id.fl_jindou).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        // Cleared so that the second start's intents are read from an empty queue.
        shadowOf(app()).clearNextStartedActivities();

        // Relaunching with tabHost mine: the agreement is remembered, so the cover is gone without
        // a click, and a tab intent with Mine's tab id 5 is started.
        start(new Intent(Intent.ACTION_MAIN).putExtra("tabHost", "mine"));
        Intent tabIntent = nextIntent();
        assertEquals(5, tabIntent.getIntExtra("tabId", -1));
        assertEquals(View.GONE, view(R.id.cover_layout).getVisibility());
    }

    @Test
    public void guideRewardOpensItsDialogOnceThePageIsViewedUnlessItsWatchAdCheckIsSet() throws Exception {
        start();
        click(BUTTON_POSITIVE);
        Intent[] intent = new Intent[1];
        // A one-element array, because the lambda cannot assign a local; it keeps the first
        // started intent once one arrives.
        await(() -> (intent[0] = nextIntent()) != null);
        assertEquals(".module.main.dialog.GuideRewardStartDialog", intent[0].getComponent().getShortClassName());
        // The reward text comes from the guide reward answer's newUserReward.
        assertEquals("0.3元", intent[0].getStringExtra("reward"));
        controller.pause().stop().destroy();

        // A set checkWatchAd is the case in which no guide dialog should be started.
        server.settings.getAsJsonObject("guideReward").addProperty("checkWatchAd", true);
        startAgreed();
        assertNull(nextStarted());
    }

    @Test
    public void jindouFloatClaimsBeansOnClickAndHides() throws Exception {
        startAgreed();
        view(R.id.fl_jindou).performClick();
        // handleClick returns true before the server answers, so the float hides at once; the
        // toast with the 30 beans follows from the main looper.
        assertEquals(View.GONE, view(R.id.fl_jindou).getVisibility());
        await(() -> "已领取30金豆".equals(toastText()));
    }

    @Test
    public void permissionResultsAreToasted() throws Exception {
        startAgreed();
        // Request code 100 with one grant and one denial gives two toasts in all, and the last one
        // is checked.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED});
        assertEquals("读写权限获取成功", toastText());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void autoPermissionDialogOpensSettingsAndItsResultIsReported() throws Exception {
        startAgreed();
        // Registered so that onAutoPermission sees the reported results, and unregistered at the
        // end because tearDown does not do it.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new AutoPermissionDialogEvent());
        click(BUTTON_POSITIVE);
        // The positive button starts the settings screen for a result, with request code 110.
        assertEquals(110, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A cancelled result is toasted as a failure and reported as not granted.
        activity.onActivityResult(110, Activity.RESULT_CANCELED, null);
        assertEquals("权限开启失败", toastText());
        assertFalse(autoPermissionEvents.get(0).isGranted());

        // With overlays allowed and RESULT_OK, the second report is granted and the toast says so.
        ShadowSettings.setCanDrawOverlays(true);
        activity.onActivityResult(110, Activity.RESULT_OK, null);
        assertTrue(autoPermissionEvents.get(1).isGranted());
        assertEquals("权限开启成功", toastText());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eventsOpenTheirDialogsAndPages() throws Exception {
        server.settings.addProperty("eyeProtect", true);
        start();
        EventBus.getDefault().post(new EyeProtectWebEvent());
        // Before the agreement is accepted, the event starts nothing.
        assertNull(nextStarted());
        click(BUTTON_POSITIVE);
        await(() -> view(R.id.fl_jindou).getVisibility() == View.VISIBLE);
        shadowOf(app()).clearNextStartedActivities();
        EventBus.getDefault().post(new EyeProtectWebEvent());
        // Once the agreement is accepted, the same event opens EyeProtectWraperActivity.
        assertEquals(".module.eyeprotect.EyeProtectWraperActivity", nextStarted());

        Bundle data = new Bundle();
        data.putInt("baseCoin", 20);
        EventBus.getDefault().post(new StepDialogEvent(StepDialogEvent.TYPE_SIGN_RESULT, data));
        // A sign-result dialog event starts a page that carries the bundle's baseCoin as an extra.
        Intent sign = shadowOf(app()).getNextStartedActivity();
        assertEquals(20, sign.getIntExtra("baseCoin", 0));

        EventBus.getDefault().post(new WallpaperJumpEvent());
        // WallpaperJumpEvent adds the fragment tagged KRTAG.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("KRTAG").isAdded());

        EventBus.getDefault().postSticky(new StepEvent(50));
        // A sticky step 50 with the default settings opens the wallpaper guide.
        assertEquals(".module.dialog.wallpaper.WallpaperGuideActivity", nextStarted());
    }

    @Test
    public void widgetDialogShowsForStep49WithinItsLimitWhenGuideIsNotAllowed() throws Exception {
        // Enables the widget dialog with a show limit of 1, and turns off the wallpaper guide,
        // through the app's shared preferences.
        app().getSharedPreferences("scenesdkother", Context.MODE_PRIVATE).edit()
                .putBoolean("charge_widget_dialog_enable", true).putInt("charge_widget_dialog_show_limit", 1).commit();
        app().getSharedPreferences("wallpaper_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("show_wallpaper", false).commit();
        startAgreed();
        EventBus.getDefault().postSticky(new StepEvent(50));
        // Step 50 now starts no guide page and shows the widget dialog instead.
        assertNull(nextStarted());
        assertEquals("添加桌面小组件", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();
        EventBus.getDefault().postSticky(new StepEvent(49));
        // After the widget dialog is dismissed, step 49 leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backShowsExitConfirmOrGoldPigDialogWhoseNegativeLetsTheNextBackLeave() throws Exception {
        startAgreed();
        // Back, with the exit confirm accepted, starts an intent with tabId 0.
        activity.onBackPressed();
        click(BUTTON_POSITIVE);
        assertEquals(0, nextIntent().getIntExtra("tabId", -1));

        // The static flag makes back show the gold-pig dialog; it is reset at once so it cannot
        // carry into other tests.
        MineFragment.showGoldPig = true;
        activity.onBackPressed();
        MineFragment.showGoldPig = false;
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoldPigAwardDialog);
        int shown = ShadowDialog.getShownDialogs().size();
        // Its negative button sets up the next back press to leave, so no further dialog is shown.
        click(BUTTON_NEGATIVE);
        activity.onBackPressed();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // After a full stop and restart, a settings result with code 110 is still handled and
        // toasted.
        controller.pause().stop().restart().start().resume();
        ShadowSettings.setCanDrawOverlays(true);
        activity.onActivityResult(110, Activity.RESULT_OK, null);
        assertEquals("权限开启成功", toastText());
    }

}
