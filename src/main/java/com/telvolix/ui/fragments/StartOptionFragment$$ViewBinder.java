/*
 * Binds the fragment's views: each required view is looked up in the source by id, three are cast
 * and stored in the fragment's fields, and four buttons get debouncing click listeners that call
 * the fragment's handler methods. unbind clears the three stored fields so the fragment keeps no
 * view references, while the listeners stay on the views.
 */
package com.telvolix.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

// Generated code from Butter Knife. Do not modify!
public class StartOptionFragment$$ViewBinder<T extends com.telvolix.ui.fragments.StartOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The skip button is looked up once and used for both the field and the click handler, so its
    // description names both uses for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'mSkip' and method 'onSkip'");
    target.mSkip = finder.castView(view, R.id.btn_skip, "field 'mSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSkip();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCharacter, "field 'imgcharacter'");
    target.imgcharacter = finder.castView(view, R.id.imgCharacter, "field 'imgcharacter'");
    view = finder.findRequiredView(source, R.id.videoLogin, "field 'mVideoLogin'");
    target.mVideoLogin = finder.castView(view, R.id.videoLogin, "field 'mVideoLogin'");
    // The remaining buttons only get listeners and are never stored, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'facebookLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.facebookLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onLoginSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLoginSelected();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSkip = null;
    target.imgcharacter = null;
    target.mVideoLogin = null;
  }
}
