/*
 * Wraps one DashboardData so it can travel through a Parcel, for example as an Intent extra.
 * writeToParcel writes that single value, and CREATOR rebuilds the object through the protected
 * constructor, which reads it back.
 */
package com.telvolix.ui.models.feed_detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvolix.ui.models.dashboard.DashboardData;

public class FeedDetailModel implements Parcelable {

    DashboardData data ;

    public DashboardData getData() {
        return data;
    }

    public void setData(DashboardData data) {
        this.data = data;
    }

    protected FeedDetailModel(Parcel in) {
        // Must read back exactly what writeToParcel writes, in the same order; the class loader
        // lets Android find DashboardData while reading.
        data = in.readParcelable(DashboardData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);

    }

    public static final Creator<FeedDetailModel> CREATOR = new Creator<FeedDetailModel>() {
        @Override
        public FeedDetailModel createFromParcel(Parcel in) {
            return new FeedDetailModel(in);
        }

        @Override
        public FeedDetailModel[] newArray(int size) {
            return new FeedDetailModel[size];
        }
    };
}
