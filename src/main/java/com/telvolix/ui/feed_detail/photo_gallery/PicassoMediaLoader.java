package com.telvolix.ui.feed_detail.photo_gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.e;
import com.b.a.t;
import com.telvolix.ui.R;
import com.telvolix.ui.models.dashboard.MediaData;

/**
 * Loads the full image and the description into a page, and the small image into a thumbnail.
 */
public class PicassoMediaLoader implements MediaLoader {

    private MediaData mediaData;
    /**
     * This is stored but not read by load or loadThumbnail.
     */
    private String imageUrl;

    public PicassoMediaLoader(MediaData mediaData, String imageUrl) {
        this.mediaData = mediaData;
        this.imageUrl = imageUrl;
    }

    @Override
    public void load(
        Context context,
        ImageView backgroundImage,
        TextView description,
        LoadCallback loadCallback
    ) {

        // The placeholder resource is passed before the target view. The listener wraps the
        // caller's callback.
        t
            .a(context)
            .a(mediaData.getImage())
            .a(R.drawable.placeholder_featured_images)
            .a(backgroundImage, new ImageLoadListener(loadCallback));

        description.setText(mediaData.getDescription());
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, LoadCallback loadCallback) {
        t
            .a(context)
            .a(mediaData.getSmall())
            .a(R.drawable.placeholder_featured_images)
            .a(thumbnailView, new ImageLoadListener(loadCallback));
    }

    /**
     * Adapts the loader's listener interface to MediaLoader.LoadCallback.
     */
    private static class ImageLoadListener implements e {

        private final LoadCallback callback;

        public ImageLoadListener(LoadCallback callback) {
            this.callback = callback;
        }

        /**
         * Only a() reaches the LoadCallback, so b() never triggers onLoaded.
         */
        @Override
        public void a() {
            callback.onLoaded();
        }

        @Override
        public void b() {
            /* Intentionally empty */
        }
    }
}
