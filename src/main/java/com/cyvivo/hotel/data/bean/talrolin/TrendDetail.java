/*
 * Holds the detail of one trend post and parcels it so it can travel in an Intent. A post has an
 * author, text, a list of images, a like count, and the viewer's like and collect flags. Only the
 * like count and the two flags have setters, so these are the values a screen changes after
 * loading. writeToParcel and the Parcel constructor share one field order, and CREATOR relies on
 * it.
 */
package com.cyvivo.hotel.data.bean.talrolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.data.bean.mine.MyTrend;

import java.util.List;

/**
 * <pre>
 *     desc   : 动态详情
 * </pre>
 */

public class TrendDetail implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. Parcelable because the detail screen hands it
     * back to the list in its result Intent.
     */
    private int id;
    private int contentId;
    private String userId;
    private String nickname;
    private String avatar;
    private String createTime;
    private String content;
    private List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto;
    private int likeCount;
    private boolean likeFlag;
    private boolean collectionFlag;

    public TrendDetail() {
    }

    public int getId() {
        return id;
    }

    public int getContentId() {
        return contentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<MyTrend.TrendInfo.TrendImageUrls> getTrendImageUrlsDto() {
        return trendImageUrlsDto;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this sequence. Any change to the order must be made in
        // both places, or the fields after it are misread.
        dest.writeInt(this.id);
        dest.writeInt(this.contentId);
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.createTime);
        dest.writeString(this.content);
        // The image list sits between the strings and the like count. A null list comes back as
        // null and an empty one comes back empty.
        dest.writeTypedList(this.trendImageUrlsDto);
        dest.writeInt(this.likeCount);
        // Each boolean is one byte: 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        dest.writeByte(this.likeFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collectionFlag ? (byte) 1 : (byte) 0);
    }

    protected TrendDetail(Parcel in) {
        this.id = in.readInt();
        this.contentId = in.readInt();
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.createTime = in.readString();
        this.content = in.readString();
        // Reads the list with the image type's own CREATOR, matching the writeTypedList call
        // above.
        this.trendImageUrlsDto = in.createTypedArrayList(MyTrend.TrendInfo.TrendImageUrls.CREATOR);
        this.likeCount = in.readInt();
        this.likeFlag = in.readByte() != 0;
        this.collectionFlag = in.readByte() != 0;
    }

    public static final Creator<TrendDetail> CREATOR = new Creator<TrendDetail>() {
        @Override
        public TrendDetail createFromParcel(Parcel source) {
            return new TrendDetail(source);
        }

        @Override
        public TrendDetail[] newArray(int size) {
            return new TrendDetail[size];
        }
    };
}
