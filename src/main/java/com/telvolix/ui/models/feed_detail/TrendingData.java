/*
 * Carries a trending entry's id, title, thumbnail, publish time, view count and type across a
 * Parcel. The constructor reads four strings and then two ints, in exactly the order writeToParcel
 * writes them, so a new field must be added to both methods at the same position.
 */
package com.telvolix.ui.models.feed_detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Trending item shown under an article.
 */
public class TrendingData implements Parcelable {
    String _id;
    String title;
    String thumbnail;
    String publishedAt;
    int views;
    int type;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public int getViews() {
        return views;
    }

    public int getType() {
        return type;
    }

    /**
     * Reading an int where a string was written, or swapping any two reads, would misalign every
     * field after it.
     */
    protected TrendingData(Parcel in) {
        _id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        publishedAt = in.readString();
        views = in.readInt();
        type = in.readInt();
    }

    public static final Creator<TrendingData> CREATOR = new Creator<TrendingData>() {
        @Override
        public TrendingData createFromParcel(Parcel in) {
            return new TrendingData(in);
        }

        @Override
        public TrendingData[] newArray(int size) {
            return new TrendingData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // publishedAt is kept as the raw string it arrived as; nothing in this class parses it.
        parcel.writeString(_id);
        parcel.writeString(title);
        parcel.writeString(thumbnail);
        parcel.writeString(publishedAt);
        parcel.writeInt(views);
        parcel.writeInt(type);
    }
}
