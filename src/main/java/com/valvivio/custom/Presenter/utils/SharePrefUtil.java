/*
 * Reads and writes strings in the zb_config preferences file. A list of strings is stored as one
 * JSON string, e.g. ["a","b"], and decoded back with Gson.
 */
package com.valvivio.custom.Presenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SharePrefUtil {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("zb_config", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveStringList(Context context, String key, List<String> list) {
        saveString(context, key, new Gson().toJson(list));
    }

    public static List<String> getStringList(Context context, String key, List<String> defValue) {
        String json = getString(context, key, null);
        // defValue is returned only when the key was never saved; a saved list is decoded even
        // when it is empty.
        return json == null ? defValue : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
