/*
 * ButterKnife binder that looks up R.id.backgroundImage in the source and assigns it to the
 * activity's imgBgImage, then nulls that field on unbind; findRequiredView fails if the view is
 * absent.
 */
package com.telvolix.ui.feed_detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class FullImageDetailActivity$$ViewBinder<T extends FullImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backgroundImage, "field 'imgBgImage'");
    target.imgBgImage = finder.castView(view, R.id.backgroundImage, "field 'imgBgImage'");
  }

  @Override public void unbind(T target) {
    target.imgBgImage = null;
  }
}
