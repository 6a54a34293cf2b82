/*
 * Loads one MediaData item with Picasso. load puts the item's full image into the page view and
 * sets its description text, and loadThumbnail puts its small image into a thumbnail view. Both
 * show a placeholder while loading and report success through ImageLoadListener, which turns
 * Picasso's callback into a MediaLoader one.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.telvolix.ui.R;
import com.telvolix.ui.models.dashboard.MediaData;

public class PicassoMediaLoader implements MediaLoader {

    private MediaData mediaData;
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

        // Picasso loads asynchronously, so the description below is set before the image arrives.
        Picasso
            .with(context)
            .load(mediaData.getImage())
            .placeholder(R.drawable.placeholder_featured_images)
            .into(backgroundImage, new ImageLoadListener(loadCallback));

        description.setText(mediaData.getDescription());
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, LoadCallback loadCallback) {
        // Uses the item's own small image, not the imageUrl passed to the constructor.
        Picasso
            .with(context)
            .load(mediaData.getSmall())
            .placeholder(R.drawable.placeholder_featured_images)
            .into(thumbnailView, new ImageLoadListener(loadCallback));
    }

    /**
     * Adapts Picasso's Callback to LoadCallback; each request gets its own instance wrapping the
     * caller's callback.
     */
    private static class ImageLoadListener implements Callback {

        private final LoadCallback callback;

        public ImageLoadListener(LoadCallback callback) {
            this.callback = callback;
        }

        /**
         * Only onSuccess() reaches the LoadCallback, so onError() never triggers onLoaded.
         */
        @Override
        public void onSuccess() {
            callback.onLoaded();
        }

        @Override
        public void onError() {
            /* Intentionally empty */
        }
    }
}
