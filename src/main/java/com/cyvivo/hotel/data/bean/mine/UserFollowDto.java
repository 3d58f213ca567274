package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 关注/粉丝用户
 * </pre>
 */

public class UserFollowDto {
    /**
     * Fields are private and filled by Gson by name. id is the follow record's id; userId the
     * user shown.
     */
    private int id;
    private String userId;
    private String nickname;
    private String avatar;
    private String introduction;
    private boolean followFlag;

    public UserFollowDto() {
    }

    public int getId() {
        return id;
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

    public String getIntroduction() {
        return introduction;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }
}
