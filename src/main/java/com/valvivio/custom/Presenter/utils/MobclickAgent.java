/*
 * Forwards events to the analytics library's class of the same name, which is reached by its full
 * name.
 */
package com.valvivio.custom.Presenter.utils;

import android.content.Context;

/**
 * 统计事件，交给友盟统计
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId);
    }
}
