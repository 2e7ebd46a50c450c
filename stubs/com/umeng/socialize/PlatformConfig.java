/* Stand-in for Umeng share's platform settings (Umeng share is not served): no platform to set up. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
        // no WeChat sharing in the stand-in
    }

    public static void setQQZone(String appId, String appKey) {
        // no QQ sharing in the stand-in
    }
}
