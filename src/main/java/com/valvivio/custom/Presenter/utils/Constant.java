/*
 * Broadcast action names and server paths shared across the app.
 */
package com.valvivio.custom.Presenter.utils;

public class Constant {

    /**
     * Sent after a successful live SDK login and after an avatar sync.
     */
    public static final String ACTION_CHANGE_AVATAR = "com.valvivio.custom.ACTION_CHANGE_AVATAR";
    /**
     * Sent after a successful live SDK login and after a nickname sync.
     */
    public static final String ACTION_CHANGE_USER_INFO = "com.valvivio.custom.ACTION_CHANGE_USER_INFO";
    public static final String ACTION_NOTIFY_SUCCESS = "ACTION_NOTIFY_SUCCESS";
    public static final String ACTION_NOTIFY_FAIL = "ACTION_NOTIFY_FAIL";

    // 服务器接口，地址在清单的ZB_SERVER里
    public static final String URL_LOGIN = "user/login";
    /**
     * Each path is appended to ZB_SERVER with no separator added, so that value has to end with a
     * slash.
     */
    public static final String URL_REGISTER = "user/register";
    public static final String URL_AVATAR_LIST = "avatar/list";
    public static final String URL_CHANGE_AVATAR = "avatar/change";
    public static final String URL_CHANGE_NICKNAME = "user/nickname";
    public static final String URL_NOTIFY = "notify/list";
    public static final String URL_LIVE_LIST = "live/list";
}
