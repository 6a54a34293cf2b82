/*
 * Connects SearchActivity to its layout. bind finds six views by id: the query box, the trending
 * list and its heading, the recent-search list and its heading, and the background image. It casts
 * each one to its field's type and stores it on the activity. unbind sets all six fields back to
 * null, so the activity holds no views after teardown.
 */
package com.telvolix.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A layout missing any of these ids fails here, with the field name
    // in the error, before onCreate uses the views.
    view = finder.findRequiredView(source, R.id.edtSearchQuery, "field 'mEdtSearchQuery'");
    target.mEdtSearchQuery = finder.castView(view, R.id.edtSearchQuery, "field 'mEdtSearchQuery'");
    view = finder.findRequiredView(source, R.id.rvTrending, "field 'rvTrending'");
    target.rvTrending = finder.castView(view, R.id.rvTrending, "field 'rvTrending'");
    view = finder.findRequiredView(source, R.id.txtTrending, "field 'txtTrending'");
    target.txtTrending = finder.castView(view, R.id.txtTrending, "field 'txtTrending'");
    view = finder.findRequiredView(source, R.id.txtRelatedSearch, "field 'txtRelatedSearch'");
    target.txtRelatedSearch = finder.castView(view, R.id.txtRelatedSearch, "field 'txtRelatedSearch'");
    view = finder.findRequiredView(source, R.id.rvRelatedSearch, "field 'rvRelatedSearch'");
    target.rvRelatedSearch = finder.castView(view, R.id.rvRelatedSearch, "field 'rvRelatedSearch'");
    view = finder.findRequiredView(source, R.id.blurryImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.blurryImage, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.mEdtSearchQuery = null;
    target.rvTrending = null;
    target.txtTrending = null;
    target.txtRelatedSearch = null;
    target.rvRelatedSearch = null;
    target.imageView = null;
  }
}
