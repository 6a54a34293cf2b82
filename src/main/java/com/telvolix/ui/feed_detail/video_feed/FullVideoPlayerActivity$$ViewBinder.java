package com.telvolix.ui.feed_detail.video_feed;

import android.view.View;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

/**
 * ButterKnife.bind(this) in FullVideoPlayerActivity uses this binder. playerView must stay
 * non-private so it can be assigned here.
 */
public class FullVideoPlayerActivity$$ViewBinder<T extends FullVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_view, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.player_view, "field 'playerView'");
  }

  @Override public void unbind(T target) {
    target.playerView = null;
  }
}
