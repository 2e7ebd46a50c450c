/*
 * Application subclass that publishes a static context and the current user for the rest of the
 * app.
 */
package com.valvivio.custom.View;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.SharePrefUtil;

public class ZBMyApplication extends Application {

    public static Context context;
    public static UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because PaymentDevice, RecordUtil and LoginManager read this static context.
        context = this;
        SharePrefUtil.saveString(this, "action_zb_my_app_package_name", getPackageName());
        // 恢复上次登录的用户，没有保存过时为null
        userBean = new Gson().fromJson(SharePrefUtil.getString(this, "global_user_bean", ""), UserBean.class);
    }
}
