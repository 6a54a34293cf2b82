/*
 * Holds the featured article of a section, read through getFeaturedArticle.
 */
package com.telvolix.ui.models;

public class SectionData {
    FeaturedArticle featured;

    public FeaturedArticle getFeaturedArticle() {
        return featured;
    }
}
