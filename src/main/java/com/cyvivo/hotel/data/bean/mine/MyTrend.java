/*
 * Models a user's posts as three nested Parcelable levels: MyTrend holds a list of TrendInfo
 * entries, and each entry holds a list of TrendImageUrls. Gson fills the fields, taking the entry
 * list from the trendDto key. Each level writes its child list with writeTypedList and reads it
 * back with createTypedArrayList and the child's CREATOR, so a parent's parcel format relies on
 * each child reading exactly what it wrote. Beyond that, the classes are plain getters and setters
 * over private fields.
 */
package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <pre>
 *     desc   : 我的动态
 * </pre>
 */

public class MyTrend implements Parcelable {
    private String createTime;
    private int id;
    private String userId;
    /**
     * Gson reads this list from the trendDto key; the other fields use their own names as JSON
     * keys.
     */
    @SerializedName("trendDto")
    private List<TrendInfo> trendInfo;

    public MyTrend() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TrendInfo> getTrendInfo() {
        return trendInfo;
    }

    public void setTrendInfo(List<TrendInfo> trendInfo) {
        this.trendInfo = trendInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        // Each TrendInfo is written with its own writeToParcel; the constructor below reads them
        // back through TrendInfo.CREATOR.
        dest.writeTypedList(this.trendInfo);
    }

    protected MyTrend(Parcel in) {
        this.createTime = in.readString();
        this.id = in.readInt();
        this.userId = in.readString();
        // The read order mirrors writeToParcel above: createTime, id, userId, then the list.
        this.trendInfo = in.createTypedArrayList(TrendInfo.CREATOR);
    }

    /**
     * Used by the framework to rebuild MyTrend objects and arrays, including when they are nested
     * in other Parcels.
     */
    public static final Creator<MyTrend> CREATOR = new Creator<MyTrend>() {
        @Override
        public MyTrend createFromParcel(Parcel source) {
            return new MyTrend(source);
        }

        @Override
        public MyTrend[] newArray(int size) {
            return new MyTrend[size];
        }
    };

    /**
     * One post with its text, like and collection state and its image list.
     */
    public static class TrendInfo implements Parcelable {
        /**
         * parentId is a public field with no accessors, and it is parceled last, after the image
         * list.
         */
        public int parentId;
        private boolean collectionFlag;
        private String content;
        private int contentId;
        private int likeCount;
        private boolean likeFlag;
        /**
         * Gson reads this from the trendImageUrlsDto key, because the field has no SerializedName
         * annotation.
         */
        private List<TrendImageUrls> trendImageUrlsDto;

        public TrendInfo() {
        }

        public boolean isCollectionFlag() {
            return collectionFlag;
        }

        public void setCollectionFlag(boolean collectionFlag) {
            this.collectionFlag = collectionFlag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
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

        public List<TrendImageUrls> getTrendImageUrlsDto() {
            return trendImageUrlsDto;
        }

        public void setTrendImageUrlsDto(List<TrendImageUrls> trendImageUrlsDto) {
            this.trendImageUrlsDto = trendImageUrlsDto;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans are written as the bytes 1 and 0, and the constructor reads back any
            // non-zero byte as true.
            dest.writeByte(this.collectionFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.content);
            dest.writeInt(this.contentId);
            dest.writeInt(this.likeCount);
            dest.writeByte(this.likeFlag ? (byte) 1 : (byte) 0);
            // Each image is written with its own writeToParcel, in between the like flag and
            // parentId.
            dest.writeTypedList(this.trendImageUrlsDto);
            dest.writeInt(this.parentId);
        }

        /**
         * The read order must stay identical to writeToParcel: collection flag, content,
         * contentId, likeCount, like flag, images, parentId.
         */
        protected TrendInfo(Parcel in) {
            this.collectionFlag = in.readByte() != 0;
            this.content = in.readString();
            this.contentId = in.readInt();
            this.likeCount = in.readInt();
            this.likeFlag = in.readByte() != 0;
            this.trendImageUrlsDto = in.createTypedArrayList(TrendImageUrls.CREATOR);
            this.parentId = in.readInt();
        }

        /**
         * Lets MyTrend rebuild its list of entries through createTypedArrayList.
         */
        public static final Creator<TrendInfo> CREATOR = new Creator<TrendInfo>() {
            @Override
            public TrendInfo createFromParcel(Parcel source) {
                return new TrendInfo(source);
            }

            @Override
            public TrendInfo[] newArray(int size) {
                return new TrendInfo[size];
            }
        };

        /**
         * One image of a post, with the post's contentId, a status code and the image URL.
         */
        public static class TrendImageUrls implements Parcelable {
            private int contentId;
            private int status;
            private String url;

            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as contentId, status, url, and read back in the same order by the
                // constructor below.
                dest.writeInt(this.contentId);
                dest.writeInt(this.status);
                dest.writeString(this.url);
            }

            protected TrendImageUrls(Parcel in) {
                this.contentId = in.readInt();
                this.status = in.readInt();
                this.url = in.readString();
            }

            /**
             * Lets TrendInfo rebuild its image list through createTypedArrayList.
             */
            public static final Creator<TrendImageUrls> CREATOR = new Creator<TrendImageUrls>() {
                @Override
                public TrendImageUrls createFromParcel(Parcel source) {
                    return new TrendImageUrls(source);
                }

                @Override
                public TrendImageUrls[] newArray(int size) {
                    return new TrendImageUrls[size];
                }
            };
        }
    }
}
