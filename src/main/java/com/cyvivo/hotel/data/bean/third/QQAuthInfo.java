/*
 * Gson fills this third-party login profile from JSON: the annotated fields take the named keys,
 * and openId matches its own field name.
 */
package com.cyvivo.hotel.data.bean.third;

import com.google.gson.annotations.SerializedName;

public class QQAuthInfo {

    public String openId; //openid

    @SerializedName("nickname")
    public String nickName; // 昵称

    @SerializedName("gender")
    public String sex; // 性别

    @SerializedName("figureurl_qq_2")
    public String headImage; // 头像
}
