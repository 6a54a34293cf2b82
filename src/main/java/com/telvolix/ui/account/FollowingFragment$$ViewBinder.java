/*
 * Wires FollowingFragment's five view fields and its two row click handlers to views found by id
 * in the given source, and clears those fields again on unbind.
 */
package com.telvolix.ui.account;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

/**
 * ButterKnife view binder.
 */
public class FollowingFragment$$ViewBinder<T extends FollowingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when its id is missing, naming the field or method from the
   * description string. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvCategories, "field 'mListCategories'");
    target.mListCategories = finder.castView(view, R.id.lvCategories, "field 'mListCategories'");
    view = finder.findRequiredView(source, R.id.lvUsers, "field 'mListUsers'");
    target.mListUsers = finder.castView(view, R.id.lvUsers, "field 'mListUsers'");
    view = finder.findRequiredView(source, R.id.lvCelebrities, "field 'mListCelebrities'");
    target.mListCelebrities = finder.castView(view, R.id.lvCelebrities, "field 'mListCelebrities'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.imgCelebrity, "field 'imgCelebrity'");
    target.imgCelebrity = finder.castView(view, R.id.imgCelebrity, "field 'imgCelebrity'");
    // The two rows get debounced listeners that call toggleUser and toggleCelebrity, and no field
    // keeps these rows.
    view = finder.findRequiredView(source, R.id.llUsers, "method 'toggleUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleUser();
      }
    });
    view = finder.findRequiredView(source, R.id.llCelebrities, "method 'toggleCelebrity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleCelebrity();
      }
    });
  }

  /**
   * Only the five field references are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mListCategories = null;
    target.mListUsers = null;
    target.mListCelebrities = null;
    target.imgUser = null;
    target.imgCelebrity = null;
  }
}
