/*
 * An article shown in the featured slot of tab section lists. It reports TYPE_FEATURED_ARTICLE as
 * its item type.
 */
package com.telvolix.ui.models;

import android.os.Parcel;

public class FeaturedArticle extends Article implements ITabSectionRecyclerViewItem {
    protected FeaturedArticle(Parcel in) {

        super(in);
    }

    /**
     * Copies eight fields of an existing article one by one. Any other field keeps the value left
     * by Article's no-argument constructor.
     */
    public FeaturedArticle(Article mArticle) {
        _id = mArticle.getId();
        title = mArticle.getTitle();
        thumbnail = mArticle.getThumbnail();
        publishedAt = mArticle.getPublishedAt();
        shortBody = mArticle.getShortBody();
        type = mArticle.getType();
        views = mArticle.getViews();
        authorName = mArticle.getAuthorName();

    }

    @Override
    public int getItemType() {
        return TYPE_FEATURED_ARTICLE;
    }
}
