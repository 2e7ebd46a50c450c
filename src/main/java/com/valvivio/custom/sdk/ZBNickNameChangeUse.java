/*
 * Makes the given user current and pushes its fields to the live SDK. On success it sends the
 * broadcast action chosen by the caller, so nickname and avatar changes share one path.
 */
package com.valvivio.custom.sdk;

import android.content.Intent;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.View.ZBMyApplication;

import tv.xiaoka.base.bean.MemberBean;
import tv.xiaoka.userlibrary.AsyncListener;
import tv.xiaoka.userlibrary.YZBHelper;

/**
 * 服务器改好昵称后设为当前用户，并同步到直播SDK
 */
public class ZBNickNameChangeUse {

    public static void changeNickName(Object message, String nickName, ZBModifyListener listener) {
        sync((UserBean) message, Constant.ACTION_CHANGE_USER_INFO, listener);
    }

    static void sync(final UserBean userBean, final String action, final ZBModifyListener listener) {
        // Set before the SDK call, unlike in login, so the app keeps the new user even when the
        // SDK update fails.
        ZBMyApplication.userBean = userBean;
        new YZBHelper().modifyUserInfo(ZBLoginUse.toMUserBean(userBean), new AsyncListener<MemberBean>() {
            @Override
            public void onFinish(boolean b, String s, MemberBean memberBean) {
                if (b) {
                    ZBMyApplication.context.sendBroadcast(new Intent(action));
                    if (listener != null) {
                        listener.modifySuccess(userBean);
                    }
                } else if (listener != null) {
                    listener.modifyFaild(s);
                }
            }
        });
    }
}
