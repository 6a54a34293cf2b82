package com.telvolix.ui.models;

/**
 * Article detail payload; no member is read.
 */
public class ArticleDetailData {
}
