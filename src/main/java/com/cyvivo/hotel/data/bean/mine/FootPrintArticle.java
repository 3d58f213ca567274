package com.cyvivo.hotel.data.bean.mine;

import java.util.List;

/**
 * <pre>
 *     desc   : 足迹-文章
 * </pre>
 */

public class FootPrintArticle {
    /**
     * One page of viewed articles. The list getter keeps the name its callers use.
     */
    private List<CollectionArticalList> collectionArticalList;

    public FootPrintArticle() {
    }

    public List<CollectionArticalList> CollectionArticalList() {
        return collectionArticalList;
    }

    public static class CollectionArticalList {
        /**
         * createTime is the viewing time in milliseconds, as text.
         */
        private int articleId;
        private String title;
        private String description;
        private String nickname;
        private String avatar;
        private String image;
        private String createTime;

        public CollectionArticalList() {
        }

        public int getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImage() {
            return image;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
