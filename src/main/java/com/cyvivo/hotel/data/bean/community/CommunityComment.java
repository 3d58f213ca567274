/*
 * Holds one comment on a piece of community content: its author, time, text, like and reply
 * counts, and whether the current user liked it. Gson fills the fields by name. The like count,
 * reply count and likeFlag have setters, so a screen can change them in place after a like or a
 * reply. The Parcelable methods carry the whole object between screens.
 */
package com.cyvivo.hotel.data.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc   : 社区评论（文章/动态的评论与回复）
 * </pre>
 */

public class CommunityComment implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. Parcelable because the comment detail screen
     * takes it, and hands it back, through Intent extras.
     */
    private int id;
    /**
     * The id of the content this comment belongs to, as opposed to id, the comment's own id.
     */
    private int contentId;
    private String userId;
    private String nickname;
    private String avatar;
    private String createTime;
    private String content;
    private int commentLikeCount;
    private int commentReplyCount;
    private boolean likeFlag;

    public CommunityComment() {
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

    public int getCommentLikeCount() {
        return commentLikeCount;
    }

    /**
     * Stored as given. Nothing here ties the count to likeFlag, so whoever toggles a like updates
     * both.
     */
    public void setCommentLikeCount(int commentLikeCount) {
        this.commentLikeCount = commentLikeCount;
    }

    public int getCommentReplyCount() {
        return commentReplyCount;
    }

    public void setCommentReplyCount(int commentReplyCount) {
        this.commentReplyCount = commentReplyCount;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.contentId);
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.createTime);
        dest.writeString(this.content);
        dest.writeInt(this.commentLikeCount);
        dest.writeInt(this.commentReplyCount);
        // The flag is written as one byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.likeFlag ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly writeToParcel's order: two ints, five strings, two ints, then one
     * byte. A mismatch shifts every later read and corrupts the rest of the object.
     */
    protected CommunityComment(Parcel in) {
        this.id = in.readInt();
        this.contentId = in.readInt();
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.createTime = in.readString();
        this.content = in.readString();
        this.commentLikeCount = in.readInt();
        this.commentReplyCount = in.readInt();
        this.likeFlag = in.readByte() != 0;
    }

    public static final Creator<CommunityComment> CREATOR = new Creator<CommunityComment>() {
        @Override
        public CommunityComment createFromParcel(Parcel source) {
            return new CommunityComment(source);
        }

        @Override
        public CommunityComment[] newArray(int size) {
            return new CommunityComment[size];
        }
    };
}
