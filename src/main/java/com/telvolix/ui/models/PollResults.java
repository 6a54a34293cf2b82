/*
 * shareURL has a setter but no getter here. The list getter returns the stored list itself, so
 * changes made through it show up in this object.
 */
package com.telvolix.ui.models;

import java.util.ArrayList;

/**
 * The result rows of a poll with its share address.
 */
public class PollResults {
    ArrayList<PollResultModel> pollResultModels;
    String shareURL;

    public ArrayList<PollResultModel> getPollResultModels() {
        return pollResultModels;
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public void setPollResultModels(ArrayList<PollResultModel> pollResultModels) {
        this.pollResultModels = pollResultModels;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
