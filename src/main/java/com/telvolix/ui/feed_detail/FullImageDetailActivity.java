/*
 * Shows one image full screen from a URL passed in the starting intent and makes it zoomable.
 * Glide loads the URL into imgBgImage with a placeholder, and a PhotoViewAttacher wraps the same
 * view; when the picture arrives, the load callback refreshes the attacher.
 */
package com.telvolix.ui.feed_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullImageDetailActivity extends BaseActivityNew {

    /**
     * Intent extra key for the image URL, not the URL itself.
     */
    public static String imageUrl = "url";
    @Bind(R.id.backgroundImage)
    ImageView imgBgImage;

    private PhotoViewAttacher photoViewAttacher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        // Bound after setContentView, since the binder searches the inflated layout for
        // R.id.backgroundImage.
        ButterKnife.bind(this);
        // Null when the extra is missing.
        String url = getIntent().getStringExtra(FullImageDetailActivity.imageUrl);

        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_featured_images).centerCrop().into(new GlideDrawableImageViewTarget(imgBgImage) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // The attacher learns of the loaded picture's size only through update().
                photoViewAttacher.update();
            }
        });
        photoViewAttacher = new PhotoViewAttacher(imgBgImage);

    }

}
