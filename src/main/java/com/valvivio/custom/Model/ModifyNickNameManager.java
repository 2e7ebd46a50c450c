/*
 * Posts a nickname change and passes the caller's listener straight to HttpManager, so the
 * listener receives either the decoded UserBean or the raw failure body.
 */
package com.valvivio.custom.Model;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;

public class ModifyNickNameManager {

    private static ModifyNickNameManager modifyNickNameManager = new ModifyNickNameManager();

    public static ModifyNickNameManager getInstance() {
        return modifyNickNameManager;
    }

    public void postNickName(String[] key, String[] value, ModifyNickNameListener listener) {
        HttpManager.post(Constant.URL_CHANGE_NICKNAME, key, value, UserBean.class, listener);
    }

    /**
     * Declares no methods beyond those of HttpRequestCallback.
     */
    public interface ModifyNickNameListener extends HttpRequestCallback {
    }
}
