/*
 * Implemented by the sign-in result page; each call moves it between loading, empty, loaded and
 * reward states as the server answers.
 */
package com.quavafen.charge.module.dialog.sign;

/** What SignPresenter tells the sign-in result page. */
public interface SignResultView {
    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void onDoubleRewardSuccess();

    void onDoubleRewardFail();

    void showNoDataView();

    void onCloseAbResult(boolean closeAb);

    void onSignInfoLoaded(SignInBean response);
}
