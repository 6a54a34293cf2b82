/*
 * Binds LikedArticlesFragment's list, empty view and empty image to views found by id, and clears
 * them on unbind.
 */
package com.telvolix.ui.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

/**
 * ButterKnife view binder.
 */
public class LikedArticlesFragment$$ViewBinder<T extends LikedArticlesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, naming the field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    view = finder.findRequiredView(source, R.id.imgNoLike, "field 'imgNoLike'");
    target.imgNoLike = finder.castView(view, R.id.imgNoLike, "field 'imgNoLike'");
  }

  /**
   * Nulls the three references so the fragment no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.llEmptyView = null;
    target.imgNoLike = null;
  }
}
