/*
 * Binds one avatar view to GetAvatarManager: it starts the list and change requests and, acting as
 * the listener, forwards each result to the matching view method. Failure text reaches the view as
 * the raw JSON body, not unwrapped by HttpManager.getMessage.
 */
package com.valvivio.custom.Presenter;

import com.valvivio.custom.Model.GetAvatarManager;
import com.valvivio.custom.View.IViewGetAvatar;

import java.util.List;

public class GetAvatarPresenter implements GetAvatarManager.GetAvatarListener {

    private final IViewGetAvatar mView;

    private GetAvatarPresenter(IViewGetAvatar view) {
        mView = view;
    }

    /**
     * Creates a new presenter on every call, so nothing is shared between views.
     */
    public static GetAvatarPresenter getInstance(IViewGetAvatar view) {
        return new GetAvatarPresenter(view);
    }

    public void getAvatarList(String[] key, String[] value) {
        GetAvatarManager.getInstance().getAvatarList(key, value, this);
    }

    public void postAvatar(String[] key, String[] value) {
        GetAvatarManager.getInstance().postAvavtar(key, value, this);
    }

    @Override
    public void onSuccess(List<String> mDatas) {
        mView.showSuccess(mDatas);
    }

    @Override
    public void onFailed(String message) {
        mView.showFailed(message);
    }

    @Override
    public void onChangeSuccess(Object message) {
        mView.showChangeSuccess(message);
    }

    @Override
    public void onChangeFailed(String message) {
        mView.showChangeFaild(message);
    }
}
