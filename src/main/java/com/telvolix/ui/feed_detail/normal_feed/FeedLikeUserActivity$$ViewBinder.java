/*
 * ButterKnife binder that looks up R.id.lvUserLiked in the source and assigns it to the activity's
 * lvUserLiked list, then clears that field on unbind; findRequiredView fails when the id is
 * absent.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class FeedLikeUserActivity$$ViewBinder<T extends FeedLikeUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvUserLiked, "field 'lvUserLiked'");
    target.lvUserLiked = finder.castView(view, R.id.lvUserLiked, "field 'lvUserLiked'");
  }

  @Override public void unbind(T target) {
    target.lvUserLiked = null;
  }
}
