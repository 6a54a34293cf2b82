/*
 * Holds the id, type, section, thumbnail, publish time, short body and title of a related item,
 * with getters and setters, and implements Parcelable so DashboardData can carry a list of them
 * through a Parcel. Its two Parcel methods must mirror each other exactly.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedData implements Parcelable {
    String _id;
    String thumbnail;
    String publishedAt;
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getShortBody() {
        return shortBody;
    }

    public void setShortBody(String shortBody) {
        this.shortBody = shortBody;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String shortBody;
    String title;
    MainSection mainSection;

    public MainSection getMainSection() {
        return mainSection;
    }

    public void setMainSection(MainSection mainSection) {
        this.mainSection = mainSection;
    }


    /**
     * Reads _id, type, mainSection, thumbnail, publishedAt, shortBody, title; this is not
     * declaration order but must match writeToParcel step for step. The constructor is public, so
     * callers can build one from any Parcel positioned at such a record.
     */
    public RelatedData(Parcel in) {
        _id = in.readString();
        type = in.readInt();
        mainSection = (MainSection) in.readParcelable(MainSection.class.getClassLoader());
        thumbnail = in.readString();
        publishedAt = in.readString();
        shortBody = in.readString();
        title = in.readString();
    }

    public static final Creator<RelatedData> CREATOR = new Creator<RelatedData>() {
        @Override
        public RelatedData createFromParcel(Parcel in) {
            return new RelatedData(in);
        }

        @Override
        public RelatedData[] newArray(int size) {
            return new RelatedData[size];
        }
    };

    public RelatedData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven values in the order the Parcel constructor reads them; mainSection goes
     * through writeParcelable with the flags i, which stores its class name, or a null marker when
     * it is null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeInt(type);
        parcel.writeParcelable(mainSection, i);
        parcel.writeString(thumbnail);
        parcel.writeString(publishedAt);
        parcel.writeString(shortBody);
        parcel.writeString(title);


    }
}
