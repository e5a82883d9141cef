/*
 * Runs the app's main tabbed screen and routes first-run prompts through it. initView wires the
 * tab bar to the pager and creates MainPresenter, whose loadTabs leads to onTabsLoaded; the
 * presenter then reports back through the other MainViewCallback methods, which this activity
 * turns into pager, cover and startup-view changes. A sticky StepEvent on EventBus orders the
 * prompts: subscribers at priorities 79, 49 and 48 each act on certain step values and can cancel
 * delivery so that lower priorities do not run. Shared flags (pageViewReported, coverDismissed,
 * exiting, permissionRequested) gate the callbacks. Back presses do nothing until onPageViewed has
 * run once.
 */
package com.quavafen.charge.module.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.autopermission.AutoPermissionHelper;
import com.quavafen.charge.module.autopermission.event.AutoPermissionCheckEvent;
import com.quavafen.charge.module.autopermission.event.AutoPermissionEvent;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperGuideHelper;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperSettingDialog;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperStateUtils;
import com.quavafen.charge.module.eyeprotect.EyeProtectHelper;
import com.quavafen.charge.module.eyeprotect.EyeProtectWraperActivity;
import com.quavafen.charge.module.main.adapter.MainSectionsPagerAdapter;
import com.quavafen.charge.module.main.bean.MainAwardInfo;
import com.quavafen.charge.module.main.bean.MainTabBean;
import com.quavafen.charge.module.main.dialog.DialogCallback;
import com.quavafen.charge.module.main.dialog.ExitConfirmDialog;
import com.quavafen.charge.module.main.dialog.GoldPigAwardDialog;
import com.quavafen.charge.module.main.presenter.MainPresenter;
import com.quavafen.charge.module.main.view.MainEventListener;
import com.quavafen.charge.module.main.view.MainTabView;
import com.quavafen.charge.module.main.view.MainViewCallback;
import com.quavafen.charge.module.main.view.StartupView;
import com.quavafen.charge.module.mine.MineFragment;
import com.quavafen.charge.module.permission.PermissionHelper;
import com.quavafen.stepaward.base.utils.WindowStyleUtils;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.stepaward.business.ad.jindou.JindouManager;
import com.quavafen.stepaward.business.analytics.AnalyticsUtils;
import com.quavafen.stepaward.business.event.AutoPermissionDialogEvent;
import com.quavafen.stepaward.business.event.EyeProtectWebEvent;
import com.quavafen.stepaward.business.event.LoadStateEvent;
import com.quavafen.stepaward.business.event.MainResumeEvent;
import com.quavafen.stepaward.business.event.StepDialogEvent;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.event.WallpaperJumpEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.helper.NavigationUtils;
import com.quavafen.stepaward.business.helper.tracking.SessionTracker;
import com.quavafen.stepaward.business.helper.tracking.TrackingStatus;
import com.quavafen.stepaward.business.helper.tracking.TrackingUtils;
import com.quavafen.stepaward.business.log.AppLog;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.ClickGuard;
import com.quavafen.stepaward.business.utils.DeviceUtils;
import com.umeng.socialize.UMShareAPI;
import com.xmiles.sceneadsdk.guideAdInstalledAppReward.GuideAdRewardManager;
import com.xmiles.sceneadsdk.jindou_pendant.view.JindouFloatView2;
import com.xmiles.sceneadsdk.statistics.SceneStatistics;
import com.xmiles.sceneadsdk.storage.SceneSharedPrefs;
import com.xmiles.sceneadsdk.widget.WidgetDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the same router path that the exit dialog's positive button navigates to, with
 * tab id 0.
 */
@Route(path = "/main/MainPage")
public class MainActivity extends BaseActivity implements MainViewCallback, MainEventListener {
    /**
     * Extra keys the router injects into targetTabId and targetSubTabId; TAB_ID_KEY is also reused
     * when this page is rebuilt from the exit dialog.
     */
    private static final String TAB_ID_KEY = "tabId";
    private static final String SUB_TAB_ID_KEY = "subTabId";

