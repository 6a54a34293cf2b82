/*
 * Binds ForgotPasswordFragment's email field by id into mEmail and routes clicks on the send
 * button to onSend through a debouncing click listener. unbind clears only mEmail and leaves the
 * button listener in place.
 */
package com.telvolix.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class ForgotPasswordFragment$$ViewBinder<T extends com.telvolix.ui.fragments.ForgotPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emailField, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailField, "field 'mEmail'");
    // The description string names the bound method and appears in the error raised if the send
    // button is absent.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEmail = null;
  }
}
