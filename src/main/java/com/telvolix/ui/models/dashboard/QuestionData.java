/*
 * Moves a question and its option list across a Parcel, rebuilding each Option through its own
 * CREATOR. The order is questionId, questionText, then the typed list. The options inside carry
 * only their id and text.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Question of a poll or contest with its options.
 */
public class QuestionData implements Parcelable {
    int questionId;
    String questionText;
    ArrayList<Option> options;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    /**
     * Returns the live list, not a copy, so selection changes made through it are seen by every
     * holder of this QuestionData.
     */
    public ArrayList<Option> getOptionData() {
        return options;
    }

    protected QuestionData(Parcel in) {
        questionId = in.readInt();
        questionText = in.readString();
        options = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Creator<QuestionData> CREATOR = new Creator<QuestionData>() {
        @Override
        public QuestionData createFromParcel(Parcel in) {
            return new QuestionData(in);
        }

        @Override
        public QuestionData[] newArray(int size) {
            return new QuestionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(questionId);
        parcel.writeString(questionText);
        // writeTypedList stores the count and then each Option, which createTypedArrayList reads
        // back in the same shape.
        parcel.writeTypedList(options);
    }
}
