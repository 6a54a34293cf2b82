/*
 * Shows one gallery page. onCreateView inflates the image and description views, restores any
 * saved pager lock, bitmap and zoom, and then asks the page's MediaLoader to load. setMediaInfo
 * must be called before the view is created, or no load starts. onSaveInstanceState stores the
 * pager lock, the current bitmap and whether zoom was attached, and onCreateView reads these back
 * when the fragment is recreated.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolix.ui.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPageFragment extends Fragment {

    private ImageView backgroundImage;
    private TextView description;
    /**
     * Set only when a zoom flag is restored; whether it is non-null is what onSaveInstanceState
     * saves as the zoom flag.
     */
    private PhotoViewAttacher photoViewAttacher;
    private HackyViewPager viewPager;
    /**
     * Null until setMediaInfo is called; while it is null, loadImage does nothing.
     */
    private MediaInfo mediaInfo;

    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.image_fragment, container, false);
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundImage);
        description = (TextView) rootView.findViewById(R.id.txtDesc);
        // The pager is looked up in the host activity, not in this fragment's view, so it can be
        // null. hasViewPager guards the restore and save steps.
        viewPager = (HackyViewPager) getActivity().findViewById(R.id.viewPager);

        if (savedInstanceState != null) {
            // Defaults to unlocked when the key was never saved, as happens when no pager was
            // found.
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            if (hasViewPager()) {
                viewPager.setLocked(isLocked);
            }
            // Shows the saved bitmap at once; if none was saved, getParcelable gives null and the
            // view is left without an image until loadImage fills it.
            backgroundImage.setImageBitmap((Bitmap) savedInstanceState.getParcelable("image"));
            restoreZoom(savedInstanceState);
        }

        // Runs even after a restore, so the loaded image replaces the saved bitmap once it
        // arrives.
        loadImage();
        return rootView;
    }

    /**
     * After a successful load, the callback reads the zoom flag from the fragment's arguments
     * rather than from the saved state.
     */
    private void loadImage() {
        if (mediaInfo != null) {
            mediaInfo.getLoader().load(getActivity(), backgroundImage, description, new MediaLoader.LoadCallback() {
                @Override
                public void onLoaded() {
                    restoreZoom(getArguments());
                }
            });
        }
    }

    /**
     * Attaches a PhotoViewAttacher to the image when the bundle's zoom flag is true; a missing
     * flag reads as false and leaves the field unchanged.
     */
    private void restoreZoom(Bundle savedInstanceState) {
        boolean hasZoom = savedInstanceState.getBoolean("zoom");

        if (hasZoom) {
            photoViewAttacher = new PhotoViewAttacher(backgroundImage);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (hasViewPager()) {
            outState.putBoolean("isLocked", viewPager.isLocked());
        }

        // Only a loaded bitmap is saved; before that, or for another kind of drawable, none.
        if (backgroundImage.getDrawable() instanceof BitmapDrawable) {
            outState.putParcelable("image", ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap());
        }
        // True once any attacher was created, so a zoomable page stays zoomable after it is
        // recreated.
        outState.putBoolean("zoom", photoViewAttacher != null);

        super.onSaveInstanceState(outState);
    }

    private boolean hasViewPager() {
        return viewPager != null;
    }


}
