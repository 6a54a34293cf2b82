/*
 * Wraps a list of DashboardData so a whole feed travels through a Parcel as one object; its only
 * constructor reads from a Parcel, so shown code creates instances only through CREATOR.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DashboardFeedModel implements Parcelable {
    ArrayList<DashboardData> data;

    public ArrayList<DashboardData> getData() {
        return data;
    }

    public void setData(ArrayList<DashboardData> data) {
        this.data = data;
    }

    protected DashboardFeedModel(Parcel in) {
        data = in.createTypedArrayList(DashboardData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and each item without class names, which is why the read
        // side must pass DashboardData.CREATOR.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DashboardFeedModel> CREATOR = new Creator<DashboardFeedModel>() {
        @Override
        public DashboardFeedModel createFromParcel(Parcel in) {
            return new DashboardFeedModel(in);
        }

        @Override
        public DashboardFeedModel[] newArray(int size) {
            return new DashboardFeedModel[size];
        }
    };
}
