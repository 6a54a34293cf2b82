/*
 * Connects SearchResultActivity to its layout. bind finds six views by id: the query box, the
 * result label, the view pager, the header group, the query label and the background image. It
 * stores each one on the activity, cast to its field's type. unbind nulls all six fields so that
 * no view outlives the bound layout.
 */
package com.telvolix.ui.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id for any of these required views aborts binding with an error that names the
    // field.
    view = finder.findRequiredView(source, R.id.edtSearchQuery, "field 'edtSearchQuery'");
    target.edtSearchQuery = finder.castView(view, R.id.edtSearchQuery, "field 'edtSearchQuery'");
    view = finder.findRequiredView(source, R.id.txtSearchResult, "field 'mTxtSearchResult'");
    target.mTxtSearchResult = finder.castView(view, R.id.txtSearchResult, "field 'mTxtSearchResult'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // llHeader is cast to ViewGroup, so any container view under this id satisfies the cast.
    view = finder.findRequiredView(source, R.id.llHeader, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.llHeader, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.txtQuery, "field 'txtQuery'");
    target.txtQuery = finder.castView(view, R.id.txtQuery, "field 'txtQuery'");
    view = finder.findRequiredView(source, R.id.blurryImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.blurryImage, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.edtSearchQuery = null;
    target.mTxtSearchResult = null;
    target.viewPager = null;
    target.llHeader = null;
    target.txtQuery = null;
    target.imageView = null;
  }
}
