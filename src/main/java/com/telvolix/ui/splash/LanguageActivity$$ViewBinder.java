/*
 * Binds LanguageActivity's layout to its fields and click handlers for ButterKnife. bind finds
 * each required view in the source and casts it into its field. The two language labels and the
 * proceed button also get a debouncing listener that calls the activity's handler. unbind nulls
 * the four fields again.
 */
package com.telvolix.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so every layout this
    // binder runs on must contain all four ids; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.imgCharacter, "field 'imgcharacter'");
    target.imgcharacter = finder.castView(view, R.id.imgCharacter, "field 'imgcharacter'");
    view = finder.findRequiredView(source, R.id.txtEnglish, "field 'txtEnglish' and method 'onEnglish'");
    target.txtEnglish = finder.castView(view, R.id.txtEnglish, "field 'txtEnglish'");
    // The listener goes on the view just stored in txtEnglish, so both refer to the same label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnglish();
      }
    });
    view = finder.findRequiredView(source, R.id.txtHindi, "field 'txtHindi' and method 'onHindi'");
    target.txtHindi = finder.castView(view, R.id.txtHindi, "field 'txtHindi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHindi();
      }
    });
    view = finder.findRequiredView(source, R.id.btnProceed, "field 'btnProceed' and method 'onProceed'");
    target.btnProceed = finder.castView(view, R.id.btnProceed, "field 'btnProceed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceed();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgcharacter = null;
    target.txtEnglish = null;
    target.txtHindi = null;
    target.btnProceed = null;
  }
}
