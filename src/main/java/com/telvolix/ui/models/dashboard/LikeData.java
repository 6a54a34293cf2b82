/*
 * Parcelable user entry with getters only. The sole constructor reads a Parcel, so instances come
 * either from CREATOR or from code that fills the fields directly.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who liked an item.
 */
public class LikeData implements Parcelable {
    String _id;
    String name;
    String image;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reads _id, name, image in the same order writeToParcel writes them; reordering one side
     * alone mixes up the values.
     */
    protected LikeData(Parcel in) {
        _id = in.readString();
        name = in.readString();
        image = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public and
     * be called CREATOR.
     */
    public static final Creator<LikeData> CREATOR = new Creator<LikeData>() {
        @Override
        public LikeData createFromParcel(Parcel in) {
            return new LikeData(in);
        }

        @Override
        public LikeData[] newArray(int size) {
            return new LikeData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeString(name);
        parcel.writeString(image);
    }
}
