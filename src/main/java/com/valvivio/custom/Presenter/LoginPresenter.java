/*
 * Wraps LoginManager for a view that has a loading state. It shows loading, starts the login and,
 * on either outcome, hides loading before passing on the decoded UserBean or the raw failure body.
 * Saving the user is left to LoginManager.
 */
package com.valvivio.custom.Presenter;

import com.valvivio.custom.Model.HttpRequestCallback;
import com.valvivio.custom.Model.LoginManager;
import com.valvivio.custom.View.IViewHttpNomal;

public class LoginPresenter {

    private final IViewHttpNomal mView;

    private LoginPresenter(IViewHttpNomal view) {
        mView = view;
    }

    public static LoginPresenter getInstance(IViewHttpNomal view) {
        return new LoginPresenter(view);
    }

    public void login(String[] key, String[] value) {
        mView.showLoading();
        LoginManager.getInstance().login(key, value, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                mView.hideLoading();
                mView.showSuccess(message);
            }

            @Override
            public void onFailed(String message) {
                mView.hideLoading();
                mView.showFailed(message);
            }
        });
    }
}
