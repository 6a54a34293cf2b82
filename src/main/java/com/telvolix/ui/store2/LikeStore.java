/*
 * Singleton holder for a LikeData list; the setter keeps the caller's list itself, so later
 * changes to that list show through getLikeData. It starts null.
 */
package com.telvolix.ui.store2;

import com.telvolix.ui.models.dashboard.LikeData;

import java.util.ArrayList;

public class LikeStore {
    private static final LikeStore instance = new LikeStore();

    private ArrayList<LikeData> likeData;

    public ArrayList<LikeData> getLikeData() {
        return likeData;
    }

    public void setLikeData(ArrayList<LikeData> likeData) {
        this.likeData = likeData;
    }

    private LikeStore(){

    }

    public static LikeStore getInstance(){
        return instance;
    }
}
