/*
 * Wires RegisterFragment to its inflated layout. It looks up the three text fields by id and
 * assigns them into the fragment's package-visible fields. It also attaches click listeners that
 * call register, onTerms and onBack, and unbind clears the field references again.
 */
package com.telvolix.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class RegisterFragment$$ViewBinder<T extends com.telvolix.ui.fragments.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target, and ButterKnife puts it in the exception it throws
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.nameField, "field 'mName'");
    target.mName = finder.castView(view, R.id.nameField, "field 'mName'");
    view = finder.findRequiredView(source, R.id.emailField, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailField, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.passwordField, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.passwordField, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    // DebouncingOnClickListener ignores a click that comes straight after another one, so a quick
    // double tap calls register once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.txtTerms, "method 'onTerms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerms();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared. The click listeners stay attached to their views.
    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
  }
}
