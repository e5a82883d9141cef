/*
 * Implemented by the main page so MainPresenter can hand it tabs, the startup award, cover and tab
 * host decisions, the guide reward and the gold bean float.
 */
package com.quavafen.charge.module.main.view;

import com.quavafen.charge.module.main.bean.MainAwardInfo;
import com.quavafen.charge.module.main.bean.MainTabBean;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;

import java.util.List;

/** MainPresenter's answers to the main page. */
public interface MainViewCallback {
    /** tabBeans null when loading failed; error true when the failure is shown elsewhere. */
    void onTabsLoaded(List<MainTabBean> tabBeans, boolean error);

    /**
     * awardInfo is null when the award request failed.
     */
    void onAwardLoaded(MainAwardInfo awardInfo);

    void onStartupSkipped();

    void onCoverChanged(boolean hasAgreedCover);

    /**
     * Sent before onCoverChanged, and only when the launch intent had a tabHost.
     */
    void onTabHostChanged(boolean hasAgreedCover, String tabHost);

    void onGuideRewardLoaded(GuideRewardInfo guideRewardInfo);

    void showJindouFloat(int goldCount);

    void hideJindouFloat();
}
