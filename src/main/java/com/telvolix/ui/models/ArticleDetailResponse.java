/*
 * Holds the detail payload of a single article, exposed through getData.
 */
package com.telvolix.ui.models;

public class ArticleDetailResponse {
    ArticleDetailData data;

    public ArticleDetailData getData() {
        return data;
    }
}
