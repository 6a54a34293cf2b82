/*
 * Item type codes 0 to 4 for the kinds of article rows in tab section lists; FeaturedArticle uses
 * 0.
 */
package com.telvolix.ui.models;

public interface ITabSectionRecyclerViewItem extends IRecyclerViewItem {
    int TYPE_FEATURED_ARTICLE = 0;
    int TYPE_RECENT_ARTICLE = 1;
    int TYPE_GRID_RECENT_ARTICLE = 2;
    int TYPE_SEARCH_RESULT_ARTICLE = 3;
    int TYPE_HOME_RECENT_ARTICLE = 4;

}
