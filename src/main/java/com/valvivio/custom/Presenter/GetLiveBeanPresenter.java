/*
 * Loads a page of live rooms as a List<LiveBean> and reports to whichever view was set last. It
 * shows loading before posting and hides it in both callbacks, so each go call pairs one show with
 * one hide.
 */
package com.valvivio.custom.Presenter;

import com.google.gson.reflect.TypeToken;
import com.valvivio.custom.Model.HttpManager;
import com.valvivio.custom.Model.HttpRequestCallback;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.View.IViewLiveBeanData;

import java.util.List;

import tv.xiaoka.base.bean.LiveBean;

public class GetLiveBeanPresenter implements HttpRequestCallback {

    private static GetLiveBeanPresenter getLiveBeanPresenter = new GetLiveBeanPresenter();
    /**
     * Shared by every caller of the singleton. setListener must run before go, and a request still
     * in flight reports to the view that was set most recently.
     */
    private IViewLiveBeanData mView;

    public static GetLiveBeanPresenter getInstance() {
        return getLiveBeanPresenter;
    }

    public void setListener(IViewLiveBeanData view) {
        mView = view;
    }

    /**
     * 请求一页直播间，key/value为空时取第一页
     */
    public void go(String[] key, String[] value) {
        mView.showLoading();
        HttpManager.post(Constant.URL_LIVE_LIST, key, value, new TypeToken<List<LiveBean>>() {
        }.getType(), this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object message) {
        mView.hideLoading();
        mView.showSuccess((List<LiveBean>) message);
    }

    @Override
    public void onFailed(String message) {
        mView.hideLoading();
        // Unwraps the message field of the failure JSON, or falls back to the whole body when it
        // is not JSON.
        mView.showFailed(HttpManager.getMessage(message));
    }
}
