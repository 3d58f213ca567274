package com.cyvivo.hotel.data.bean.mine;

import com.cyvivo.hotel.data.bean.TopicBean;

/**
 * <pre>
 *     desc   : 收藏的文章
 * </pre>
 */

public class CollectionArtical {
    /**
     * Fields are private and filled by Gson by name. Ids are strings, as the removal calls send
     * them; id is the collection record's own id, used to find the row again.
     */
    private String id;
    private String articleId;
    private String nickName;
    private String avatar;
    private String image;
    private TopicBean topic;
    private String title;
    private String description;

    public CollectionArtical() {
    }

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImage() {
        return image;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
