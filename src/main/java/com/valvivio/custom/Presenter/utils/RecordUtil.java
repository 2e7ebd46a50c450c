/*
 * Keeps two counters in the zb_record preferences file, and each call raises one of them by one.
 */
package com.valvivio.custom.Presenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvivio.custom.View.ZBMyApplication;

/**
 * 在本地记录列表展示次数和进入直播间次数
 */
public class RecordUtil {

    public static void recordListShowCount() {
        add("list_show_count");
    }

    public static void recordPlayCount() {
        add("play_count");
    }

    private static void add(String key) {
        SharedPreferences sp = ZBMyApplication.context.getSharedPreferences("zb_record", Context.MODE_PRIVATE);
        // Reads the current count, with 0 as the default, and stores count+1, e.g. 2 becomes 3;
        // apply writes to disk in the background.
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }
}
