/*
 * Wraps a single MediaLoader so that one gallery entry can be built in one call and its loader
 * read back later by its page.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

public class MediaInfo {

    private MediaLoader loader;

    public static MediaInfo create(MediaLoader loader) {
        return new MediaInfo().setLoader(loader);
    }

    public MediaLoader getLoader() {
        return loader;
    }

    public MediaInfo setLoader(MediaLoader loader) {
        this.loader = loader;
        return this;
    }
}
