/*
 * Parcelable section of a feed item with getters only. The sole constructor reads a Parcel, so
 * instances come either from CREATOR or from code that fills the fields directly. The parent
 * fields tie a sub-menu entry back to its section.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Section of an item: its id, title and colour, and for a sub-menu the parent section's title and
 * id.
 */
public class MainSection implements Parcelable {
    String _id;
    String title;
    /**
     * Kept as the string received; nothing here parses it into a colour value.
     */
    String color;
    /**
     * With parentId, this is null for a top-level section and set for a sub-menu entry.
     */
    String parentSection;
    String parentId;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getParentSection() {
        return parentSection;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; adding a field means adding
     * it at the same place on both sides.
     */
    protected MainSection(Parcel in) {
        _id = in.readString();
        title = in.readString();
        color = in.readString();
        parentSection = in.readString();
        parentId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public and
     * be called CREATOR.
     */
    public static final Creator<MainSection> CREATOR = new Creator<MainSection>() {
        @Override
        public MainSection createFromParcel(Parcel in) {
            return new MainSection(in);
        }

        @Override
        public MainSection[] newArray(int size) {
            return new MainSection[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the Parcel constructor reads; the flags argument i is not used.
        parcel.writeString(_id);
        parcel.writeString(title);
        parcel.writeString(color);
        parcel.writeString(parentSection);
        parcel.writeString(parentId);
    }
}
