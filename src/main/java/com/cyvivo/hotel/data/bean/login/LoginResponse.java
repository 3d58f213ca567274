/*
 * Models the login reply that Gson decodes: a token pair, the user's profile and the list of
 * linked OAuth accounts. TokenBean joins userId and token into the authorization value. UserInfo
 * is Serializable and builds a localized sex-and-age label from the sex code and the birthday
 * year. UserOauthsInfo treats two bindings as the same when oauthId and userId match.
 */
package com.cyvivo.hotel.data.bean.login;

import android.text.TextUtils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class LoginResponse {

    @SerializedName("tokenModel")
    public TokenBean tokenInfo;

    @SerializedName("aiaiUcenterUser")
    public UserInfo userInfo;

    @SerializedName("aiaiUcenterUserOauths")
    public List<UserOauthsInfo> oauthInfos;

    public static class UserOauthsInfo {
        public int oauthId;
        public String openId;
        public int status;
        public String unionId;
        public String userId;

        @Override
        public int hashCode() {
            // Consistent with equals, because equal oauthId and userId give the same concatenated
            // string; for example oauthId 3 and userId "u7" hash the string "3u7".
            return (oauthId + userId).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // TextUtils.equals treats two null userIds as equal, so bindings that both lack a
            // userId match on oauthId alone.
            return obj != null && obj instanceof UserOauthsInfo
                    && oauthId == ((UserOauthsInfo) obj).oauthId && TextUtils.equals(userId, ((UserOauthsInfo) obj).userId);
        }
    }


    public static class TokenBean {
        public String token;
        public String userId;

        /**
         * For example userId "42" and token "abc" give "42_abc".
         */
        public String getAuthorization() {
            return userId + "_" + token;
        }
    }

    public static class UserInfo implements Serializable {
        public String avatar;
        public String birthday;
        public String city;
        public int height;
        public String id;
        public String introduction;
        public String nickname;

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String password;
        public String province;
        public String salt;
        public int sex;
        public int status;
        public int type;
        public int weight;

        /**
         * Age counts whole calendar years only, so month and day are ignored: someone born late in
         * a year is counted a year older from the first day of the current year. With no birthday,
         * year stays at the current year and the age is 0.
         */
        public String getBaseSexAge() {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            int currentYear = cal.get(Calendar.YEAR);
            int year = currentYear;
            if (!TextUtils.isEmpty(birthday)) {
                cal.setTime(DateUtils2.parseDate(birthday, "yyyy-MM-dd"));
                year = cal.get(Calendar.YEAR);
            }

            // Fills the sex_age_format string resource with the gender text for the sex code and
            // the computed age.
            return MyApplication.getInstance().getString(R.string.sex_age_format, StringUtils.getGenderText(sex), currentYear - year);
        }
    }

}
