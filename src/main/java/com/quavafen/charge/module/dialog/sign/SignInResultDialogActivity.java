/*
 * Shows the sign-in reward dialog: a spinning light and the base coin reward, a banner ad in its
 * ad container and, when the multiple is above 1, a rewarded ad that offers to multiply the
 * reward. ARouter injects the route parameters (source, baseCoin, multiple, jumpType, jumpUrl),
 * which drive what is shown and where the more button jumps. SignPresenter does the network work
 * and answers through the SignResultView callbacks. The activity also listens on EventBus: a
 * RedPacketEvent refreshes the sign info and StepEvent is filtered by priority. Every finish posts
 * a sticky StepEvent(50).
 */
package com.quavafen.charge.module.dialog.sign;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.R;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperStateUtils;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.activity.BaseSimpleActivity;
import com.quavafen.stepaward.business.event.SignFinishEvent;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.presenter.BasePresenter;
import com.xmiles.sceneadsdk.ad.listener.AdListener;
import com.xmiles.sceneadsdk.core.AdLoader;
import com.xmiles.sceneadsdk.core.AdParams;
import com.xmiles.sceneadsdk.core.SceneAdSdk;
import com.xmiles.sceneadsdk.log.LogUtils;
import com.xmiles.sceneadsdk.view.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 签到结果通用页
 */
@Route(path = "/main/Dialog/SignInResultDialog")
public class SignInResultDialogActivity extends BaseSimpleActivity implements SignResultView {
    
    /**
     * Holds the wallpaper switch result and keeps its default of true until that request succeeds.
     * When it is false, the more button jumps only if the live wallpaper service is running.
     */
    private boolean mCanClose = true;
    
    @BindView(R.id.sign_view)
    SignView signView;
    
    @BindView(R.id.iv_light)
    ImageView ivLight;
    
    @BindView(R.id.tv_more_btn)
    TextView tvMoreBtn;
    
    @BindView(R.id.tv_give_up)
    TextView tvGiveUp;
    
    /**
     * Handed to SignView together with the loaded sign info.
     */
    @Autowired
    String source;
    
    /**
     * Coin amount shown first; a successful double request replaces it on screen with multiple *
     * baseCoin.
     */
    @Autowired
    int baseCoin;
    
    /**
     * Values above 1 enable the rewarded double ad, and the button shows it as "x" + multiple, so
     * 3 gives "x3".
     */
    @Autowired
    int multiple;
    
    /**
     * A value of 2 opens jumpUrl through SceneAdSdk.openUrl; any other value routes it through
     * ARouter as a Uri.
     */
    @Autowired
    int jumpType;
    
    @Autowired
    String jumpUrl;
    
    @BindView(R.id.fl_sign_award_ad_layout)
    FrameLayout mFlAdLayout;
    
    @BindView(R.id.tv_reward_coin)
    TickerView tvRewardCoin;
    
    @BindView(R.id.tv_double_btn)
    TextView mTvSignDoubleBtn;
    
    @BindView(R.id.rl_sign_award_double_btn)
    RelativeLayout mRlDoubleBtn;
    
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    
    private AdLoader bannerAd;
    private AdLoader doubleAd;
    private AdLoader interstitialAd;
    private AdLoader extraAd;
    
    private boolean mFlag;
    
    private boolean mHasFinished;
    
    RotateAnimation lightAnimation;

