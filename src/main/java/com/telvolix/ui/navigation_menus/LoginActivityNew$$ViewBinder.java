/*
 * ButterKnife binder for LoginActivityNew. bind finds each view by id in source, stores four of
 * them in the activity's fields, and hooks up click listeners that call the activity's handler
 * methods; unbind drops the field references. findRequiredView fails with the quoted description
 * when an id is absent from the layout, so bind has to run after the layout is set.
 */
package com.telvolix.ui.navigation_menus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class LoginActivityNew$$ViewBinder<T extends LoginActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_skip is both stored as mSkip and given a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'mSkip' and method 'onSkip'");
    target.mSkip = finder.castView(view, R.id.btn_skip, "field 'mSkip'");
    // DebouncingOnClickListener ignores clicks on debounced views until the main thread has
    // re-enabled them, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
    view = finder.findRequiredView(source, R.id.emailField, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailField, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.passwordField, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.passwordField, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    // The remaining views only get listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'facebookLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPassword();
      }
    });
  }

  /**
   * Clears only the four field references; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mSkip = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mContainer = null;
  }
}
