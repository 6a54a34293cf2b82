/*
 * Connects an AccountActivity to its layout. bind looks up each required view by id, casts it into
 * the matching package-visible field of the target, and wires two click handlers; unbind clears
 * those fields again. The description strings passed to the finder name the field or method that
 * needs each view, and they appear in the error when a view is missing from the layout.
 */
package com.telvolix.ui.account;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class AccountActivity$$ViewBinder<T extends com.telvolix.ui.account.AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id here must exist in the layout
    // the target inflated before binding.
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtUserName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txtSave, "field 'mtxtSave' and method 'updateAccountData'");
    target.mtxtSave = finder.castView(view, R.id.txtSave, "field 'mtxtSave'");
    // Debouncing listeners block repeat clicks until the main thread has run the queued re-enable,
    // so a quick double tap on save starts only one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAccountData();
      }
    });
    view = finder.findRequiredView(source, R.id.txtGuestUserPrompt, "field 'mTxtGuestUserPrompTextView'");
    target.mTxtGuestUserPrompTextView = finder.castView(view, R.id.txtGuestUserPrompt, "field 'mTxtGuestUserPrompTextView'");
    view = finder.findRequiredView(source, R.id.imgProfilePic, "field 'mProfilePic'");
    target.mProfilePic = finder.castView(view, R.id.imgProfilePic, "field 'mProfilePic'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.main_content, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    // This view gets a listener only and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.txtChangePhoto, "method 'showImagePicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImagePicker();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still call into the
    // target if those views are clicked later.
    target.mName = null;
    target.mtxtSave = null;
    target.mTxtGuestUserPrompTextView = null;
    target.mProfilePic = null;
    target.mCollapsingToolbarLayout = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
  }
}
