/*
 * Holds one of the user's own articles and its review state, and can be passed between Android
 * components as a Parcelable. Only the like and comment counts have setters; every other field is
 * read-only once set. The Parcel constructor reads the fields back in the exact order that
 * writeToParcel writes them.
 */
package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.data.bean.TopicBean;

/**
 * <pre>
 *     desc   : 文章
 * </pre>
 */

public class Artical implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. status is the review state: 0 rejected,
     * 1 approved, 2 pending. Parcelable because a rejected article is handed to the editor as an
     * extra.
     */
    private int id;
    private int status;
    private String title;
    private String description;
    private String content;
    private String image;
    private TopicBean topic;
    private String createTime;
    private int likeCount;
    private int commentCount;

    /**
     * The no-argument constructor leaves every field at its default: 0 for id and status, and null
     * for the text fields and topic.
     */
    public Artical() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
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

    public TopicBean getTopic() {
        return topic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, status, four strings, topic, createTime, then both counts; the Parcel
        // constructor must read them in that same sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeString(this.image);
        // topic sits between image and createTime, so it must be read at that same point and not
        // at the end.
        dest.writeParcelable(this.topic, flags);
        dest.writeString(this.createTime);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
    }

    protected Artical(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        // The TopicBean class loader is needed to rebuild the nested Parcelable.
        this.topic = in.readParcelable(TopicBean.class.getClassLoader());
        this.createTime = in.readString();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Artical objects from a Parcel.
     */
    public static final Creator<Artical> CREATOR = new Creator<Artical>() {
        @Override
        public Artical createFromParcel(Parcel source) {
            return new Artical(source);
        }

        @Override
        public Artical[] newArray(int size) {
            return new Artical[size];
        }
    };
}
