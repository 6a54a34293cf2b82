/*
 * Wires the other-user profile activity's fields to its layout views and routes taps on the follow
 * button to its handler; unbind clears the same fields again.
 */
package com.telvolix.ui.account.other_users;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class OtherUsersDetailActivity$$ViewBinder<T extends OtherUsersDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so each of these five views must exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtUserName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txtFollowUn, "field 'mFollowUn' and method 'onFollowUnClick'");
    target.mFollowUn = finder.castView(view, R.id.txtFollowUn, "field 'mFollowUn'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, which limits
    // duplicate follow requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowUnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.imgProfilePic, "field 'mProfilePic'");
    target.mProfilePic = finder.castView(view, R.id.imgProfilePic, "field 'mProfilePic'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the follow view.
   */
  @Override public void unbind(T target) {
    target.mName = null;
    target.mFollowUn = null;
    target.mCollapsingToolbarLayout = null;
    target.mProfilePic = null;
    target.appBarLayout = null;
  }
}
