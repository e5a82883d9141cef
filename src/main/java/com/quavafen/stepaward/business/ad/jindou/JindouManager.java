/*
 * Singleton behind the gold-bean float. handleClick decides at once whether the float hides and,
 * if so, sends the claim in the background. The toast with the outcome comes later, on the main
 * thread, from NetworkClient's callback. reportClick only records an analytics event with no
 * properties.
 */
package com.quavafen.stepaward.business.ad.jindou;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.analytics.AnalyticsUtils;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.NetworkClient;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import java.util.Collections;

import org.json.JSONObject;

/** The gold beans (金豆) float: claims the beans it shows. */
public class JindouManager {
    private static final JindouManager INSTANCE = new JindouManager();

    public static JindouManager getInstance() {
        return INSTANCE;
    }

    /** Claims goldCount beans; true when there were beans to claim, so the float goes. */
    public boolean handleClick(int goldCount) {
        // A count of zero or less sends nothing, so the float stays.
        if (goldCount <= 0) {
            return false;
        }
        // For 30 beans the body is {"count":30}.
        JSONObject body = new JSONObject(Collections.singletonMap("count", goldCount));
        NetworkClient.post(Utils.getApp(), "jindou/claim", body, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(Utils.getApp(), "已领取" + goldCount + "金豆");
            }

            @Override
            public void onFail(CommonServerError error) {
                ToastUtils.showToast(Utils.getApp(), error.getMsg());
            }
        });
        // Returns before the server answers, so the float is already gone when the toast shows.
        return true;
    }

    public void reportClick() {
        AnalyticsUtils.track("jindou_float_click", new JSONObject());
    }
}
