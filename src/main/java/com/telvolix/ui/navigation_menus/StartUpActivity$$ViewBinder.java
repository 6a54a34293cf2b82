/*
 * ButterKnife binder for StartUpActivity. bind stores the skip button and the video view in the
 * activity's fields and hooks up click listeners that call its handler methods; unbind drops the
 * two field references. Each lookup fails with the quoted description if the id is missing from
 * the layout.
 */
package com.telvolix.ui.navigation_menus;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class StartUpActivity$$ViewBinder<T extends StartUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_skip is stored as mSkip and also given a click handler from the same lookup.
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'mSkip' and method 'onSkip'");
    target.mSkip = finder.castView(view, R.id.btn_skip, "field 'mSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
    view = finder.findRequiredView(source, R.id.videoLogin, "field 'mVideoLogin'");
    target.mVideoLogin = finder.castView(view, R.id.videoLogin, "field 'mVideoLogin'");
    // The Facebook, register and login views get debounced listeners only, no fields.
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'facebookLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onLoginSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginSelected();
      }
    });
  }

  /**
   * Listeners stay on the views; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mSkip = null;
    target.mVideoLogin = null;
  }
}
