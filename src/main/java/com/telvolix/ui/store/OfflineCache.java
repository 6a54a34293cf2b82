/*
 * Persists article details and the dashboard feed as Gson JSON strings inside one ContentCache
 * preference object, sp_offline_article. Viewed article ids go into a separate object,
 * sp_viewed_articles. The loaders parse stored entries back with Gson and return null when nothing
 * usable is stored. The static offlineJson is scratch space overwritten by each load.
 */
package com.telvolix.ui.store;

import android.content.Context;

import com.google.gson.Gson;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCache extends ContentCache {

    private static JSONObject offlineJson;

    public static void saveArticle(String articleId, FeedDetailModel articleDetailResponse, Context context) {
        Gson gson = new Gson();
        String articleString = gson.toJson(articleDetailResponse);
        // Articles and the dashboard feed share one preference object, so every save rewrites all
        // stored entries as well.
        addContent(context, articleId, articleString, "sp_offline_article");
    }

    public static boolean isArticleCached(String articleId, Context context) {
        return isContentCached(context, articleId, "sp_offline_article");
    }

    public static FeedDetailModel loadArticle(String articleId, Context context) {
        FeedDetailModel articleDetailResponse = null;

        // isArticleCached parses the preference once, and getContent below parses it a second
        // time.
        if (isArticleCached(articleId, context)) {
            offlineJson = getContent(context, "sp_offline_article");
            try {
                Gson gson = new Gson();
                // getString returns the Gson text stored by saveArticle. A JSONException leaves
                // the result null.
                articleDetailResponse = gson.fromJson(offlineJson.getString(articleId), FeedDetailModel.class);
            } catch (JSONException e) {
            }
        }

        return articleDetailResponse;
    }

    public static void saveDashboardFeed(Context context, DashboardFeedModel homeDataResponse){
        Gson gson = new Gson();
        String dashFeedString = gson.toJson(homeDataResponse);
        addContent(context, "dashboardDataRespone", dashFeedString, "sp_offline_article");
    }

    public static DashboardFeedModel loadDashboardFeed(Context context){
        DashboardFeedModel homeDataResponse = null;
        Gson gson = new Gson();
        offlineJson = getContent(context, "sp_offline_article");
        try{
            String jsonResponse = null;
            // When nothing is stored, jsonResponse stays null and Gson returns null for it. A
            // missing key makes getString throw, which is caught, so the method also returns null.
            if (offlineJson !=null) {
                jsonResponse = offlineJson.getString("dashboardDataRespone");
            }
            homeDataResponse = gson.fromJson(jsonResponse, DashboardFeedModel.class);
        }catch (JSONException jsonEx){

        }
        return  homeDataResponse;
    }

    public static void markArticleViewed(Context context, String articledId) {
        // The id is both key and value; only the key's presence matters to isArticleViewed.
        addContent(context, articledId, articledId, "sp_viewed_articles");
    }

    public static boolean isArticleViewed(Context context, String articledId) {
        boolean isViewed = false;

        offlineJson = getContent(context, "sp_viewed_articles");

        // has() checks for the key without throwing, unlike the check in isContentCached.
        if (offlineJson != null && offlineJson.has(articledId)) {
            isViewed = true;
        }

        return isViewed;
    }
}
