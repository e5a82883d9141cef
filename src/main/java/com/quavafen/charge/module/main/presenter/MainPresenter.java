/*
 * Fetches the main page's data and runs its launch sequence. loadTabs starts it: after a
 * successful answer the tabs are stored and handed to the view, then the agreement cover is
 * decided and the startup award is requested without waiting for the agreement dialog. The stored
 * tabs are what openTab, isTabHidden and getDefaultTabIndex search afterwards. mContext must be an
 * Activity, as onCoverDecided casts it, and every callback that touches mView first tests
 * mDestroyed, which destroy() sets.
 */
package com.quavafen.charge.module.main.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.module.eyeprotect.EyeProtectHelper;
import com.quavafen.charge.module.main.bean.MainAwardInfo;
import com.quavafen.charge.module.main.bean.MainTabBean;
import com.quavafen.charge.module.main.view.MainViewCallback;
import com.quavafen.charge.module.mine.MineFragment;
import com.quavafen.stepaward.business.analytics.AnalyticsUtils;
import com.quavafen.stepaward.business.event.StepDialogEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.NetworkClient;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * The main page's presenter: tabs, startup award, agreement, config, guide reward, gold beans and
 * account from the server. Answers reach the page through MainViewCallback, never after destroy().
 */
public class MainPresenter extends BasePresenter<MainViewCallback> {
    /**
     * Extra of the launch intent, read and then removed in onCoverDecided.
     */
    private static final String KEY_TAB_HOST = "tabHost";

    /**
     * Empty until loadTabs succeeds, so before that openTab does nothing and getDefaultTabIndex
     * gives 0; each success replaces the whole list.
     */
    private List<MainTabBean> tabs = new ArrayList<>();
    /**
     * Grows with the startup award dialog and with each sign result dialog routed; nothing resets
     * it.
     */
    private int dialogShowCount;

    /** context: the main page. */
    public MainPresenter(Context context, MainViewCallback view) {
        super(context, view);
    }

