/*
 * Static entry points for an embedding app to configure, sign in, sign out, and change the user's
 * nickname or avatar. The app key and the channel each come first from PaymentDevice's XML values
 * and fall back to the values set through the setters. login checks its input, sends a request
 * carrying an "xinfo" JSON of the profile, and hands the returned UserBean to ZBLoginUse. The
 * modify calls post with the uid of ZBMyApplication.userBean. Failure bodies are reduced to their
 * JSON "message" field where possible before they reach the listener.
 */
package com.valvivio.custom.sdk;

import android.text.TextUtils;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Model.GetAvatarManager;
import com.valvivio.custom.Model.HttpRequestCallback;
import com.valvivio.custom.Model.LoginManager;
import com.valvivio.custom.Model.ModifyNickNameManager;
import com.valvivio.custom.Presenter.utils.PaymentDevice;
import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.View.ZBMyApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.xiaoka.userlibrary.YZBHelper;

public class ZBUtil {

    /**
     * Used only when the XML app key is empty. Without an XML key, setAppKey has to run before
     * login.
     */
    private static String appKey = "";
    private static String channel = "";

    public static void setAppKey(String appKey) {
        ZBUtil.appKey = appKey;
    }

    public static String getAppKey() {
        // For example, an empty XML key with the field set to "k1" returns "k1", while any
        // non-empty XML key takes priority over the field.
        return TextUtils.isEmpty(PaymentDevice.getAppKeyFromXml()) ? appKey : PaymentDevice.getAppKeyFromXml();
    }

    public static String getChannel() {
        return TextUtils.isEmpty(PaymentDevice.getChanelFromXml()) ? channel : PaymentDevice.getChanelFromXml();
    }

    public static void setChannel(String channel) {
        ZBUtil.channel = channel;
    }


    public static void login(UserBean userBean, final ZBLoginListener listener) {
        if (userBean == null) {
            throw new NullPointerException("login参数UserBean不能为空");

        }
        String login_type = "sdk";
        // Checking the XML key first and then calling getAppKey, which checks the XML again before
        // the field, gives the same precedence as getAppKey alone.
        String appKey = PaymentDevice.getAppKeyFromXml();

        if (TextUtils.isEmpty(appKey)) {
            appKey = ZBUtil.getAppKey();
        }
        String sign = userBean.sign;
        // The checks run in order: app key, uid, then sign. The first one that fails throws a
        // NullPointerException with a message, and no request is sent.
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("appKey未配置成功");
        } else if (TextUtils.isEmpty(userBean.getUid())) {
            throw new NullPointerException("login参数UserBean的uid字段不能为空");
        } else if (TextUtils.isEmpty(userBean.getSign())) {
            throw new NullPointerException("login参数UserBean的sign字段不能为空");
        }
        // A JSONException while filling the profile is only printed, and the request still goes
        // out with the fields added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("xavatar", userBean.getAvatar());
            jsonObject.put("xuid", userBean.getUid());
            jsonObject.put("nickname", userBean.getNickname());
            jsonObject.put("sex", userBean.getSex());
            jsonObject.put("xphone", userBean.getPhone());
            jsonObject.put("birthday", userBean.getBirthday());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keys and values are paired by index, so the two arrays must keep the same order and
        // length.
        String[] key = {"login_type", "appkey", "sign", "xinfo"};
        String[] value = {login_type, appKey, sign, jsonObject.toString()};
        LoginManager.getInstance().ZB_SDK_Login(key, value, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                // The success payload is cast to UserBean and passed on with the listener. Only
                // the failure path checks the listener for null.
                ZBLoginUse.zbLogin((UserBean) message, listener);
            }

            @Override
            public void onFailed(String message) {
                if (listener != null) {
                    try {
                        // A JSON failure body hands on its "message" field; any other body is
                        // handed on as it is.
                        JSONObject jsonObject = new JSONObject(message);
                        String msg = jsonObject.getString("message");
                        listener.loginFaild(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.loginFaild(message);
                    }

                }
            }
        });
    }

    /**
     * 注销登录
     */
    public static void logout() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The remote logout runs on a new thread, so the local fields below are
                    // cleared without waiting for it to finish.
                    YZBHelper yzbHelper = new YZBHelper();
                    yzbHelper.logout(ZBMyApplication.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        if (ZBMyApplication.userBean != null) {
            ZBMyApplication.userBean.setUid("");
            // uid is left as null rather than an empty string.
            ZBMyApplication.userBean.uid=null;
            ZBMyApplication.userBean.setAvatar("");
            ZBMyApplication.userBean.setSign("");
            ZBMyApplication.userBean.setBirthday("");
            ZBMyApplication.userBean.setPhone("");
            ZBMyApplication.userBean.setSex("");
            ZBMyApplication.userBean.setNickname("");
        }
        // The stored "global_user_bean" record is overwritten with an empty string even when no
        // user bean is in memory.
        SharePrefUtil.saveString(ZBMyApplication.context, "global_user_bean", "");
    }

    public static void modifyNickName(final String nickName, final ZBModifyListener listener) {
        if (TextUtils.isEmpty(nickName)) {
            throw new NullPointerException("用户昵称不能为空");
        }
        String[] key = {"modify_type", "uid", "nickname"};
        // Reads ZBMyApplication.userBean.uid directly, so the user bean must be set before this
        // call.
        String[] value = {"sdk", ZBMyApplication.userBean.uid, nickName};
        ModifyNickNameManager.getInstance()
                .postNickName(key, value, new ModifyNickNameManager.ModifyNickNameListener() {
                    @Override
                    public void onSuccess(Object message) {
                        ZBNickNameChangeUse.changeNickName(message, nickName, listener);
                    }

                    @Override
                    public void onFailed(String message) {
                        if (listener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                String msg = jsonObject.getString("message");
                                // The message is encoded with the platform default charset and
                                // decoded as UTF-8, so on a UTF-8 default the text is unchanged.
                                // Catching Exception covers JSON and encoding errors alike and
                                // falls back to the raw body.
                                String utf_msg = new String(msg.getBytes(), "UTF-8");
                                listener.modifyFaild(utf_msg);
                            } catch (Exception e) {
                                listener.modifyFaild(message);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public static void modifyAvatar(final String imgUrl, final ZBModifyListener listener) {
        if (TextUtils.isEmpty(imgUrl)) {
            throw new NullPointerException("用户头像地址不能为空");
        }

        String[] key = {"modify_type", "uid", "imgUrl"};
        String[] value = {"sdk", ZBMyApplication.userBean.uid, imgUrl};
        // Only onChangeSuccess and onChangeFailed pass results on to the listener. onSuccess and
        // onFailed do nothing here.
        GetAvatarManager.getInstance().postAvavtar(key, value, new GetAvatarManager.GetAvatarListener() {
            @Override
            public void onSuccess(List<String> mDatas) {

            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onChangeFailed(String message) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String msg = jsonObject.getString("message");
                        String utf_msg = new String(msg.getBytes(), "UTF-8");
                        listener.modifyFaild(utf_msg);
                    } catch (Exception e) {
                        listener.modifyFaild(message);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onChangeSuccess(Object message) {
                // ZBAvatarChangeUse.changeAvatar receives the server reply together with the
                // requested image address and the listener.
                ZBAvatarChangeUse.changeAvatar(message, imgUrl, listener);
            }
        });

    }

}
