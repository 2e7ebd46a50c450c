/* Stand-in for Alibaba's feedback service (not served): opening it only says that it is absent. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class FeedbackAPI {

    public static void initAnnoy(Application application, String key) {
        // no feedback service to register with
    }

    public static void openFeedbackActivity(Context context) {
        Toast.makeText(context, "意见反馈服务不可用（替身）", Toast.LENGTH_SHORT).show();
    }
}
