/*
 * Binds FollowingOtherFragment's three list views and two image views to its fields. It also makes
 * the users and celebrities header rows toggle their grids through debounced click listeners.
 * unbind nulls the five fields but leaves the listeners on the header rows.
 */
package com.telvolix.ui.account.other_users;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class FollowingOtherFragment$$ViewBinder<T extends FollowingOtherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout inflated in onCreateView must contain all seven ids,
    // including the two header rows that have no field.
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
    // The header rows are looked up only to attach listeners, so they get no field and unbind has
    // nothing to clear for them.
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

  @Override public void unbind(T target) {
    target.mListCategories = null;
    target.mListUsers = null;
    target.mListCelebrities = null;
    target.imgUser = null;
    target.imgCelebrity = null;
  }
}
