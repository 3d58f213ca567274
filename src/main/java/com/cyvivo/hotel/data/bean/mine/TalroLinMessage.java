package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 爱无言消息（评论、点赞、打赏、关注）
 * </pre>
 */

public class TalroLinMessage {
    /**
     * Fields are private and filled by Gson by name; all come as text. flag 1-8 is the kind of
     * notice; status "2" marks a reply to a comment.
     */
    private String flag;
    private String status;
    private String fromUser;
    private String nickname;
    private String avatar;
    private String comment;
    private String titleName;
    private String rewardPrice;
    private String commentId;
    private String articleId;
    private String contentId;
    private String createTime;

    public TalroLinMessage() {
    }

    public String getFlag() {
        return flag;
    }

    public String getStatus() {
        return status;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
