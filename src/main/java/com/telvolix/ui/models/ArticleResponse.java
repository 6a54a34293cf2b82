/*
 * One page of articles together with its paging meta; getArticles returns the data list.
 */
package com.telvolix.ui.models;

import java.util.ArrayList;

public class ArticleResponse {
    ArrayList<Article> data;
    ArticleMeta meta;

    public ArticleMeta getMeta() {
        return meta;
    }

    public ArrayList<Article> getArticles() {
        return data;
    }
}
