/*
 * Wraps each sign-in server call as a POST through NetworkClient with the stored context. Each
 * method only picks the path and the answer type, and passes the caller's body and callback on as
 * they are, so results arrive only through that callback, read as the type the callback names.
 */
package com.quavafen.charge.module.dialog.sign;

import android.content.Context;

import com.quavafen.stepaward.business.net.NetworkClient;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

/** The sign-in calls to the server. */
public class SignApi {
    private final Context context;

    public SignApi(Context context) {
        this.context = context;
    }

    public void signIn(JSONObject body, NetworkResultHelper<SignInResultBean> callback) {
        NetworkClient.post(context, "sign/in", body, callback);
    }

    public void requestDouble(JSONObject body, NetworkResultHelper<Object> callback) {
        NetworkClient.post(context, "sign/double", body, callback);
    }

    public void getSignInfo(JSONObject body, NetworkResultHelper<SignInBean> callback) {
        NetworkClient.post(context, "sign/info", body, callback);
    }

    public void getRedPacketReward(JSONObject body, NetworkResultHelper<RedPacketRewardBean> callback) {
        NetworkClient.post(context, "sign/redPacket", body, callback);
    }

    public void getAbSwitch(JSONObject body, NetworkResultHelper<Object> callback) {
        NetworkClient.post(context, "sign/ab", body, callback);
    }

    public void getWallpaperSwitch(NetworkResultHelper<Boolean> callback) {
        // Takes no body from the caller: it always sends an empty JSON object, and the answer is
        // read as a Boolean.
        NetworkClient.post(context, "sign/wallpaper", new JSONObject(), callback);
    }
}
