/*
 * Binds ChangePasswordFragment's views. It finds the new-password and confirm-password fields by
 * id, casts them into the fragment's fields, and wires the go button to changePassword through a
 * debouncing click listener. unbind clears the two fields but leaves the listener on the button.
 */
package com.telvolix.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class ChangePasswordFragment$$ViewBinder<T extends com.telvolix.ui.fragments.ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtNewPass, "field 'mEdtNewPass'");
    target.mEdtNewPass = finder.castView(view, R.id.edtNewPass, "field 'mEdtNewPass'");
    view = finder.findRequiredView(source, R.id.edtConfPass, "field 'mEdtConfPass'");
    target.mEdtConfPass = finder.castView(view, R.id.edtConfPass, "field 'mEdtConfPass'");
    // The description string names the bound method and is used in the error raised when the view
    // is absent.
    view = finder.findRequiredView(source, R.id.btnGo, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEdtNewPass = null;
    target.mEdtConfPass = null;
  }
}
