/*
 * Holds the strings of one media entry and moves them across a Parcel so the entry can travel in
 * an Intent or Bundle. The Parcel constructor reads the five strings in the same order that
 * writeToParcel writes them: file, image, small, description, flashUrl. A change to one side must
 * be made on the other too, or every later field lands in the wrong slot.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media entry of an item: the image (file, image, small) with its caption, or a video stream
 * (flashUrl).
 */
public class MediaData implements Parcelable {
    String file;
    String image;
    String small;
    String description;
    String flashUrl;

    public String getFile() {
        return file;
    }

    public String getImage() {
        return image;
    }

    public String getSmall() {
        return small;
    }

    public String getDescription() {
        return description;
    }

    public String getFlashUrl() {
        return flashUrl;
    }

    /**
     * This is the only constructor. readString gives back null for a string written as null, so
     * missing fields stay null after the round trip.
     */
    protected MediaData(Parcel in) {
        file = in.readString();
        image = in.readString();
        small = in.readString();
        description = in.readString();
        flashUrl = in.readString();
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(file);
        parcel.writeString(image);
        parcel.writeString(small);
        parcel.writeString(description);
        parcel.writeString(flashUrl);
    }
}
