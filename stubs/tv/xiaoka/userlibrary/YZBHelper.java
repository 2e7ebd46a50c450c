/*
 * Stand-in for the live-room SDK's sign-in service (a remote service that can't be had here):
 * it answers at once from the given bean, succeeding when the bean has an xuid.
 */
package tv.xiaoka.userlibrary;

import android.content.Context;
import android.text.TextUtils;

import tv.xiaoka.base.bean.MemberBean;

public class YZBHelper {

    public void login(MUserBean bean, AsyncListener<MemberBean> listener) {
        answer(bean, listener);
    }

    public void modifyUserInfo(MUserBean bean, AsyncListener<MemberBean> listener) {
        answer(bean, listener);
    }

    public void logout(Context context) {
        // the stand-in keeps no session to end
    }

    private void answer(MUserBean bean, AsyncListener<MemberBean> listener) {
        if (bean == null || TextUtils.isEmpty(bean.getXuid())) {
            listener.onFinish(false, "xuid不能为空", null);
        } else {
            listener.onFinish(true, "", new MemberBean());
        }
    }
}
