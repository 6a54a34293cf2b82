/*
 * Describes one drawer entry, either a section or a sub-menu with its latest article's title and
 * time, and passes it across a Parcel. An entry is either rebuilt through the Parcel constructor
 * or made with the public no-argument constructor and the id and title setters. color,
 * articleTitle and articleDateTime have no setters, so a Menu built by hand keeps them null.
 */
package com.telvolix.ui.models.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section or sub-menu of the drawer; a sub-menu carries its latest article's title and time.
 */
public class Menu implements Parcelable {
    String _id;
    String title;
    String color;
    String articleTitle;
    String articleDateTime;

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleDateTime() {
        return articleDateTime;
    }

    public Menu() {
    }

    /**
     * Reads the five strings in the order that writeToParcel writes them: _id, title, color,
     * articleTitle, articleDateTime.
     */
    protected Menu(Parcel in) {
        _id = in.readString();
        title = in.readString();
        color = in.readString();
        articleTitle = in.readString();
        articleDateTime = in.readString();
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeString(title);
        parcel.writeString(color);
        parcel.writeString(articleTitle);
        parcel.writeString(articleDateTime);
    }
}
