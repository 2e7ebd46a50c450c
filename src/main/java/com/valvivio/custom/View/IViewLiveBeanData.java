/*
 * Receives loading changes and a page of live rooms, or a failure message, from
 * GetLiveBeanPresenter.
 */
package com.valvivio.custom.View;

import java.util.List;

import tv.xiaoka.base.bean.LiveBean;

public interface IViewLiveBeanData {
    void showLoading();

    void hideLoading();

    void showSuccess(List<LiveBean> beanList);

    void showFailed(String message);
}
