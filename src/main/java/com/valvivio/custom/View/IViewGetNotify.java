/*
 * Receives the notice list, or an unwrapped failure message, from GetNotifyPresenter.
 */
package com.valvivio.custom.View;

import com.valvivio.custom.Bean.NotifyBean;

import java.util.List;

public interface IViewGetNotify {
    void showNotifySuccess(List<NotifyBean> mDatas);

    void showNotifyFailed(String message);
}
