/*
 * Holds a topic's id and name and carries them between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order: the int id first, then the name string.
 */
package com.cyvivo.hotel.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community topic. Passed between screens as a Parcelable under "TOPIC_EXTRA".
 */
public class TopicBean implements Parcelable {
    /**
     * Zero until Gson or a parcel sets it, since the no-argument constructor leaves it unset.
     */
    private int id;
    private String topicName;

    public int getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public TopicBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.topicName);
    }

    /**
     * Reads in writeToParcel's order, so a new field must be added at the same position in both
     * places.
     */
    protected TopicBean(Parcel in) {
        this.id = in.readInt();
        this.topicName = in.readString();
    }

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
