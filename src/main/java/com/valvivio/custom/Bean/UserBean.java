/*
 * Carries a user as Gson decodes it from the login, register, avatar and nickname replies.
 * LoginManager stores it as JSON in preferences and ZBMyApplication reads it back, while
 * ZBLoginUse copies its fields into the live SDK's user bean.
 */
package com.valvivio.custom.Bean;

public class UserBean {

    /**
     * uid, nickname and sign are public and also have accessors, so other code can read or write
     * them directly; Gson fills every field by its name either way.
     */
    public String uid;
    private String avatar;
    public String nickname;
    private String sex;
    private String phone;
    /**
     * 服务器返回的数字字符串，例如"0"
     */
    private String birthday;
    public String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
