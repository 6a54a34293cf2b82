/*
 * Binds the video detail screen's layout views to the activity's fields. bind looks up each view
 * by id in source, casts it to the field's type where needed, and stores it on target. It also
 * attaches the single click handler, on imgFull. unbind clears the same fields afterwards. bind
 * has to run, normally right after the layout is set, before the activity touches any of these
 * fields.
 */
package com.telvolix.ui.feed_detail.video_feed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

/**
 * T is bounded by the activity rather than fixed to it, so the same binder also serves subclasses
 * that keep these fields.
 */
public class VideoFeedDetailActivity$$ViewBinder<T extends VideoFeedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment replaces the previous view before it
    // is stored on target.
    View view;
    // The quoted description only labels the view in the failure message when the id cannot be
    // found in source, which makes every view here mandatory in the layout.
    view = finder.findRequiredView(source, R.id.imgThumbnail, "field 'mImgThumbnail'");
    target.mImgThumbnail = finder.castView(view, R.id.imgThumbnail, "field 'mImgThumbnail'");
    view = finder.findRequiredView(source, R.id.txtSection, "field 'mTxtSection'");
    target.mTxtSection = finder.castView(view, R.id.txtSection, "field 'mTxtSection'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtShortBody, "field 'mTxtShortBody'");
    target.mTxtShortBody = finder.castView(view, R.id.txtShortBody, "field 'mTxtShortBody'");
    view = finder.findRequiredView(source, R.id.article_detail_web_view, "field 'articleContentWebView'");
    target.articleContentWebView = finder.castView(view, R.id.article_detail_web_view, "field 'articleContentWebView'");
    view = finder.findRequiredView(source, R.id.txtAuthor, "field 'mTxtAuthor'");
    target.mTxtAuthor = finder.castView(view, R.id.txtAuthor, "field 'mTxtAuthor'");
    view = finder.findRequiredView(source, R.id.txtPublished, "field 'mTxtPublished'");
    target.mTxtPublished = finder.castView(view, R.id.txtPublished, "field 'mTxtPublished'");
    // The two dividers and vwTrending are plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.v1, "field 'viewCountDivider'");
    target.viewCountDivider = view;
    view = finder.findRequiredView(source, R.id.v2, "field 'publishedDivider'");
    target.publishedDivider = view;
    view = finder.findRequiredView(source, R.id.txtViewCount, "field 'mTxtViewCount'");
    target.mTxtViewCount = finder.castView(view, R.id.txtViewCount, "field 'mTxtViewCount'");
    view = finder.findRequiredView(source, R.id.txtRelated, "field 'txtRelated'");
    target.txtRelated = finder.castView(view, R.id.txtRelated, "field 'txtRelated'");
    view = finder.findRequiredView(source, R.id.lvRelatedFeeds, "field 'lvRelatedFeeds'");
    target.lvRelatedFeeds = finder.castView(view, R.id.lvRelatedFeeds, "field 'lvRelatedFeeds'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.llRelatedContainer, "field 'llRelatedContainer'");
    target.llRelatedContainer = finder.castView(view, R.id.llRelatedContainer, "field 'llRelatedContainer'");
    view = finder.findRequiredView(source, R.id.llDetail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.llDetail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.llTrending, "field 'llTrending'");
    target.llTrending = finder.castView(view, R.id.llTrending, "field 'llTrending'");
    view = finder.findRequiredView(source, R.id.rvTrending, "field 'rvTrending'");
    target.rvTrending = finder.castView(view, R.id.rvTrending, "field 'rvTrending'");
    view = finder.findRequiredView(source, R.id.rvTags, "field 'rvTags'");
    target.rvTags = finder.castView(view, R.id.rvTags, "field 'rvTags'");
    view = finder.findRequiredView(source, R.id.txtTrending, "field 'txtTrending'");
    target.txtTrending = finder.castView(view, R.id.txtTrending, "field 'txtTrending'");
    view = finder.findRequiredView(source, R.id.vwTrending, "field 'vwTrending'");
    target.vwTrending = view;
    view = finder.findRequiredView(source, R.id.player_view, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.player_view, "field 'playerView'");
    // The description names both the field and the method because this one lookup supplies the
    // imgFull field and the click target below.
    view = finder.findRequiredView(source, R.id.imgFull, "field 'imgFull' and method 'onVideoClick'");
    target.imgFull = finder.castView(view, R.id.imgFull, "field 'imgFull'");
    // The debouncing listener drops extra taps that arrive while one click is being handled, so a
    // quick double tap does not start the full-screen player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onVideoClick is package-private, which is why this binder lives in the activity's own
        // package.
        target.onVideoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.youtube_player, "field 'youTubeView'");
    target.youTubeView = finder.castView(view, R.id.youtube_player, "field 'youTubeView'");
    view = finder.findRequiredView(source, R.id.fabShare, "field 'fabShare'");
    target.fabShare = finder.castView(view, R.id.fabShare, "field 'fabShare'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is set to null here. The click listener stays on the imgFull
    // view, so that view keeps its reference to target until the view itself is dropped.
    target.mImgThumbnail = null;
    target.mTxtSection = null;
    target.mTxtTitle = null;
    target.mTxtShortBody = null;
    target.articleContentWebView = null;
    target.mTxtAuthor = null;
    target.mTxtPublished = null;
    target.viewCountDivider = null;
    target.publishedDivider = null;
    target.mTxtViewCount = null;
    target.txtRelated = null;
    target.lvRelatedFeeds = null;
    target.scrollView = null;
    target.llRelatedContainer = null;
    target.llDetail = null;
    target.llTrending = null;
    target.rvTrending = null;
    target.rvTags = null;
    target.txtTrending = null;
    target.vwTrending = null;
    target.playerView = null;
    target.imgFull = null;
    target.youTubeView = null;
    target.fabShare = null;
  }
}
