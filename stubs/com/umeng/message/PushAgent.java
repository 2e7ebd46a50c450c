/* Stand-in for Umeng push (not served): registers at once and reports the manifest's UMENG_CHANNEL. */
package com.umeng.message;

import android.content.Context;
import android.content.pm.PackageManager;

public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /**
     * Answers at once with a local token; Umeng's enable registers with its servers
     * asynchronously.
     */
    public void enable(IUmengRegisterCallback callback) {
        callback.onRegistered(UmengRegistrar.getRegistrationId(context));
    }

    public String getMessageChannel() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
