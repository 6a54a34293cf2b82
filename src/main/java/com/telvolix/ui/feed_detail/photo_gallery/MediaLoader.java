/*
 * Contract for loading a full-size image with its description, or a thumbnail, into given views,
 * with completion reported through a LoadCallback.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public interface MediaLoader {

    void load(Context context, ImageView backgroundImage, TextView description, LoadCallback loadCallback);

    void loadThumbnail(Context context, ImageView thumbnailView, LoadCallback loadCallback);

    /**
     * Receives the notice that an image has finished loading; the caller decides what to do next,
     * such as applying zoom.
     */
    interface LoadCallback {

        void onLoaded();
    }
}
