/*
 * Result of a user-info sync with the live SDK: the user on success, or the SDK's message on
 * failure.
 */
package com.valvivio.custom.sdk;

import com.valvivio.custom.Bean.UserBean;

public interface ZBModifyListener {
    void modifySuccess(UserBean userBean);

    void modifyFaild(String message);
}
