/*
 * Carries one community article together with the reader's like, follow and collection state, and
 * can be passed between Android components as a Parcelable. The text fields are read-only once the
 * object is built. Only the counts and the three flags have setters, so a screen can update them
 * after the reader acts. createInfo copies just that changeable state into a fresh object.
 * writeToParcel and the Parcel constructor must list the fields in the same order for the object
 * to survive the trip.
 */
package com.cyvivo.hotel.data.bean.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.data.bean.TopicBean;

/**
 * An article of the community with the reader's like, follow and collection state. createTime is
 * epoch milliseconds as text; isAnonymous 2 means the author is hidden.
 */
public class InformationDetail implements Parcelable {
    private int id;
    private String userId;
    private String title;
    private String description;
    private String content;
    private String image;
    private String avatar;
    private String nickname;
    private String createTime;
    private int isAnonymous;
    private int likeCount;
    private int commentCount;
    private int rewardCount;
    private boolean likeFlag;
    private boolean followFlag;
    private boolean collectionFlag;
    private TopicBean topic;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The like, comment and reward counts can be changed in place, so the shown totals can follow
     * the reader's actions without reloading the article.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    /**
     * Each flag setter only stores the value; keeping the matching count in step is left to the
     * caller.
     */
    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public TopicBean getTopic() {
        return topic;
    }

    /**
     * The reader's state of this article to hand back to the list it was opened from: id, the
     * three flags and the like and comment counts, without the article text.
     */
    public InformationDetail createInfo() {
        // Fields not copied below keep their defaults: null for the strings and topic, and 0 for
        // rewardCount and isAnonymous.
        InformationDetail info = new InformationDetail();
        info.id = id;
        info.likeFlag = likeFlag;
        info.followFlag = followFlag;
        info.collectionFlag = collectionFlag;
        info.likeCount = likeCount;
        info.commentCount = commentCount;
        return info;
    }

    /**
     * The public no-argument constructor gives createInfo an empty object to fill.
     */
    public InformationDetail() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // since a Parcel keeps values by position and not by name. Inserting a field in only one
        // of the two shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.createTime);
        dest.writeInt(this.isAnonymous);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.rewardCount);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader maps any
        // nonzero byte back to true.
        dest.writeByte(this.likeFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collectionFlag ? (byte) 1 : (byte) 0);
        // Written last, so the constructor must read it last as well.
        dest.writeParcelable(this.topic, flags);
    }

    protected InformationDetail(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.createTime = in.readString();
        this.isAnonymous = in.readInt();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.rewardCount = in.readInt();
        this.likeFlag = in.readByte() != 0;
        this.followFlag = in.readByte() != 0;
        this.collectionFlag = in.readByte() != 0;
        // The TopicBean class loader is passed so the nested Parcelable can be rebuilt; a null
        // topic that was written comes back as null.
        this.topic = in.readParcelable(TopicBean.class.getClassLoader());
    }

    /**
     * Android finds this Creator through the public static field named CREATOR, so the name and
     * modifiers must stay as they are.
     */
    public static final Creator<InformationDetail> CREATOR = new Creator<InformationDetail>() {
        @Override
        public InformationDetail createFromParcel(Parcel source) {
            return new InformationDetail(source);
        }

        @Override
        public InformationDetail[] newArray(int size) {
            return new InformationDetail[size];
        }
    };
}
