/*
 * NetworkClient reads T from an anonymous implementation's type argument, so pass one with a
 * concrete T; one method runs per call.
 */
package com.quavafen.stepaward.business.net.bean;

import com.quavafen.stepaward.business.net.CommonServerError;

/** The answer to one server call, on the main thread. T is what the answer's data is turned into. */
public interface NetworkResultHelper<T> {
    void onSuccess(T data);

    void onFail(CommonServerError error);
}
