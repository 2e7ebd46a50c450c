/*
 * Sends a nickname change for one view and, acting as the listener itself, forwards the decoded
 * UserBean to modifySuccess or the raw failure JSON to modifyFailed.
 */
package com.valvivio.custom.Presenter;

import com.valvivio.custom.Model.ModifyNickNameManager;
import com.valvivio.custom.View.IViewModifyNickName;

public class ModifyNickNamePresenter implements ModifyNickNameManager.ModifyNickNameListener {

    private final IViewModifyNickName mView;

    private ModifyNickNamePresenter(IViewModifyNickName view) {
        mView = view;
    }

    /**
     * A new instance on each call, bound to the given view.
     */
    public static ModifyNickNamePresenter getInstance(IViewModifyNickName view) {
        return new ModifyNickNamePresenter(view);
    }

    public void postNickName(String[] key, String[] value) {
        ModifyNickNameManager.getInstance().postNickName(key, value, this);
    }

    @Override
    public void onSuccess(Object message) {
        mView.modifySuccess(message);
    }

    @Override
    public void onFailed(String message) {
        mView.modifyFailed(message);
    }
}
