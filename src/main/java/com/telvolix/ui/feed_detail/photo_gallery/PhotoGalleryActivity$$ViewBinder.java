/*
 * Connects PhotoGalleryActivity's view fields to the inflated layout. bind looks up each required
 * view by id, casts it to the field's type and stores it, then wires the back image to goBack.
 * unbind clears the stored fields. The activity calls bind through ButterKnife.bind after
 * setContentView, so every one of these views must already exist in the layout.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class PhotoGalleryActivity$$ViewBinder<T extends com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not in the layout, so a
    // missing view stops binding at that point.
    view = finder.findRequiredView(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'");
    target.scrollGalleryView = finder.castView(view, R.id.scroll_gallery_view, "field 'scrollGalleryView'");
    view = finder.findRequiredView(source, R.id.txtAuthor, "field 'mTxtAuthor'");
    target.mTxtAuthor = finder.castView(view, R.id.txtAuthor, "field 'mTxtAuthor'");
    view = finder.findRequiredView(source, R.id.imgBtnShare, "field 'mImgBtnShare'");
    target.mImgBtnShare = finder.castView(view, R.id.imgBtnShare, "field 'mImgBtnShare'");
    view = finder.findRequiredView(source, R.id.imgBtnLike, "field 'mImgBtnLike'");
    target.mImgBtnLike = finder.castView(view, R.id.imgBtnLike, "field 'mImgBtnLike'");
    view = finder.findRequiredView(source, R.id.imgBtnComment, "field 'mImgBtnComment'");
    target.mImgBtnComment = finder.castView(view, R.id.imgBtnComment, "field 'mImgBtnComment'");
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.imgBack, "method 'goBack'");
    // The debouncing listener ignores repeated taps in quick succession, so a double tap on back
    // calls goBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goBack();
        }
      });
  }

  /**
   * Drops the view references so the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.scrollGalleryView = null;
    target.mTxtAuthor = null;
    target.mImgBtnShare = null;
    target.mImgBtnLike = null;
    target.mImgBtnComment = null;
    target.llContainer = null;
  }
}
