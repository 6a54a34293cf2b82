/*
 * Paging info for an article list: the current page and the page count.
 */
package com.telvolix.ui.models;

public class ArticleMeta {
    int page;
    int pages;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }
}
