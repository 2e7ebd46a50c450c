/*
 * Reads build settings from the app's manifest: meta-data values such as the server base, app key
 * and channel, plus the package's version name and version code.
 */
package com.valvivio.custom.Presenter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valvivio.custom.View.ZBMyApplication;

public class PaymentDevice {

    public static String getAppKeyFromXml() {
        return getMetaData("ZB_APPKEY");
    }

    public static String getChanelFromXml() {
        return getMetaData("ZB_CHANNEL");
    }

    /**
     * 读取清单application里的meta-data
     */
    public static String getMetaData(String name) {
        // Uses the Application context, so it works only after ZBMyApplication.onCreate has set
        // that context.
        try {
            Context context = ZBMyApplication.context;
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Returns null when there is no meta-data bundle or no such key. HttpManager then
            // builds an address that starts with null, which fails and is reported through
            // onFailed.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is rethrown
            // unchecked instead of being passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
