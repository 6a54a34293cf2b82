/*
 * Connects CelebrityDetailActivity's layout views to its fields and clears them again, following
 * ButterKnife's ViewBinder contract. bind finds each view by id in the given source, casts it to
 * the field's type and stores it. unbind nulls the same fields. The follow button also gets a
 * debounced click listener that calls the activity's onFollowUnClick.
 */
package com.telvolix.ui.account.celebrity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class CelebrityDetailActivity$$ViewBinder<T extends CelebrityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when an id is missing from the source,
    // so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtUserName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txtFollowUn, "field 'mFollowUn' and method 'onFollowUnClick'");
    target.mFollowUn = finder.castView(view, R.id.txtFollowUn, "field 'mFollowUn'");
    // DebouncingOnClickListener ignores further taps until the current click has been handled on
    // the main thread, which cuts down on duplicate follow requests from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFollowUnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgProfilePic, "field 'mProfilePic'");
    target.mProfilePic = finder.castView(view, R.id.imgProfilePic, "field 'mProfilePic'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
  }

  /**
   * Clears only the fields set in bind; the click listener stays attached to the follow view.
   */
  @Override public void unbind(T target) {
    target.mName = null;
    target.mFollowUn = null;
    target.mProfilePic = null;
    target.mCollapsingToolbarLayout = null;
    target.appBarLayout = null;
  }
}
