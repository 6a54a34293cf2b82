/*
 * Connects a LoginFragment to its inflated layout using ButterKnife. bind looks up seven views by
 * id in the source: three go into the target's email, password and container fields, and four
 * buttons get click listeners that call the target's login, Facebook, register and forgot-password
 * methods. unbind later clears only the three view fields.
 */
package com.telvolix.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description if the id is missing from source,
   * so a layout lacking any of these seven ids stops binding at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emailField, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailField, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.passwordField, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.passwordField, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'facebookLogin'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // reset, so a double tap calls facebookLogin once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.facebookLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.signIn();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onForgotPassword();
        }
      });
  }

  /**
   * The click listeners set in bind stay on the views; only the references the fragment holds are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.mEmail = null;
    target.mPassword = null;
    target.mContainer = null;
  }
}
