/*
 * Carries one entry of the latest feed list and moves it between components as a Parcelable. An
 * entry holds author data, title, description, content, an optional topic, a like count, the
 * viewer's like, collect and follow flags, and an image list. writeToParcel and the Parcel
 * constructor walk the fields in one shared order; booleans go out as single bytes, and the topic
 * and image list use their own Parcelable code. CREATOR rebuilds instances from that stream.
 * Setters let a screen change the interaction state or the text of an entry in place.
 */
package com.cyvivo.hotel.data.bean.talrolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.mine.MyTrend;

import java.util.List;

/**
 * <pre>
 *     desc   : 爱无言最新列表条目（文章 flag 1 / 动态 flag 2）
 * </pre>
 */

public class TalroLinLastInfo implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. isAnonymous is the server's int flag: 2 means
     * the author posted anonymously.
     */
    private int id;
    private int flag;
    private String userId;
    private String nickname;
    private String avatar;
    private String createTime;
    private int isAnonymous;
    private String title;
    private String description;
    private String content;
    private String image;
    private TopicBean topic;
    private int likeCount;
    private boolean likeFlag;
    private boolean collectionFlag;
    private boolean followFlag;
    /**
     * The element type is parceled with writeTypedList and createTypedArrayList, so it must stay a
     * Parcelable with a CREATOR.
     */
    private List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto;

    public TalroLinLastInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * Returns the raw int from the server, not a boolean, so callers compare it against the
     * server's value.
     */
    public int isAnonymous() {
        return isAnonymous;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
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

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public List<MyTrend.TrendInfo.TrendImageUrls> getTrendImageUrlsDto() {
        return trendImageUrlsDto;
    }

    public void setTrendImageUrlsDto(List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto) {
        this.trendImageUrlsDto = trendImageUrlsDto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads in exactly this order. If a field is added, removed or moved
        // here but not there, every later value is read out of step.
        dest.writeInt(this.id);
        dest.writeInt(this.flag);
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.createTime);
        dest.writeInt(this.isAnonymous);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeString(this.image);
        // writeParcelable also records the topic's class name, and a null topic is written and
        // read back as null.
        dest.writeParcelable(this.topic, flags);
        dest.writeInt(this.likeCount);
        // Each flag is written as one byte, 1 for true and 0 for false. On reading, any nonzero
        // byte means true.
        dest.writeByte(this.likeFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collectionFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followFlag ? (byte) 1 : (byte) 0);
        // writeTypedList writes a length first, -1 for a null list. createTypedArrayList therefore
        // gives null for a null list and an empty list for an empty one.
        dest.writeTypedList(this.trendImageUrlsDto);
    }

    protected TalroLinLastInfo(Parcel in) {
        this.id = in.readInt();
        this.flag = in.readInt();
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.createTime = in.readString();
        this.isAnonymous = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        // TopicBean's class loader lets readParcelable find the CREATOR named by the stored class
        // name.
        this.topic = in.readParcelable(TopicBean.class.getClassLoader());
        this.likeCount = in.readInt();
        this.likeFlag = in.readByte() != 0;
        this.collectionFlag = in.readByte() != 0;
        this.followFlag = in.readByte() != 0;
        // Uses the same CREATOR as TrendDetail, so both beans share one image item format.
        this.trendImageUrlsDto = in.createTypedArrayList(MyTrend.TrendInfo.TrendImageUrls.CREATOR);
    }

    public static final Creator<TalroLinLastInfo> CREATOR = new Creator<TalroLinLastInfo>() {
        @Override
        public TalroLinLastInfo createFromParcel(Parcel source) {
            return new TalroLinLastInfo(source);
        }

        @Override
        public TalroLinLastInfo[] newArray(int size) {
            return new TalroLinLastInfo[size];
        }
    };
}
