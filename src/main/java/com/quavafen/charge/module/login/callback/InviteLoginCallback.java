package com.quavafen.charge.module.login.callback;

import com.quavafen.charge.module.login.SelectDeviceBean;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/**
 * 邀请登录回调接口
 */
public interface InviteLoginCallback {

    /**
     * 检查邀请关系完成
     *
     * @param checkInviteResult 邀请信息
     */
    void onInviteChecked(LoginResultBean.CheckInviteResponse checkInviteResult);

    /**
     * 选择设备
     *
     * @param deviceBean 设备信息
     */
    void onDeviceSelected(SelectDeviceBean deviceBean);

    /**
     * 登录过程遇到异常
     *
     * @param exception    异常信息
     */
    void onLoginError(String exception);

    /**
     * 结束登录
     */
    void onLoginComplete();
}
