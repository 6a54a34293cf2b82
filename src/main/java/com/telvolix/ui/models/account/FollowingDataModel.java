/*
 * Holds three lists of AccountSubDetailData (celebrities, users, category) behind getters and
 * setters; each setter stores the given list reference, and each field stays null until set.
 */
package com.telvolix.ui.models.account;

import java.util.ArrayList;

public class FollowingDataModel {
    /**
     * Fields are package-private, so code in this package can read or replace the lists without
     * the accessors.
     */
    ArrayList<AccountSubDetailData> celebrities;

    public ArrayList<AccountSubDetailData> getCelebrities() {
        return celebrities;
    }

    public void setCelebrities(ArrayList<AccountSubDetailData> celebrities) {
        this.celebrities = celebrities;
    }

    ArrayList<AccountSubDetailData> users;

    public ArrayList<AccountSubDetailData> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<AccountSubDetailData> users) {
        this.users = users;
    }

    ArrayList<AccountSubDetailData> category;

    public ArrayList<AccountSubDetailData> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<AccountSubDetailData> category) {
        this.category = category;
    }


}
