/*
 * Item type codes 0 to 5 for the kinds of section rows in an article detail list.
 */
package com.telvolix.ui.models;

public interface IArticleDetailRecyclerViewItem extends IRecyclerViewItem {
    int TYPE_VIDEO_SECTION = 0;
    int TYPE_ARTICLE_CONTENT_SECTION = 1;
    int TYPE_COMMENT_SECTION = 2;
    int TYPE_RELATED_ARTICLE_TEXT_SECTION = 3;
    int TYPE_RELATED_ARTICLE_SECTION = 4;
    int TYPE_REACTOMETER_SECTION = 5;
}
