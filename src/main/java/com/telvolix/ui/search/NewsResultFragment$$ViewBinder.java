/*
 * Connects NewsResultFragment to its layout. bind looks up the list and empty-state views by id in
 * the given source and stores them in the fragment's fields, and unbind clears both fields again.
 */
package com.telvolix.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class NewsResultFragment$$ViewBinder<T extends NewsResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and names the field in its message, so a layout
    // missing either view cannot bind.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.llEmptyView = null;
  }
}
