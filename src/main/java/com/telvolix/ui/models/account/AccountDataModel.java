/*
 * Read-only page data. follow is an int flag, and both lists are returned as stored, so they may
 * be null.
 */
package com.telvolix.ui.models.account;

import java.util.ArrayList;

/**
 * An account as shown on its page: name, picture, whether the caller follows it (1), followers and
 * liked articles.
 */
public class AccountDataModel {
    String userName;
    String userImage;
    int follow;
    /**
     * One AccountSubDetailData entry per follower.
     */
    ArrayList<AccountSubDetailData> followerData;
    /**
     * Uses the same entry type as followerData, so _id here identifies an article.
     */
    ArrayList<AccountSubDetailData> likedArticleData;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getFollow() {
        return follow;
    }

    public ArrayList<AccountSubDetailData> getFollowerData() {
        return followerData;
    }

    public ArrayList<AccountSubDetailData> getLikedArticleData() {
        return likedArticleData;
    }
}
