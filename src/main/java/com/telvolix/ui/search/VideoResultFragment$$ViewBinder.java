/*
 * Looks up the fragment's RecyclerView and empty-state LinearLayout by id in the given source and
 * assigns them to its fields. unbind clears both fields. findRequiredView raises an error naming
 * the field if an id is absent.
 */
package com.telvolix.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class VideoResultFragment$$ViewBinder<T extends VideoResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
        target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    }

    /**
     * Clearing both fields lets the views be released once the fragment's view is gone.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.llEmptyView = null;
    }
}
