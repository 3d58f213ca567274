package com.cyvivo.hotel.data.bean.mine;

import java.util.List;

/**
 * <pre>
 *     desc   : 收藏的动态
 * </pre>
 */

public class CollectionTrend {
    /**
     * Fields are private and filled by Gson by name. Ids are strings, as the removal calls send
     * them; id is the collection record's own id, used to find the row again.
     * circleId is the trend's own id, used to open and to uncollect it.
     */
    private String id;
    private String circleId;
    private String nickName;
    private String avatar;
    private String createTime;
    private String content;
    private List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto;
    private int likeCount;
    private boolean likeFlag;

    public CollectionTrend() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getNickName() {
        return nickName;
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
}
