/*
 * Binds SplashActivityNew's layout to its twelve view fields and its two buttons for ButterKnife.
 * bind finds each required view in the source and casts it into its field. It then attaches
 * debouncing click listeners for retry and continue-offline. unbind nulls the twelve fields.
 */
package com.telvolix.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class SplashActivityNew$$ViewBinder<T extends com.telvolix.ui.splash.SplashActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is missing from the layout, so the splash layout must contain
    // every id used here, including both button ids.
    view = finder.findRequiredView(source, R.id.character, "field 'character'");
    target.character = finder.castView(view, R.id.character, "field 'character'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'video_container'");
    target.video_container = finder.castView(view, R.id.video_container, "field 'video_container'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.reveal, "field 'reveal'");
    target.reveal = finder.castView(view, R.id.reveal, "field 'reveal'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.imgGif, "field 'imgGif'");
    target.imgGif = finder.castView(view, R.id.imgGif, "field 'imgGif'");
    view = finder.findRequiredView(source, R.id.progress_bar_container, "field 'mProgressBarContainer'");
    // The two frame containers are declared as plain View, so the found view is stored without a
    // cast.
    target.mProgressBarContainer = view;
    view = finder.findRequiredView(source, R.id.retry_frame_container, "field 'mRetryFrameContainer'");
    target.mRetryFrameContainer = view;
    view = finder.findRequiredView(source, R.id.splash_video, "field 'mSplashVideo'");
    target.mSplashVideo = finder.castView(view, R.id.splash_video, "field 'mSplashVideo'");
    view = finder.findRequiredView(source, R.id.message, "field 'mRetryMessage'");
    target.mRetryMessage = finder.castView(view, R.id.message, "field 'mRetryMessage'");
    view = finder.findRequiredView(source, R.id.imgNoInternetGif, "field 'imgNoInternetGif'");
    target.imgNoInternetGif = finder.castView(view, R.id.imgNoInternetGif, "field 'imgNoInternetGif'");
    view = finder.findRequiredView(source, R.id.imgGoneGif, "field 'imgGoneGif'");
    target.imgGoneGif = finder.castView(view, R.id.imgGoneGif, "field 'imgGoneGif'");
    // The retry and offline buttons have no field; only their listeners are set, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'onRetryButtonClick'");
    // The debouncing listener drops clicks that arrive before the previous click's re-enable has
    // run on the main thread, so a rapid repeat calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnOffline, "method 'onContinueOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueOffline();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding the old views; the click listeners stay
    // on the buttons.
    target.character = null;
    target.video_container = null;
    target.mContainer = null;
    target.reveal = null;
    target.mProgressBar = null;
    target.imgGif = null;
    target.mProgressBarContainer = null;
    target.mRetryFrameContainer = null;
    target.mSplashVideo = null;
    target.mRetryMessage = null;
    target.imgNoInternetGif = null;
    target.imgGoneGif = null;
  }
}
