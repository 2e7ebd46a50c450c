/*
 * Fetches the notice list with an empty form and hands either the decoded List<NotifyBean> or the
 * unwrapped failure message to its view.
 */
package com.valvivio.custom.Presenter;

import com.google.gson.reflect.TypeToken;
import com.valvivio.custom.Bean.NotifyBean;
import com.valvivio.custom.Model.HttpManager;
import com.valvivio.custom.Model.HttpRequestCallback;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.View.IViewGetNotify;

import java.util.List;

public class GetNotifyPresenter implements HttpRequestCallback {

    private final IViewGetNotify mView;

    private GetNotifyPresenter(IViewGetNotify view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the given view.
     */
    public static GetNotifyPresenter getInstance(IViewGetNotify view) {
        return new GetNotifyPresenter(view);
    }

    public void getNotify() {
        // Null key and value arrays make HttpManager skip its form loop and send an empty body.
        HttpManager.post(Constant.URL_NOTIFY, null, null, new TypeToken<List<NotifyBean>>() {
        }.getType(), this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object message) {
        mView.showNotifySuccess((List<NotifyBean>) message);
    }

    @Override
    public void onFailed(String message) {
        mView.showNotifyFailed(HttpManager.getMessage(message));
    }
}
