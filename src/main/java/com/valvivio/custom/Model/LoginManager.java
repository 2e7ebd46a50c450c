/*
 * Posts login forms. On success it stores the returned UserBean as JSON under global_user_bean
 * before forwarding it, and that stored value is what ZBMyApplication restores at the next start.
 */
package com.valvivio.custom.Model;

import com.google.gson.Gson;
import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.View.ZBMyApplication;

public class LoginManager {

    private static LoginManager loginManager = new LoginManager();

    public static LoginManager getInstance() {
        return loginManager;
    }

    /**
     * 账号密码、微信、QQ登录；成功后保存用户
     */
    public void login(String[] key, String[] value, final HttpRequestCallback callback) {
        HttpManager.post(Constant.URL_LOGIN, key, value, UserBean.class, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                // The user is saved before the caller is called back; ZBMyApplication.userBean is
                // not changed here.
                SharePrefUtil.saveString(ZBMyApplication.context, "global_user_bean", new Gson().toJson(message));
                callback.onSuccess(message);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }

    /**
     * 第三方应用通过ZBUtil登录（login_type为sdk）
     */
    public void ZB_SDK_Login(String[] key, String[] value, HttpRequestCallback callback) {
        // Same request, save and callbacks as login; only the form fields the caller passes
        // differ.
        login(key, value, callback);
    }
}
