/* Stand-in for the live-room SDK's user bean (the SDK is not served): the setters the app calls. */
package tv.xiaoka.userlibrary;

public class MUserBean {

    public enum Sex { UNKNOWN }

    private String xuid;
    private String xavatar;
    private long birthday;
    private String nickname;
    private Sex sex;
    private String xphone;
    private String sign;

    public String getXuid() {
        return xuid;
    }

    public void setXuid(String xuid) {
        this.xuid = xuid;
    }

    public void setXavatar(String xavatar) {
        this.xavatar = xavatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setXphone(String xphone) {
        this.xphone = xphone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
