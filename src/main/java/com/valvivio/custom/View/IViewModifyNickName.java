/*
 * Receives the result of a nickname change from ModifyNickNamePresenter.
 */
package com.valvivio.custom.View;

public interface IViewModifyNickName {
    void modifySuccess(Object message);

    void modifyFailed(String result);
}
