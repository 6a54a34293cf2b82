/*
 * Carries one answer option across a Parcel and holds whether the user has picked it. Only
 * optionId and optionText are written and read, in that order, so isSelected never travels in the
 * parcel.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer option of a poll or contest question; isSelected is the list's own state.
 */
public class Option implements Parcelable {
    int optionId;
    String optionText;
    boolean isSelected;

    public int getOptionId() {
        return optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Mutable, so a list can flip the choice on the shared Option object itself.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * isSelected is not read here, so an Option rebuilt from a Parcel always starts unselected
     * (false).
     */
    protected Option(Parcel in) {
        optionId = in.readInt();
        optionText = in.readString();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(optionId);
        parcel.writeString(optionText);
    }
}
