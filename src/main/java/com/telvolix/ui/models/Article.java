/*
 * Parcelable list article. The no-arg constructor makes an empty instance, and the Parcel
 * constructor and writeToParcel move all eight fields in one fixed order.
 */
package com.telvolix.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Article of a list; FeaturedArticle copies its fields.
 */
public class Article implements Parcelable {
    String _id;
    String title;
    String thumbnail;
    String publishedAt;
    String shortBody;
    int type;
    int views;
    String authorName;

    public Article() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, two ints, then authorName.
     * Changing one side without the other shifts every later field.
     */
    protected Article(Parcel in) {
        _id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        publishedAt = in.readString();
        shortBody = in.readString();
        type = in.readInt();
        views = in.readInt();
        authorName = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances, so it must stay public and
     * be called CREATOR.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public String getId() {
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

    public String getShortBody() {
        return shortBody;
    }

    public int getType() {
        return type;
    }

    public int getViews() {
        return views;
    }

    public String getAuthorName() {
        return authorName;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeString(title);
        parcel.writeString(thumbnail);
        parcel.writeString(publishedAt);
        parcel.writeString(shortBody);
        parcel.writeInt(type);
        parcel.writeInt(views);
        parcel.writeString(authorName);
    }
}
