/*
 * Converts the app's UserBean to the SDK's MUserBean and logs it in with YZBHelper. Only when the
 * SDK reports success does the user become current and both change broadcasts get sent; then the
 * optional listener is told. ZBNickNameChangeUse also uses toMUserBean.
 */
package com.valvivio.custom.sdk;

import android.content.Intent;
import android.text.TextUtils;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.View.ZBMyApplication;

import tv.xiaoka.base.bean.MemberBean;
import tv.xiaoka.userlibrary.AsyncListener;
import tv.xiaoka.userlibrary.MUserBean;
import tv.xiaoka.userlibrary.YZBHelper;

/**
 * 服务器登录成功后登录直播SDK，再设为当前用户
 */
public class ZBLoginUse {

    public static void zbLogin(final UserBean userBean, final ZBLoginListener listener) {
        new YZBHelper().login(toMUserBean(userBean), new AsyncListener<MemberBean>() {
            @Override
            public void onFinish(boolean b, String s, MemberBean memberBean) {
                // On failure, ZBMyApplication.userBean keeps its old value, and only the listener,
                // if there is one, is told.
                if (b) {
                    ZBMyApplication.userBean = userBean;
                    ZBMyApplication.context.sendBroadcast(new Intent(Constant.ACTION_CHANGE_AVATAR));
                    ZBMyApplication.context.sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));
                    if (listener != null) {
                        listener.loginSuccess(userBean);
                    }
                } else if (listener != null) {
                    listener.loginFaild(s);
                }
            }
        });
    }

    static MUserBean toMUserBean(UserBean userBean) {
        MUserBean bean = new MUserBean();
        bean.setXuid(userBean.getUid());
        bean.setXavatar(userBean.getAvatar());
        // A null or empty birthday becomes 0; otherwise Long.decode reads it, so "0" gives 0,
        // "0x10" gives 16, and a non-number throws out of the calling method.
        bean.setBirthday(TextUtils.isEmpty(userBean.getBirthday()) ? 0 : Long.decode(userBean.getBirthday()));
        bean.setNickname(userBean.getNickname());
        // Sex is always sent as UNKNOWN; the bean's sex field is not copied.
        bean.setSex(MUserBean.Sex.UNKNOWN);
        bean.setXphone(userBean.getPhone());
        bean.setSign(userBean.getSign());
        return bean;
    }
}
