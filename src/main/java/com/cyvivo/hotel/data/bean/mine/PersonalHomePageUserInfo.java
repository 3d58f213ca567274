/*
 * Holds the profile shown on a user's home page: who the user is, the counts of fans, trends,
 * followed users and articles, and whether the viewer follows them and may chat privately. Only
 * funsCount and followFlag have setters, so following or unfollowing can update the page in place.
 */
package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 个人主页用户信息
 * </pre>
 */

public class PersonalHomePageUserInfo {
    /**
     * Fields are private and filled by Gson by name. id is the user's id. count is the number of
     * unread messages when the summary call fills this bean.
     */
    private String id;
    private String nickname;
    private String avatar;
    private String introduction;
    private String baseSexAge;
    private String city;
    /**
     * The field name is kept as it stands because data is matched to fields by name.
     */
    private int funsCount;
    private int trendCount;
    private int attentionCount;
    private int informationCount;
    private boolean followFlag;
    private boolean privateChat;
    /**
     * Holds the unread-message count only when a summary call fills this object; otherwise it
     * keeps its default of 0.
     */
    private int count;

    public PersonalHomePageUserInfo() {
    }

    public String getId() {
        return id;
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

    public String getBaseSexAge() {
        return baseSexAge;
    }

    public String getCity() {
        return city;
    }

    public int getFunsCount() {
        return funsCount;
    }

    /**
     * Changing the fan count does not change followFlag; a caller that toggles a follow should
     * update both together.
     */
    public void setFunsCount(int funsCount) {
        this.funsCount = funsCount;
    }

    public int getTrendCount() {
        return trendCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getInformationCount() {
        return informationCount;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public int getCount() {
        return count;
    }
}
