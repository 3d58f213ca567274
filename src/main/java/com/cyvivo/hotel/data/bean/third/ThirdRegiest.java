/*
 * Carries third-party registration data between Android components as a Parcelable, with CREATOR
 * as the static hook the platform uses to rebuild instances. Parcel reads are positional, so
 * writeToParcel and the Parcel constructor must handle the six fields in the same order and with
 * the same types.
 */
package com.cyvivo.hotel.data.bean.third;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdRegiest implements Parcelable {

    public String openId;
    public String unionId;
    public int oauthId;
    public String nickname;
    public int sex;
    public String headimgurl;

    public ThirdRegiest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering or adding a field on one side
     * only would shift every later value.
     */
    protected ThirdRegiest(Parcel in) {
        openId = in.readString();
        unionId = in.readString();
        oauthId = in.readInt();
        nickname = in.readString();
        sex = in.readInt();
        headimgurl = in.readString();
    }

    public static final Creator<ThirdRegiest> CREATOR = new Creator<ThirdRegiest>() {
        @Override
        public ThirdRegiest createFromParcel(Parcel in) {
            return new ThirdRegiest(in);
        }

        @Override
        public ThirdRegiest[] newArray(int size) {
            return new ThirdRegiest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeInt(oauthId);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(headimgurl);
    }
}