    private boolean loadFailed = false;

    /**
     * While true, each back press opens an exit dialog and is consumed; a negative answer in
     * either dialog sets it to false, so the next back press really leaves.
     */
    private boolean showExitDialog = true;
    /**
     * Set on back-press exit and in onDestroy, cleared on resume. The award, cover and
     * auto-permission callbacks check it so they don't post UI work once leaving has begun.
     */
    private boolean exiting = false;

    @BindView(R.id.layout_no_network)
    FrameLayout mErrorLayout;
    @BindView(R.id.layout_loading)
    FrameLayout mLoadingLayout;
    /**
     * Shown by selectTab and when the agreement has not been accepted; clicks on it go to the
     * presenter's onCoverClick.
     */
    @BindView(R.id.cover_layout)
    LinearLayout mCoverLayout;
    @BindView(R.id.main_tablayout)
    MainTabView mTabView;
    @BindView(R.id.activity_main_startupview)
    StartupView mStartupView;
    @BindView(R.id.main_fragment_container)
    ViewPager mViewPager;
    @BindView(R.id.container_main)
    ConstraintLayout mRlContainerMain;
    @BindView(R.id.fl_jindou)
    JindouFloatView2 mJindouFloatView;  // 金豆浮动按钮

    /**
     * Hidden on tab switches once the presenter reports more than two shown dialogs.
     */
    @BindView(R.id.iv_float)
    ImageView ivMoneyFloat;

    @BindView(R.id.left_guideline)
    Guideline leftGuideline;
    @BindView(R.id.right_guideline)
    Guideline rightGuideline;

    /**
     * Built by the presenter from the tab list, in tab order, so a pager position, a tab position
     * and an index here all name the same page.
     */
    private ArrayList<BaseFragment> fragments;
    private MainSectionsPagerAdapter pagerAdapter;

    /**
     * 首页Presenter
     */
    private MainPresenter mainPresenter;

    /**
     * Set only after returning from the auto-permission request screen, so passive permission
     * checks show no toast and post no AutoPermissionEvent.
     */
    private boolean permissionRequested = false;
    /**
     * Lets onResume skip the first check, because onCreate has already run one.
     */
    private boolean resumedOnce = false;

    private AutoPermissionHelper autoPermissionHelper;

    // 默认main页，tabId默认传0
    @Autowired(name = TAB_ID_KEY)
    protected int targetTabId;

    @Autowired(name = SUB_TAB_ID_KEY)
    protected int targetSubTabId;

    private boolean wallpaperGuideShown = false;
    /**
     * Agreement flag passed in by onTabHostChanged; onMainReady posts step 80 only while it is
     * false.
     */
    private boolean coverDismissed = false;
    /**
     * Stays null until the presenter delivers it; while null, handleNewUserGuide cancels every
     * step above 79.
     */
    private GuideRewardInfo guideRewardInfo;
    /**
     * Set once by onPageViewed and never cleared; it gates back presses, guide-ad reward checks
     * and the step-80 posts.
     */
    private boolean pageViewReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyleUtils.apply(this, false);

        // The helper is checked right away; onResume checks it again only on later resumes.
        autoPermissionHelper = new AutoPermissionHelper(this);
        autoPermissionHelper.check(this);

