/*
 * Drives the sign-in result dialog and SignPresenter under Robolectric against the test server,
 * whose settings the tests change while it runs. Every outcome goes into one results list in
 * arrival order: request callbacks, failure messages and the events this object subscribes to.
 * Assertions therefore read the list's size and positions. Tests register with EventBus only after
 * opening the dialog and unregister before they end.
 */
package com.quavafen.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.module.dialog.sign.RedPacketEvent;
import com.quavafen.charge.module.dialog.sign.RedPacketRewardBean;
import com.quavafen.charge.module.dialog.sign.SignInResultBean;
import com.quavafen.charge.module.dialog.sign.SignInResultDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignPresenter;
import com.quavafen.charge.module.dialog.sign.SignResultView;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperGuideHelper;
import com.quavafen.stepaward.business.event.SignFinishEvent;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.utils.ClickGuard;
import com.xmiles.sceneadsdk.net.RequestCallback;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

public class SignInResultDialogTest extends AppTestBase {
    private final List<Object> results = new ArrayList<>();
    private SignInResultDialogActivity activity;

    /**
     * Priority 10 runs this after higher-priority subscribers, which can cancel a StepEvent first;
     * the step test expects the open dialog to stop 80 but not 50.
     */
    @Subscribe(priority = 10)
    public void onStep(StepEvent event) {
        results.add(event.step);
    }

    @Subscribe
    public void onSignFinish(SignFinishEvent event) {
        results.add(event);
    }

    /** Opens the dialog through its route, as the main page does, and waits for the wallpaper switch. */
    private void open(int multiple, int jumpType, String jumpUrl) throws InterruptedException {
        // Removing show_wallpaper makes the await below wait for this opening to store it again,
        // rather than pass on a value left by an earlier opening.
        app().getSharedPreferences("wallpaper_setting", 0).edit().clear().commit();
        ARouter.getInstance().build("/main/Dialog/SignInResultDialog").withString("source", "sign")
                .withInt("baseCoin", 20).withInt("multiple", multiple).withInt("jumpType", jumpType)
                .withString("jumpUrl", jumpUrl).navigation();
        // navigation() only records the start under Robolectric; nextIntent() takes that intent
        // with its extras, and launch() creates the dialog from it.
        activity = launch(SignInResultDialogActivity.class, nextIntent()).get();
        await(() -> app().getSharedPreferences("wallpaper_setting", 0).contains("show_wallpaper"));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Appends the success data or the failure message to results, so tests tell outcomes apart by
     * type: a bean or a String.
     */
    private <T> RequestCallback<T> record() {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onFail(String msg) {
                results.add(msg);
            }
        };
    }

    private void signIn() throws InterruptedException {
        // Taking the size first lets the wait end on success and failure alike.
        int before = results.size();
        new SignPresenter(app()).requestSignIn(1, record());
        await(() -> results.size() > before);
    }

    @Test
    public void showsBaseCoinSignInfoBannerAndDoubleButton() throws Exception {
        open(3, 1, "");
        assertEquals("20", text(R.id.tv_reward_coin));
        assertEquals("已连续签到0天，今日未签到", text(R.id.sign_view));
        // The stub AdLoader adds one placeholder TextView to a banner container on each show(), so
        // one child means the banner was shown once.
        assertEquals(1, ((android.view.ViewGroup) view(R.id.fl_sign_award_ad_layout)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.rl_sign_award_double_btn).getVisibility());
        assertEquals("x3", text(R.id.tv_multiple));
    }

    @Test
    public void doubleRewardFailsWithNothingToDoubleAndSucceedsAfterSignIn() throws Exception {
        open(2, 1, "");
        // Before any sign-in the server has no reward to double; the dialog shows its own failure
        // toast and keeps the double button.
        view(R.id.tv_double_btn).performClick();
        await(() -> "翻倍失败，请稍后再试".equals(toastText()));
        assertEquals(View.VISIBLE, view(R.id.rl_sign_award_double_btn).getVisibility());

        signIn();
        // Once the sign-in has given a reward to double, the same click turns the coin text from
        // 20 to 40.
        view(R.id.tv_double_btn).performClick();
        await(() -> "40".equals(text(R.id.tv_reward_coin)));
        assertEquals(View.VISIBLE, view(R.id.tv_more_btn).getVisibility());
    }