    public void loadTabs() {
        // On failure the view gets null tabs, and neither the cover nor the award request follows.
        NetworkClient.post(mContext, "main/tabs", new JSONObject(), new NetworkResultHelper<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> data) {
                // Stops here after destroy, so no dialog is opened on a finished page.
                if (mDestroyed) {
                    return;
                }
                // Stored before the view hears of it, so any calls it makes back into this
                // presenter see the new tabs.
                tabs = data;
                mView.onTabsLoaded(data, false);
                checkCover();
                requestAward();
            }

            @Override
            public void onFail(CommonServerError error) {
                if (!mDestroyed) {
                    mView.onTabsLoaded(null, false);
                }
            }
        });
    }

    private void requestAward() {
        NetworkClient.post(mContext, "main/award", new JSONObject(), new NetworkResultHelper<MainAwardInfo>() {
            @Override
            public void onSuccess(MainAwardInfo data) {
                if (!mDestroyed) {
                    mView.onAwardLoaded(data);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                // Failure is passed on as a null award, so while the presenter lives the view
                // hears back either way.
                onSuccess(null);
            }
        });
    }

    /** Shows the startup award; the launch ends when it closes. */
    public void showAwardDialog(MainAwardInfo awardInfo, FragmentManager fragmentManager) {
        dialogShowCount++;
        // awardInfo must not be null. However the dialog is dismissed, the dismiss listener ends
        // the launch through onStartupSkipped.
        new AlertDialog.Builder(mContext)
                .setMessage("恭喜获得 " + awardInfo.getCoin() + " 金币")
                .setPositiveButton("收下", null)
                .setOnDismissListener(dialog -> {
                    if (!mDestroyed) {
                        mView.onStartupSkipped();
                    }
                })
                .show();
    }

    /**
     * Private file main; its agreed key records that the user accepted the agreement.
     */
    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("main", Context.MODE_PRIVATE);
    }

    private void checkCover() {
        // After one acceptance, later launches skip the dialog and decide at once.
        if (prefs().getBoolean("agreed", false)) {
            onCoverDecided(true);
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        // Not cancelable, so back can't close it without an answer. Refusing stores nothing, so
        // the question comes again on the next launch or on a cover click; agreeing stores the
        // flag before deciding.
        new AlertDialog.Builder(mContext)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》与《隐私政策》后使用本应用")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs().edit().putBoolean("agreed", true).apply();
                    onCoverDecided(true);
                })
                .setNegativeButton("不同意", (dialog, which) -> onCoverDecided(false))
                .show();
    }

    /** A launch intent's tab host is opened once, then the cover follows the agreement. */
    private void onCoverDecided(boolean agreed) {
        // The dialog can be answered after the page is gone.
        if (mDestroyed) {
            return;
        }
        String tabHost = ((Activity) mContext).getIntent().getStringExtra(KEY_TAB_HOST);
        // For example, launched with tabHost x and refused: onTabHostChanged(false, x), then
        // onCoverChanged(false); agreeing later from the cover gives only onCoverChanged(true),
        // because the extra was removed.
        if (tabHost != null) {
            ((Activity) mContext).getIntent().removeExtra(KEY_TAB_HOST);
            mView.onTabHostChanged(agreed, tabHost);
        }
        mView.onCoverChanged(agreed);
    }

    public void onCoverClick(Activity activity) {
        // Shows the same agreement dialog again, so a refusal can be reversed.
        showAgreement();
    }

    /** Routes to the main page's tab that the host names. */
    public void openTab(Activity activity, String tabHost, boolean smooth) {
        // The first tab whose host matches wins; no match routes nowhere, and tabHost must not be
        // null.
        for (MainTabBean tab : tabs) {
            if (tabHost.equals(tab.getHost())) {
                ARouter.getInstance().build("/main/MainPage").withInt("tabId", tab.getId()).navigation(activity);
                return;
            }
        }
    }

    public ArrayList<BaseFragment> createFragments(List<MainTabBean> tabBeans) {
        // One fragment per bean in the same order, so page index equals list index; type mine gets
        // a MineFragment, others a plain BaseFragment, each with its tab id under key_tab_id.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (MainTabBean tab : tabBeans) {
            BaseFragment fragment = "mine".equals(tab.getType()) ? new MineFragment() : new BaseFragment();
            Bundle args = new Bundle();
            args.putInt("key_tab_id", tab.getId());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    /** Tracks the tab switch. */
    public void setCurrentTab(int position) {
        // Sends the page position, not the tab id.
        AnalyticsUtils.track("tab_switch", new JSONObject(Collections.singletonMap("tab_index", position)));
    }

    public boolean isTabHidden(int tabId) {
        // An unknown id gives false; with duplicate ids, any hidden one makes it true.
        for (MainTabBean tab : tabs) {
            if (tab.getId() == tabId && tab.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /** The index of the home tab (id 0, or 31, which stands for it). */
    public int getDefaultTabIndex() {
        // For ids 5, 31, 0 it returns 1, the first match; with no match, or with no tabs yet, it
        // returns 0.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == 0 || tabs.get(i).getId() == 31) {
                return i;
            }
        }
        return 0;
    }

    public boolean needPhonePermission() {
        return mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    /** A tab with a route opens that page instead: true then. */
    public boolean interceptTab(MainTabBean tabBean, Activity activity) {
        // TextUtils.isEmpty covers null too, so a tab without a route is selected normally.
        if (TextUtils.isEmpty(tabBean.getRoute())) {
            return false;
        }
        ARouter.getInstance().build(tabBean.getRoute()).navigation(activity);
        return true;
    }

    /** A hidden tab can't be selected. */
    public boolean interceptTabById(Activity activity, int tabId) {
        // An id that no stored tab has is never blocked.
        return isTabHidden(tabId);
    }

    public int getDialogShowCount() {
        return dialogShowCount;
    }

    /** Shows a dialog asked for by a StepDialogEvent. */
    public void showStepDialog(Activity activity, String dialogType, Bundle dialogData) {
        // Other dialog types are ignored and not counted; dialogData is passed whole as the
        // route's extras.
        if (StepDialogEvent.TYPE_SIGN_RESULT.equals(dialogType)) {
            dialogShowCount++;
            ARouter.getInstance().build("/main/Dialog/SignInResultDialog").with(dialogData).navigation(activity);
        }
    }

    public void refreshAccount(boolean force) {
        JSONObject body = new JSONObject(Collections.singletonMap("force", force));
        NetworkClient.post(mContext, "main/account", body, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Touches no view, so it doesn't test mDestroyed; data is read as a JSONObject,
                // and without userId optString gives an empty string.
                AnalyticsUtils.profileSet("user_id", ((JSONObject) data).optString("userId"), mContext);
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    /** Keeps the server's config: the eye-protect page. */
    public void requestConfig() {
        NetworkClient.post(mContext, "main/config", new JSONObject(), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                JSONObject config = (JSONObject) data;
                // Keys absent from the answer turn eye protect off and store an empty page,
                // because optBoolean and optString fall back to false and an empty string.
                EyeProtectHelper.setConfig(mContext, config.optBoolean("eyeProtect"), config.optString("eyeProtectPage"));
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    public void requestGuideReward() {
        NetworkClient.post(mContext, "main/guideReward", new JSONObject(), new NetworkResultHelper<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
                if (!mDestroyed) {
                    mView.onGuideRewardLoaded(data);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    public void requestJindou() {
        NetworkClient.post(mContext, "main/jindou", new JSONObject(), new NetworkResultHelper<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (mDestroyed) {
                    return;
                }
                // Example: 5 shows the float with 5; null, 0 or a negative count hides it.
                if (count != null && count > 0) {
                    mView.showJindouFloat(count);
                } else {
                    mView.hideJindouFloat();
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                // Failure counts as zero, so the float is hidden.
                onSuccess(0);
            }
        });
    }

    /** Records the app's first launch. */
    public void init(Context context) {
        // Stores the current time in milliseconds under first_launch_time through profileSetOnce.
        AnalyticsUtils.profileSetOnce("first_launch_time", System.currentTimeMillis(), context);
    }

    @Override
    public void destroy() {
        // Only sets the flag; requests still running finish, and the checks above drop their
        // results.
        mDestroyed = true;
    }
}
