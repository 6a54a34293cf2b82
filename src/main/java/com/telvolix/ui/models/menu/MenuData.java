/*
 * Wraps the list of Menu entries that the menu calls return and parcels it as one typed list. A
 * null list is written as a negative count and read back as null, so callers of getData must allow
 * for null.
 */
package com.telvolix.ui.models.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * List of sections or sub-menus.
 */
public class MenuData implements Parcelable {
    ArrayList<Menu> data;

    public ArrayList<Menu> getData() {
        return data;
    }

    protected MenuData(Parcel in) {
        data = in.createTypedArrayList(Menu.CREATOR);
    }

    public static final Creator<MenuData> CREATOR = new Creator<MenuData>() {
        @Override
        public MenuData createFromParcel(Parcel in) {
            return new MenuData(in);
        }

        @Override
        public MenuData[] newArray(int size) {
            return new MenuData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(data);
    }
}
