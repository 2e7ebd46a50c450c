/*
 * Extends the base application so that each process start, after the base setup in super.onCreate,
 * turns on push registration, registers the share and login platform keys, and starts the feedback
 * SDK.
 */
package my.livetv.app.View;

import android.os.Handler;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.PlatformConfig;
import com.valvivio.custom.View.ZBMyApplication;

public class MyApplication extends ZBMyApplication {



    @Override
    public void onCreate() {
        super.onCreate();
        initUmengMessage();//初始化友盟消息推送
        initUmengShareAndLogin();
        FeedbackAPI.initAnnoy(this, "YOUR_FEEDBACK_APP_KEY");
    }
    /**
     * 初始化友盟消息推送
     **/
    private void initUmengMessage() {
        // context comes from the base application; the push registration id is logged twice, once
        // from the registration callback and once by reading it directly below.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //开启推送服务，注册成功后回调该接口
        mPushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(final String registrationId) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("   友盟、获取到了手机的 device_token" + registrationId);
                    }
                });
            }
        });

        // Read straight after enable, without waiting for onRegistered to fire.
        String device_token = UmengRegistrar.getRegistrationId(context);
        System.out.println("  友盟、获取到了手机的token：" + device_token);

    }

    /**
     * 初始化友盟分享第三方库。登录
     **/
    private void initUmengShareAndLogin() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");


    }

}