        // The startup view follows this activity's lifecycle from creation on.
        getLifecycle().addObserver(mStartupView);
        loadWallpaperState();

    }

    /**
     * Reports whether the named live wallpaper service is running, as a launch_state on/off label
     * sent to the scene statistics.
     */
    private void loadWallpaperState() {
        boolean wallpaperSet = WallpaperStateUtils.isLiveWallpaperRunning(getApplicationContext(), "com.quavafen.charge.module.dialog.wallpaper.MyLwp");
        Log.i("KRTAG", "loadWallpaperState: "+wallpaperSet);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("launch_state", wallpaperSet ? "开启" : "关闭");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SceneStatistics.getInstance(this).track("table_wallpaper_launch", jsonObject);
    }

    private long lastTimestamp;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by a back-press exit so that award, cover and permission callbacks
        // act again after the user returns.
        exiting = false;
        if (resumedOnce && autoPermissionHelper != null) {
            autoPermissionHelper.check(this);
        }
        resumedOnce = true;

        // Guide-ad reward polling runs only after the main page has been viewed; before that it is
        // stopped on every resume.
        if (pageViewReported) {
            GuideAdRewardManager.getInstance(this).startCheck();
            GuideAdRewardManager.getInstance(this).checkReward();
        } else {
            GuideAdRewardManager.getInstance(this).stopCheck();
        }

        EventBus.getDefault().post(new MainResumeEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // Starts in the loading state; onTabsLoaded swaps it for the pager or the error layout.
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mCoverLayout.setVisibility(View.GONE);

        fragments = new ArrayList<>();
        if (mViewPager != null) {
            mTabView.setupWithViewPager(mViewPager);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mTabView == null) {
                        return;
                    }
                    MainTabBean tabBean = mTabView.getTabBean(position);
                    int id = tabBean != null ? tabBean.getId() : -1;
                    // The presenter is created after this listener is added, so a selection before
                    // that point changes nothing.
                    if (mainPresenter != null && tabBean != null) {
                        //tab切换统计
                        mainPresenter.setCurrentTab(position);
                        if (!mainPresenter.interceptTab(tabBean, MainActivity.this)
                                && !mainPresenter.interceptTabById(MainActivity.this, id)) {
                            currentTabIndex = position;
                        } else {
                            // 被拦截时回到之前的tab
                            mainPresenter.setCurrentTab(currentTabIndex);
                            mViewPager.setCurrentItem(currentTabIndex);
                        }

                        //切换tab后隐藏红包浮标
                        if (position != lastSelectedIndex && mainPresenter.getDialogShowCount() > 2) {
                            ivMoneyFloat.clearAnimation();
                            ivMoneyFloat.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // The activity is both the presenter's context and its callback; loadTabs answers through
        // onTabsLoaded.
        mainPresenter = new MainPresenter(this, this);
        mainPresenter.loadTabs();
        mStartupView.setOnFinishLaunchCallback(this);
    }

    /**
     * 首页可用后的初始化
     */
    @Override
    public void onMainReady() {
        PermissionHelper.requestPermissions(MainActivity.this);
        mainPresenter.refreshAccount(false);
        mainPresenter.requestConfig();
        mainPresenter.requestGuideReward();
        mainPresenter.requestJindou();
        mainPresenter.init(getApplicationContext());

        if (!pageViewReported) {
            GuideAdRewardManager.getInstance(this).stopCheck();
        }

        // Step 80 goes first to handleNewUserGuide (priority 79, step > 79); the 49 and 48
        // subscribers act only on steps 50 and 49.
        if (!wallpaperGuideShown && !coverDismissed && pageViewReported) {
            EventBus.getDefault().postSticky(new StepEvent(80));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Chooses the tab whose key_tab_id matches targetTabId; if no page matches, the pager
        // stays where it is.
        selectTabFromIntent();
    }

    /**
     * Last position the user was allowed onto; restored when a switch is intercepted, and read by
     * getCurrentFragment.
     */
    private int currentTabIndex = 0;
    private int lastSelectedIndex = -1;

    @Override
    public void onTabsLoaded(List<MainTabBean> tabBeans, boolean error) {
        if (mViewPager == null) {
            return;
        }

        if (tabBeans != null) {
            mTabView.setTabs(tabBeans);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);

            fragments = mainPresenter.createFragments(tabBeans);

            pagerAdapter = new MainSectionsPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setFragments(fragments);
            mTabView.setFragmentAdapter(pagerAdapter);
            mViewPager.setAdapter(pagerAdapter);
            // Keeps every tab's fragment alive, so the pager never destroys a page while
            // switching.
            mViewPager.setOffscreenPageLimit(fragments.size());
            pagerAdapter.notifyDataSetChanged();

            mTabView.bindTabs(tabBeans);

            //只有一个tab时  隐藏tab栏
            if (DeviceUtils.isSimpleMode() && tabBeans.size() == 1) {
                mTabView.setVisibility(View.GONE);
            }


            try {

                JSONObject jsonObject = new JSONObject();

                // Assumes the list holds at least one tab, since the first title is reported as
                // the initial click.
                jsonObject.put("ck_name", tabBeans.get(0).getTitle());

                AnalyticsUtils.track("ck_Tab", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mainPresenter != null) {
                mainPresenter.setCurrentTab(0);
            }

            // 跳过开头被隐藏的tab
            for (MainTabBean tabBean : tabBeans) {
                if (mainPresenter == null || !mainPresenter.isTabHidden(tabBean.getId())) {
                    break;
                }
                currentTabIndex++;
            }

            if (currentTabIndex >= tabBeans.size()) {
                currentTabIndex = 0;
            }

            if (mainPresenter != null) {
                // When the presenter needs the phone permission, the start tab becomes the
                // presenter's default index and the page with id 0 (or 31) is selected, whatever
                // visible tab was found.
                boolean needPhonePermission = mainPresenter.needPhonePermission();

                if (currentTabIndex != 0) {
                    mainPresenter.setCurrentTab(currentTabIndex);

                    if (needPhonePermission) {
                        mainPresenter.setCurrentTab(mainPresenter.getDefaultTabIndex());
                        selectTabById(0);
                    } else {
                        mViewPager.setCurrentItem(currentTabIndex);
                    }
                } else {
                    if (needPhonePermission) {
                        mainPresenter.setCurrentTab(mainPresenter.getDefaultTabIndex());
                        selectTabById(0);
                    }
                }
            } else {
                mViewPager.setCurrentItem(currentTabIndex);
            }
        } else {
            loadFailed = true;
            if (!error) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    // 根据Activity intent 数据选中tab.
    private void selectTabFromIntent() {
        selectTabById(targetTabId);
    }

    /**
     * 通过给定的id，选中对应的Tab
     *
     * @param tabId Tab的ID
     */
    private void selectTabById(int tabId) {
        if (mViewPager == null || pagerAdapter == null) {
            return;
        }
        for (int idx = 0; idx < pagerAdapter.getCount(); ++idx) {
            Fragment currentFrag = pagerAdapter.getItem(idx);
            if (currentFrag != null && currentFrag.getArguments() != null) {
                int tid = currentFrag.getArguments().getInt("key_tab_id");
                if (tid == tabId
                        || (tid == 0 && tabId == 31)
                        || (tabId == 0 && tid == 31)) {
                    mViewPager.setCurrentItem(idx, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onAwardLoaded(MainAwardInfo awardInfo) {
        if (!exiting) {
            if (awardInfo != null && awardInfo.isValid()) {
                runOnUiThread(() -> showAwardDialog(awardInfo));
            } else {
                onStartupSkipped();
            }
        }
    }


    private void showAwardDialog(MainAwardInfo awardInfo) {
        mainPresenter.showAwardDialog(awardInfo, getSupportFragmentManager());
    }

    @Override
    public void onStartupSkipped() {
        if (mStartupView != null) {
            runOnUiThread(() -> hideStartupView());
        }
    }

    private void hideStartupView() {
        mStartupView.finishLaunch();
    }

    @Override
    public void onTabHostChanged(boolean hasAgreedCover, String tabHost) {
        coverDismissed = hasAgreedCover;
        runOnUiThread(() -> selectTab(tabHost));
    }

    @SensorsDataInstrumented
    private void selectTab(String tabHost) {
        if (mainPresenter != null && !isDestroyed()) {
            mainPresenter.openTab(this, tabHost, true);

            mCoverLayout.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackTabHost(tabHost);
    }


    @Override
    public void onCoverChanged(boolean hasAgreedCover) {
        if (!exiting) {
            runOnUiThread(() -> updateCoverVisibility(hasAgreedCover));
        }
    }

    /**
     * Not accepted: a toast says the agreement must be accepted first and the cover stays visible.
     * Accepted: the cover is hidden, step 80 is posted if the page was viewed, and onMainReady
     * starts the follow-up requests.
     */
    private void updateCoverVisibility(boolean hasAgreedCover) {
        if (!hasAgreedCover) {
            ToastUtils.showShort("请先同意协议内容方可进入应用");
        } else if (hasAgreedCover && pageViewReported) {
            EventBus.getDefault().postSticky(new StepEvent(80));
        }
        if (mCoverLayout != null) {
            mCoverLayout.setVisibility(hasAgreedCover ? View.GONE : View.VISIBLE);
        }
        if (hasAgreedCover) {
            onMainReady();
        }
    }

    @Override
    public void onGuideRewardLoaded(GuideRewardInfo guideRewardInfo) {
        this.guideRewardInfo = guideRewardInfo;
        if (pageViewReported) {
            EventBus.getDefault().postSticky(new StepEvent(80));
        }
    }

    @Subscribe(priority = 79, sticky = true)
    public void handleNewUserGuide(StepEvent event) {
        if (event.step > 79) {
            if (ClickGuard.isBlocked()) {
                return;
            }

            if (guideRewardInfo != null && !guideRewardInfo.isCheckWatchAd()) {
                // 新人引导奖励弹窗
                EventBus.getDefault().cancelEventDelivery(event);
                ARouter.getInstance().build("/main/Dialog/GuideRewardStartDialog")
                        .withString("reward", guideRewardInfo.getNewUserReward())
                        .navigation();

                EventBus.getDefault().cancelEventDelivery(event);
            } else if (guideRewardInfo == null){
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
    }

    /**
     * 获取当前显示的页面
     *
     * @return 当前Fragment
     */
    public BaseFragment getCurrentFragment() {
        return getFragmentAt(currentTabIndex);
    }

    /**
     * 获取主页面指定位置的页面
     */
    private BaseFragment getFragmentAt(int idx) {
        if (fragments == null || fragments.size() <= 0) {
            return null;
        }
        if (idx < 0 || idx > fragments.size() - 1) {
            return null;
        }
        return fragments.get(idx);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionHelper.handleResult(this, requestCode, permissions, grantResults, (permission, result) -> {
            AppLog.record();

            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                trackPermission("is_storage_permission", result);
                PermissionHelper.showResultToast(this, "读写权限", "获取成功");
            } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                if (mainPresenter != null) {
                    mainPresenter.refreshAccount(true);
                }
                trackPermission("is_user_permission", result);
                PermissionHelper.showResultToast(this, "电话信息", "获取成功");
            }
        });
    }

    private void trackPermission(String statistic, boolean result) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(statistic, result);

            AnalyticsUtils.track("user_permission", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


        // Marks that the user went through the request screen, so later check events may show
        // toasts or post events. The posted event carries result, which can be true here only when
        // the helper is null.
        if (requestCode == AutoPermissionHelper.REQUEST_CODE) {
            permissionRequested = true;
            boolean result = (resultCode == RESULT_OK);
            if (result && autoPermissionHelper != null) {
                autoPermissionHelper.check(this);
                AnalyticsUtils.profileSet("is_allow_t", true, this);
            } else {
                Toast.makeText(MainActivity.this, "权限开启失败", Toast.LENGTH_LONG).show();
                AutoPermissionEvent event = new AutoPermissionEvent();
                event.setGranted(result);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored until onPageViewed has run, so the startup phase cannot be backed out of.
        if (!pageViewReported) {
            return;
        }

        // The current fragment handles back first; only if it declines does the exit dialog logic
        // run, and only if that returns false does exiting get set before the normal back
        // handling.
        BaseFragment currentFrag = getCurrentFragment();
        if (currentFrag != null && currentFrag.onBackPressed()) {
            return;
        }
        if (showExitConfirm()) {
            return;
        }
        exiting = true;
        super.onBackPressed();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private boolean showExitConfirm() {
        // A blocked click guard returns false, so that back press goes straight through to
        // exiting.
        if (ClickGuard.isBlocked()) {
            return false;
        }
        if (showExitDialog) {
            // The gold-pig dialog replaces the plain exit dialog when that static flag is set; its
            // positive button opens an in-app page by route, while the plain dialog's positive
            // button reopens this page on tab 0.
            if (MineFragment.showGoldPig) {
                GoldPigAwardDialog goldPigAwardDialog = new GoldPigAwardDialog(this);
                goldPigAwardDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onPositive() {
                        NavigationUtils.navigate(getApplicationContext(), "scenead_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97");
                    }

                    @Override
                    public void onNegative() {
                        showExitDialog = false;
                    }
                });
                goldPigAwardDialog.show();
            } else {
                ExitConfirmDialog dialog = new ExitConfirmDialog(this);
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onPositive() {
                        // 跳转首页
                        ARouter.getInstance().build("/main/MainPage")
                                .withInt(TAB_ID_KEY, 0)
                                .navigation();
                    }

                    @Override
                    public void onNegative() {
                        showExitDialog = false;
                    }
                });
                dialog.show();
            }

        }

        // Read right after show(), before any button is tapped, so a press that opens a dialog
        // returns true and is consumed; it turns false only after a negative tap.
        return showExitDialog;
    }

    @Override
    public void finish() {
        BaseFragment currentFrag = getCurrentFragment();
        if (currentFrag == null || currentFrag.canExit()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set after super.onDestroy so award, cover and permission callbacks that arrive late do
        // nothing.
        exiting = true;

        if (autoPermissionHelper != null) {
            autoPermissionHelper.setDestroyed(true);
        }
        if (mainPresenter != null) {
            mainPresenter.destroy();
        }

        SessionTracker.release();

        TrackingStatus.release();
    }

    @Override
    public void showJindouFloat(int goldCount) {
        JindouManager jindouManager = JindouManager.getInstance();
        mJindouFloatView.show();
        mJindouFloatView.setOnFloatClickListener(v -> {
            if (jindouManager.handleClick(goldCount)) {
                mJindouFloatView.setVisibility(View.GONE);
            }
            jindouManager.reportClick();
        });
    }

    @Override
    public void hideJindouFloat() {
        mJindouFloatView.setVisibility(View.GONE);
    }

    @Override
    public void onPageViewed() {
        if (pageViewReported) {
            return;
        }
        pageViewReported = true;
        EventBus.getDefault().postSticky(new StepEvent(100));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ck_name", "主页面");
            AnalyticsUtils.track("page_view", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TrackingUtils.setEnabled(true);
        EventBus.getDefault().post(new LoadStateEvent(1));

        GuideAdRewardManager.getInstance(this).startCheck();

        GuideAdRewardManager.getInstance(this).checkReward();
    }

    @OnClick({R.id.cover_layout, R.id.no_network_retry_view})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The retry view reloads tabs, and onTabsLoaded decides which layout shows next; the cover
        // click lets the presenter handle the agreement.
        switch (v.getId()) {
            case R.id.cover_layout:
                if (mainPresenter != null) {
                    mainPresenter.onCoverClick(this);
                }
                break;
            case R.id.no_network_retry_view:
                if (mainPresenter != null) {
                    mainPresenter.loadTabs();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStepDialogEvent(StepDialogEvent stepDialogEvent) {
        if (mainPresenter != null && stepDialogEvent != null) {
            mainPresenter.showStepDialog(this, stepDialogEvent.getDialogType(), stepDialogEvent.getDialogData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAutoPermissionDialogEvent(AutoPermissionDialogEvent autoPermissionDialogEvent) {
        if (autoPermissionDialogEvent != null && autoPermissionHelper != null) {
            autoPermissionHelper.showDialog(this);

            AnalyticsUtils.profileSet("per_dialog_show_t", "福利页进入", this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCheckAutoPermissionEvent(AutoPermissionCheckEvent autoPermissionCheckEvent) {
        if (!exiting) {
            if (autoPermissionCheckEvent.isGranted()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TrackingStatus.setPermissionGranted(true);
                        if (permissionRequested) {
                            if (autoPermissionHelper != null) {
                                autoPermissionHelper.onGranted(MainActivity.this);
                            }
                            AutoPermissionEvent event = new AutoPermissionEvent();
                            event.setGranted(true);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (permissionRequested) {
                            Toast.makeText(MainActivity.this, "权限开启失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEyeProtectWebEvent(EyeProtectWebEvent eyeProtectWebEvent) {
        if (eyeProtectWebEvent != null) {
            if (EyeProtectHelper.isEnabled(this)) {
                EyeProtectWraperActivity.start(this, EyeProtectHelper.getPageParam(this));
                AnalyticsUtils.profileSetOnce("per_dialog_show_t", "福利页进入", this);
            }
        }
    }
    @Subscribe(priority = 49, sticky = true)
    public void onShowWallpaperGuideDialog(StepEvent stepEvent) {
        if (stepEvent.step == 50) {
            SceneSharedPrefs mSceneSharedPrefs = new SceneSharedPrefs(this, "scenesdkother");

            boolean hasAdd = mSceneSharedPrefs.getBoolean("key_widget_has_add_success", false);

            boolean wallpaperSet = WallpaperStateUtils.isLiveWallpaperRunning(getApplicationContext(), "com.quavafen.charge.module.dialog.wallpaper.MyLwp");

            boolean canShowGuide = WallpaperGuideHelper.getInstance(this).canShowGuide();

            if (hasAdd || wallpaperSet || !canShowGuide) {
                return;
            }
            ARouter.getInstance().build("/wallpaper/guide").navigation();
            EventBus.getDefault().cancelEventDelivery(stepEvent);

        }
    }

    @Subscribe(priority = 48, sticky = true)
    public void onShowWidgetDialog(StepEvent stepEvent) {
        // Acts on steps 50 and 49 and does nothing while the live wallpaper runs. It shows the
        // widget dialog only if it is enabled, no widget was added, and the count is below the
        // limit, then stores the new count. Example: count 2 and limit 3 shows it and stores 3;
        // the next event finds 3 >= 3 and skips.
        if (stepEvent.step == 50 || stepEvent.step == 49) {
            boolean wallpaperSet = WallpaperStateUtils.isLiveWallpaperRunning(getApplicationContext(), "com.quavafen.charge.module.dialog.wallpaper.MyLwp");
            if (wallpaperSet) {
                return;
            }
            SceneSharedPrefs mSceneSharedPrefs = new SceneSharedPrefs(this, "scenesdkother");

            int nowShowTime = mSceneSharedPrefs.getInt("charge_widget_dialog_show_time");
            int limitShowTimes = mSceneSharedPrefs.getInt("charge_widget_dialog_show_limit");
            boolean isOpen = mSceneSharedPrefs.getFlag("charge_widget_dialog_enable");

            boolean hasAdd = mSceneSharedPrefs.getBoolean("key_widget_has_add_success", false);

            if (hasAdd || !isOpen || nowShowTime >= limitShowTimes) {
                return;
            }

            WidgetDialogHelper.show(this);
            mSceneSharedPrefs.putInt("charge_widget_dialog_show_time", ++nowShowTime);
        }

    }

    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(WallpaperJumpEvent event) {
        Log.i("KRTAG", "onGetStickyEvent: 收到跳转壁纸事件");
        WallpaperSettingDialog dialog = new WallpaperSettingDialog();
        dialog.showNow(getSupportFragmentManager(), "KRTAG");
    }
}