    @Test
    public void giveUpFinishesWithStickyStep50AndSignFinishEvent() throws Exception {
        open(1, 1, "");
        assertEquals(View.GONE, view(R.id.rl_sign_award_double_btn).getVisibility());
        EventBus.getDefault().register(this);
        view(R.id.tv_give_up).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(50, EventBus.getDefault().getStickyEvent(StepEvent.class).step);
        // Only the last entry is checked, since onStep may record step 50 before it.
        assertTrue(results.get(results.size() - 1) instanceof SignFinishEvent);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void moreOnlyClosesOnFirstOpeningOfDayThenJumpsWhenTheSwitchAllows() throws Exception {
        // The server reads its settings on every request, so this takes effect at the dialog's
        // next switch request. With closeWallpaper true, the first opening of the day only closes.
        // Later openings follow jumpType: 1 starts the route in jumpUrl, and 2 opens the URL as
        // ACTION_VIEW.
        server.settings.addProperty("closeWallpaper", true);
        open(2, 1, "/wallpaper/guide");
        view(R.id.tv_more_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());

        open(2, 1, "/wallpaper/guide");
        view(R.id.tv_more_btn).performClick();
        assertEquals(".module.dialog.wallpaper.WallpaperGuideActivity", nextStarted());
        open(2, 2, "https://example.com/more");
        view(R.id.tv_more_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());

        server.settings.addProperty("closeWallpaper", false);
        open(2, 1, "/wallpaper/guide");
        view(R.id.tv_more_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void backIsIgnoredAndRedPacketEventReloadsSignInfoOutsideTheClickInterval() throws Exception {
        open(2, 1, "");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        signIn();
        // The click interval is still running here. Moving the clock one second past it lets the
        // RedPacketEvent reload the sign info, which now reads 1 day, signed today.
        assertTrue(ClickGuard.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        EventBus.getDefault().post(new RedPacketEvent());
        await(() -> "已连续签到1天，今日已签到".equals(text(R.id.sign_view)));
    }

    @Test
    public void stepEventsAbove50AreCancelledForLowerSubscribersWhileOpen() throws Exception {
        open(2, 1, "");
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new StepEvent(80));
        EventBus.getDefault().post(new StepEvent(50));
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(50), results);
    }

    @Test
    public void presenterSignsInOnceADayClaimsEachRedPacketOnceAndReportsSwitches() throws Exception {
        signIn();
        assertEquals(20, ((SignInResultBean) results.get(0)).coin);
        // A second sign-in on the same day fails and records the server's message.
        signIn();
        assertEquals("今天已经签到过了", results.get(1));

        // The proxy view records each call as the method name plus its first argument, for example
        // onCloseAbResulttrue.
        SignPresenter presenter = new SignPresenter(app(), (SignResultView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SignResultView.class},
                (proxy, method, args) -> results.add(method.getName() + args[0])));
        presenter.requestRedPacketReward(7, record());
        presenter.requestRedPacketReward(7, record());
        server.settings.addProperty("closeAb", true);
        presenter.requestAbSwitch();
        server.settings.addProperty("closeWallpaper", true);
        presenter.requestWallpaperSwitch(closeAb -> results.add("wallpaper" + closeAb));
        // These requests are answered asynchronously, and the order checked below assumes the
        // answers arrive as sent. Entries 2 and 3 come from red packet 7 claimed twice, 4 from the
        // AB switch and 5 from the wallpaper switch.
        await(() -> results.size() == 6);
        assertEquals(50, ((RedPacketRewardBean) results.get(2)).coin);
        assertEquals(List.of("这个红包已经领过了", "onCloseAbResulttrue", "wallpapertrue"), results.subList(3, 6));
        assertFalse(WallpaperGuideHelper.getInstance(app()).canShowGuide());

        // True only on the first call of the day.
        assertTrue(presenter.isFirstShowToday());
        assertFalse(presenter.isFirstShowToday());
        // With the server stopped, the request fails with a network error message; startServer()
        // brings the server back afterwards.
        server.stop();
        presenter.requestSignIn(1, record());
        await(() -> results.size() == 7);
        assertTrue(results.get(6).toString().startsWith("网络异常"));
        startServer();
    }
}
