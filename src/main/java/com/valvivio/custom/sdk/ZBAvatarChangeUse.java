/*
 * Casts the server's reply to UserBean and runs the shared sync with the avatar-change broadcast
 * action.
 */
package com.valvivio.custom.sdk;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;

/**
 * 服务器改好头像后设为当前用户，并同步到直播SDK
 */
public class ZBAvatarChangeUse {

    public static void changeAvatar(Object message, String imgUrl, ZBModifyListener listener) {
        ZBNickNameChangeUse.sync((UserBean) message, Constant.ACTION_CHANGE_AVATAR, listener);
    }
}
