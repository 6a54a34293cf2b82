/*
 * Tag entry that can travel in a Parcel; only the tag text is written and read.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.os.Parcel;
import android.os.Parcelable;

public class TagModel implements Parcelable {

    String tags,borderColour;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setBorderColour(String borderColour) {
        this.borderColour = borderColour;
    }

    // 1. Parcelable
    protected TagModel(Parcel in) {
        // Must read fields in the order writeToParcel writes them; borderColour is not parcelled,
        // so a rebuilt copy has it null.
        tags = in.readString();
    }

    public TagModel() {

    }

    // 2. Parcelable
    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    // 3. Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tags);
    }

    // 4. Parcelable
    public static final Parcelable.Creator<TagModel> CREATOR = new Parcelable.Creator<TagModel>() {
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
}
