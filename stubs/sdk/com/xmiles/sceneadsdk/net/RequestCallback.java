package com.xmiles.sceneadsdk.net;

/** Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: just what the app calls. */
public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
