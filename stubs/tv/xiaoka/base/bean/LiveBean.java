/* Stand-in for the live-room SDK's room bean (the SDK is not served): the fields the app reads. */
package tv.xiaoka.base.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {

    private String avatar;
    private String nickname;
    private int online;
    private Covers covers;
    private long createtime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline() {
        return online;
    }

    public Covers getCovers() {
        return covers;
    }

    /** Seconds since the epoch. */
    public long getCreatetime() {
        return createtime;
    }

    public static class Covers implements Serializable {
        private String b;

        public String getB() {
            return b;
        }
    }
}
