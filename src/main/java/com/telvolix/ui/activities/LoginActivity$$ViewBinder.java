/*
 * Hooks the login activity's skip button to onSkipPressed; no fields are bound.
 */
package com.telvolix.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The skip button must exist in the layout, since findRequiredView throws when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.btn_skip, "method 'onSkipPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipPressed();
      }
    });
  }

  /**
   * Nothing to clear, as bind assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
