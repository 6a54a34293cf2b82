/*
 * Binds four views of a SubMenuFeedActivity layout into the target's fields and releases them
 * again. bind looks up each view by id, casts it to the field's type and stores it, and gives the
 * back image a click listener that calls goBack. unbind sets the same four fields back to null.
 */
package com.telvolix.ui.submenu_feeds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;
import com.telvolix.ui.dashboard.SingleScrollListView;

public class SubMenuFeedActivity$$ViewBinder<T extends SubMenuFeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvFeeds, "field 'rvFeeds'");
    target.rvFeeds = finder.castView(view, R.id.rvFeeds, "field 'rvFeeds'");
    view = finder.findRequiredView(source, R.id.txtSection, "field 'mTxtSection'");
    target.mTxtSection = finder.castView(view, R.id.txtSection, "field 'mTxtSection'");
    view = finder.findRequiredView(source, R.id.llHeader, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.llHeader, "field 'llHeader'");
    // The description names both the field and the click method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'goBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    // The debouncing listener ignores rapid repeated taps, so a double tap calls goBack just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvFeeds = null;
    target.mTxtSection = null;
    target.llHeader = null;
    target.imgBack = null;
  }
}
