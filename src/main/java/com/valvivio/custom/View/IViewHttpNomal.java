/*
 * View side of a request with a loading state, as driven by LoginPresenter.
 */
package com.valvivio.custom.View;

public interface IViewHttpNomal {
    void showLoading();

    void hideLoading();

    void showSuccess(Object message);

    void showFailed(String error);
}