    /**
     * True only for the first dialog of the day as recorded by the presenter; in that case the
     * more button closes without jumping.
     */
    boolean mShowToday = false;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_result;
    }
    
    @Override
    protected
    boolean isDialogStyle() {
        return true;
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    
    protected SignPresenter newPresenter() {
        return new SignPresenter(this, this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the wallpaper switch answers, mCanClose keeps its default of true.
        bindAbCallback();
        // The presenter stores today's day during this call, so another dialog later the same day
        // gets false.
        mShowToday = ((SignPresenter) mPresenter).isFirstShowToday();
    }
    
    @Override
    protected void initView() {
        // Registering delivers any sticky StepEvent still held, such as the StepEvent(50) posted
        // by an earlier finish, which handleSignDialog lets through.
        EventBus.getDefault().register(this);
        ((SignPresenter) mPresenter).requestSignInfo();
        
        tvRewardCoin.setText("" + baseCoin);
        
        loadBannerAd();
        
        // With no multiple above 1, doubleAd stays null and a double click does nothing.
        if (multiple > 1) {
            loadRewardAd();
        }
        
        // Spins the light image around its own center, one turn every 3 seconds, with no end;
        // onDestroy cancels it.
        lightAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        lightAnimation.setDuration(3000);
        lightAnimation.setRepeatCount(RotateAnimation.INFINITE);
        lightAnimation.setRepeatMode(RotateAnimation.RESTART);
        ivLight.startAnimation(lightAnimation);
    }
    
    
    @Subscribe
    public void onRedPacketEvent(RedPacketEvent event) {
        if (mPresenter != null) {
            ((SignPresenter) mPresenter).requestSignInfo();
        }
    }
    
    /**
     * Events above priority 50 are cancelled for lower-priority subscribers. Events at or below it
     * are ignored, including the StepEvent(50) this activity posts in finish.
     */
    @Subscribe(priority = 50, sticky = true)
    public void handleSignDialog(StepEvent event) {
        LogUtils.log("sign", "DialogPriorityEvent");
        if (event.step > 50) {
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }
    
    /**
     * Loaded fresh each time the double offer appears; updateDoubleButton(false) clears it.
     */
    private void playButtonTipAnimation() {
        Animation tipAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_sign_btn_tip_scale);
        if (tipAnimation != null) {
            tipAnimation.setInterpolator(new LinearInterpolator());
            mTvSignDoubleBtn.startAnimation(tipAnimation);
        }
    }
    
    /**
     * The null check limits the banner to one load per activity; the listener shows it in
     * mFlAdLayout once it loads.
     */
    private void loadBannerAd() {
        if (bannerAd != null) {
            return;
        }
        
        AdParams params = new AdParams();
        params.setBannerContainer(mFlAdLayout);
        bannerAd = new AdLoader(this, "653", params, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (bannerAd != null) {
                    bannerAd.show();
                }
            }

            @Override
            public void onAdClicked() {
            }
        });
        bannerAd.load();
    }
    
    private void loadRewardAd() {
        // The double button appears once this ad loads. Finishing the reward hides the button and
        // then asks the server for the double reward, whose result arrives in
        // onDoubleRewardSuccess or onDoubleRewardFail.
        doubleAd = new AdLoader(this, "652", null, new AdListener() {
            @Override
            public void onRewardFinish() {
                updateDoubleButton(false);

                if (mPresenter != null) {
                    ((SignPresenter) mPresenter).requestDoubleReward();
                }
            }


            @Override
            public void onAdLoaded() {
                updateDoubleButton(true);
            }

            @Override
            public void onAdFailed(String msg) {
                // A load failure only shows a toast.
                ToastUtils.showToast(getApplicationContext(), "奖励还没准备好,请稍后再试");
            }
        });
        doubleAd.load();
    }
    
    @OnClick({R.id.tv_give_up, R.id.tv_double_btn, R.id.tv_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_btn:
                // On the day's first dialog the button just closes; on later ones it jumps, gated
                // by the wallpaper switch.
                if (!mShowToday) {
                    if (mCanClose) {
                        jumpToTarget();
                    } else {
                        // With the switch off, the jump needs the live wallpaper service named
                        // here to be running.
                        if (WallpaperStateUtils.isLiveWallpaperRunning(this, "com.quavafen.charge.module.dialog.wallpaper.MyLwp")) {
                            jumpToTarget();
                        }
                    }
                }
                // The dialog closes whether or not a jump happened.
                finish();
                break;
            case R.id.tv_double_btn:
                if (doubleAd != null) {
                    doubleAd.show();
                }
                break;
            case R.id.tv_give_up:
                // SignFinishEvent goes out after finish, so listeners get it after the sticky
                // StepEvent(50) that finish posts.
                finish();
                postSignFinishEvent();
                break;
            default:
                break;
        }
    }
    
    private void jumpToTarget() {
        // An empty jumpUrl makes the jump do nothing.
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (jumpType == 2) {
                SceneAdSdk.openUrl(this, jumpUrl);
            } else {
                ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation();
            }
        }
    }
    
    /**
     * Shows or hides the double offer and the give-up button together, starting or clearing the
     * pulse on the double button.
     */
    private void updateDoubleButton(boolean visible) {
        if (visible) {
            mRlDoubleBtn.setVisibility(View.VISIBLE);
            tvMultiple.setText("x" + multiple);
            playButtonTipAnimation();
            tvGiveUp.setVisibility(View.VISIBLE);
        } else {
            mTvSignDoubleBtn.clearAnimation();
            mRlDoubleBtn.setVisibility(View.GONE);
            tvGiveUp.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // Posted as sticky on every close path, so StepEvent subscribers receive step 50 even if
        // they register later.
        EventBus.getDefault().postSticky(new StepEvent(50));
    }
    
    @Override
    public void showLoadingDialog() {
    }
    
    @Override
    public void onBackPressed() {
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lightAnimation != null) {
            lightAnimation.cancel();
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void hideLoadingDialog() {
    }
    
    @Override
    public void showLoadingPage() {
    }
    
    @Override
    public void hideLoadingPage() {
    }
    
    @Override
    public void onDoubleRewardSuccess() {
        // For example, baseCoin 20 and multiple 3 show 60. The more button is made visible only
        // after a double succeeds.
        tvRewardCoin.setText("" + multiple * baseCoin);
        updateDoubleButton(false);
        tvMoreBtn.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onDoubleRewardFail() {
        // Shows again the double button that onRewardFinish hid, so the user can retry.
        updateDoubleButton(true);
        ToastUtils.showToast(getApplicationContext(), "翻倍失败，请稍后再试");
    }
    
    @Override
    public void showNoDataView() {
    }
    
    @Override
    public void onCloseAbResult(boolean closeAb) {
    
    }
    
    @Override
    public void onSignInfoLoaded(SignInBean response) {
        // A null response leaves SignView unchanged.
        if (response == null) {
            return;
        }
        
        signView.setData(response, source);
    }
    
    private void postSignFinishEvent() {
        // Posted as a plain event, not sticky, so only current subscribers receive it.
        EventBus.getDefault().post(new SignFinishEvent());
    }
    
    private void bindAbCallback() {
        // Only this callback writes mCanClose; a failed or null response leaves it true.
        if (mPresenter != null) {
            ((SignPresenter) mPresenter).requestWallpaperSwitch(new SignPresenter.AbCallback() {
                @Override
                public void onAbResult(boolean closeAb) {
                    mCanClose = closeAb;
                }
            });
        }
    }
}
