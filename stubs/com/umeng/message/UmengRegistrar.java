/* Stand-in for Umeng push's registrar (not served): a device token made once on this device. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        if (!sp.contains("device_token")) {
            sp.edit().putString("device_token", UUID.randomUUID().toString()).apply();
        }
        return sp.getString("device_token", null);
    }
}
