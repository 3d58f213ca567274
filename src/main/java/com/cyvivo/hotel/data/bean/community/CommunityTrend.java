/*
 * Community post that extends TalroLinLastInfo and keeps its own content text and image list,
 * overriding the parent's getters and setters so those values live in this class's fields. On a
 * Parcel the parent writes its part first, then this class appends content and the image list, and
 * the Parcel constructor reads back in the same order.
 */
package com.cyvivo.hotel.data.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.MyTrend;

import java.util.List;

public class CommunityTrend extends TalroLinLastInfo implements Parcelable {

    /**
     * content
     */
    private String content;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    protected CommunityTrend(Parcel in) {
        // super(in) must run first because the parent's data sits ahead of content and the image
        // list in the parcel.
        super(in);
        content = in.readString();
        // Rebuilt with TrendImageUrls.CREATOR, matching the writeTypedList call in writeToParcel.
        trendImageUrlsDto = in.createTypedArrayList(MyTrend.TrendInfo.TrendImageUrls.CREATOR);
    }

    /**
     * trendImageUrlsDto : List<TrendImageUrls>
     */
    private List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto;

    @Override
    public List<MyTrend.TrendInfo.TrendImageUrls> getTrendImageUrlsDto() {
        return trendImageUrlsDto;
    }

    @Override
    public void setTrendImageUrlsDto(List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto) {
        this.trendImageUrlsDto = trendImageUrlsDto;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeTypedList(trendImageUrlsDto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommunityTrend> CREATOR = new Creator<CommunityTrend>() {
        @Override
        public CommunityTrend createFromParcel(Parcel in) {
            return new CommunityTrend(in);
        }

        @Override
        public CommunityTrend[] newArray(int size) {
            return new CommunityTrend[size];
        }
    };

}
