package com.cyvivo.hotel.data.bean.third;

/**
 * WeChat's sns/userinfo answer, read with Gson under WeChat's own key names. sex: 1 male, 2 female,
 * 0 unknown.
 */
public class WxUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
