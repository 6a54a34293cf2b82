/*
 * Process-wide singleton holding one FeedDetailModel, so a feed detail set on one screen can be
 * read on another; it starts null and each set replaces it.
 */
package com.telvolix.ui.store2;

import com.telvolix.ui.models.feed_detail.FeedDetailModel;

public class DashboardRepository {
    private static final DashboardRepository instance = new DashboardRepository();

    private FeedDetailModel feedDetail;

    private DashboardRepository(){

    }

    public static DashboardRepository getInstance(){
        return instance;
    }

    public FeedDetailModel getFeedDetail() {
        return feedDetail;
    }

    public void setFeedDetail(FeedDetailModel feedDetailModel){
        feedDetail = feedDetailModel;
    }
}
