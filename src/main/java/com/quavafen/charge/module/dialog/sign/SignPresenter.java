/*
 * Sends the sign-in dialog's network requests through SignApi and routes each result either to a
 * caller's callback or to the attached SignResultView. View callbacks fire only while mView is set
 * and mDestroyed is false. The one-argument constructor passes no view, so it suits the
 * callback-based requestSignIn and requestRedPacketReward. Sign-info results are also posted on
 * EventBus, and a day number kept in shared preferences marks whether the dialog is the first of
 * the day.
 */
package com.quavafen.charge.module.dialog.sign;

import android.content.Context;

import com.quavafen.charge.module.dialog.wallpaper.WallpaperSetting;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.presenter.BasePresenter;
import com.quavafen.stepaward.business.utils.ClickGuard;
import com.xmiles.sceneadsdk.net.RequestCallback;
import com.xmiles.sceneadsdk.storage.SceneSharedPrefs;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SignPresenter extends BasePresenter<SignResultView> {
    
    private static final String TAG = "SignAwardDialog";
    
    private final SignApi signApi;
    
    /**
     * Builds a presenter on the application context with a null view.
     */
    public SignPresenter(Context context) {
        super(context.getApplicationContext(), null);
        signApi = new SignApi(context.getApplicationContext());
    }
    
    public SignPresenter(Context context, SignResultView view) {
        super(context, view);
        signApi = new SignApi(context.getApplicationContext());
    }
    
    /**
     * Sends {"data":{"jbbSignInType":type}}. On success the caller is told first and then sign
     * info is refreshed. A JSON error is only logged, and the request still goes out with whatever
     * was built.
     */
    public void requestSignIn(int type, RequestCallback<SignInResultBean> callback) {
        JSONObject json = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("jbbSignInType", type);
            json.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        signApi.signIn(json, new NetworkResultHelper<SignInResultBean>() {
            @Override
            public void onSuccess(SignInResultBean data) {
                callback.onSuccess(data);
                requestSignInfo();
            }
            
            @Override
            public void onFail(CommonServerError error) {
                // Only the server message reaches the caller.
                callback.onFail(error.getMsg());
            }
        });
    }
    
    public void requestDoubleReward() {
        signApi.requestDouble(new JSONObject(), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (mView != null && !mDestroyed) {
                    mView.onDoubleRewardSuccess();
                }
            }
            
            @Override
            public void onFail(CommonServerError error) {
                if (mView != null && !mDestroyed) {
                    mView.onDoubleRewardFail();
                }
            }
        });
    }
    
    public void requestSignInfo() {
        // Calls that ClickGuard reports as too fast are skipped, so a refresh right after another
        // one may not happen.
        if (ClickGuard.isFastClick()) {
            return;
        }
        
        signApi.getSignInfo(new JSONObject(), new NetworkResultHelper<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                // Posted before the view check, so subscribers get the data even when no view is
                // attached.
                EventBus.getDefault().post(data);
                if (mView != null && !mDestroyed) {
                    mView.onSignInfoLoaded(data);
                }
            }
            
            @Override
            public void onFail(CommonServerError error) {
                if (mView != null && !mDestroyed) {
                    // A failure asks for the no-data view, which the activity leaves empty.
                    mView.showNoDataView();
                }
            }
        });
    }
    
    /**
     * Sends {"data":{"rewardType":rewardType}}. A JSON error skips the request, and the callback
     * is never called.
     */
    public void requestRedPacketReward(int rewardType, final RequestCallback<RedPacketRewardBean> callback) {
        try {
            JSONObject json = new JSONObject();
            
            JSONObject dataJson = new JSONObject();
            dataJson.put("rewardType", rewardType);
            
            json.put("data", dataJson);
            
            signApi.getRedPacketReward(json, new NetworkResultHelper<RedPacketRewardBean>() {
                
                @Override
                public void onFail(CommonServerError error) {
                    callback.onFail(error.getMsg());
                }
                
                @Override
                public void onSuccess(RedPacketRewardBean data) {
                    callback.onSuccess(data);
                }
            });
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void requestAbSwitch() {
        signApi.getAbSwitch(new JSONObject(), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The payload is parsed again from its string form, and closeAb is reported only
                // when that key is present.
                if (data == null) {
                    return;
                }
                
                if (mView != null && !mDestroyed) {
                    try {
                        JSONObject temp = new JSONObject(data.toString());
                        
                        if (temp.has("closeAb")) {
                            boolean closeAb = temp.optBoolean("closeAb");
                            mView.onCloseAbResult(closeAb);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                
            }
            
            @Override
            public void onFail(CommonServerError error) {
            
            }
        });
    }
    
    public void requestWallpaperSwitch(AbCallback callback) {
        // A true result reaches the callback as closeAb and turns wallpaper display off, while
        // false turns it on. Null or failure changes nothing.
        signApi.getWallpaperSwitch(new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data == null) {
                    return;
                }
                
                callback.onAbResult(data);
                WallpaperSetting.getInstance(mContext).setShowWallpaper(!data);
            }
            
            @Override
            public void onFail(CommonServerError error) {
            
            }
        });
    }
    
    /**
     * Compares today's day of year with the cached one: cached 45 and today 45 gives false, while
     * today 46 stores 46 and gives true. The write happens on the first call, so later calls on
     * the same day return false.
     */
    public boolean isFirstShowToday() {
        boolean isFirst;
        SceneSharedPrefs sharedPrefs = new SceneSharedPrefs(mContext, "scenesdkother");
        // 返回当前的日数
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // 今天是否已显示过弹窗
        if (sharedPrefs.getInt("sign_in_day_cache") == today) {
            isFirst = false;
        } else {
            sharedPrefs.putInt("sign_in_day_cache", today);
            isFirst = true;
        }
        return isFirst;
    }
    
    /**
     * The presenter lifecycle hooks do nothing here.
     */
    @Override
    public void resume() {
    
    }
    
    @Override
    public void pause() {
    
    }
    
    @Override
    public void destroy() {
    }
    
    /**
     * Receives the wallpaper switch value from requestWallpaperSwitch.
     */
    public interface AbCallback {
        void onAbResult(boolean closeAb);
    }
}
