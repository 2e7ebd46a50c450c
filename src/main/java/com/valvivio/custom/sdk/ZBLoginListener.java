/*
 * Result of ZBLoginUse.zbLogin: the user on success, or the SDK's message on failure.
 */
package com.valvivio.custom.sdk;

import com.valvivio.custom.Bean.UserBean;

public interface ZBLoginListener {
    void loginSuccess(UserBean userBean);

    void loginFaild(String message);
}
