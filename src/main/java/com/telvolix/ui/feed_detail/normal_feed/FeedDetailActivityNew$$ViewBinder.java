/*
 * Connects each view field of a feed-detail activity to its view in the inflated layout, and
 * releases those fields again. bind looks up every id with the ButterKnife Finder's
 * findRequiredView, which requires the view to exist. It then casts the view to the field's
 * declared type, except for fields typed as plain View. unbind sets the same fields back to null.
 * The field list in bind and unbind has to match the @Bind fields on FeedDetailActivityNew,
 * because calling ButterKnife.bind on that activity reaches this class.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.telvolix.ui.R;
import com.telvolix.ui.widgets.ExpandableHeightListView;
import com.telvolix.ui.widgets.ObservableScrollView;

/**
 * The type bound T extends FeedDetailActivityNew, so this binder can assign the activity's
 * package-private fields directly and also serves subclasses of that activity.
 */
public class FeedDetailActivityNew$$ViewBinder<T extends com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup-and-assign pair per field, in declaration order. The quoted string in each
   * call names the field, so a failure message points at the field whose id is missing or whose
   * view has the wrong type. source is the object the Finder searches in; for an activity that is
   * its content view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first lookup fails unless setContentView has already inflated a layout that contains
    // this id; the same holds for every lookup below.
    view = finder.findRequiredView(source, R.id.imgThumbnail, "field 'mImgThumbnail'");
    target.mImgThumbnail = finder.castView(view, R.id.imgThumbnail, "field 'mImgThumbnail'");
    view = finder.findRequiredView(source, R.id.txtSection, "field 'mTxtSection'");
    target.mTxtSection = finder.castView(view, R.id.txtSection, "field 'mTxtSection'");
    view = finder.findRequiredView(source, R.id.txtViewCount, "field 'mTxtViewCount'");
    target.mTxtViewCount = finder.castView(view, R.id.txtViewCount, "field 'mTxtViewCount'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtShortBody, "field 'mTxtShortBody'");
    target.mTxtShortBody = finder.castView(view, R.id.txtShortBody, "field 'mTxtShortBody'");
    // The WebView for the article body is bound like any other view; the activity configures it
    // only after the article data arrives.
    view = finder.findRequiredView(source, R.id.article_detail_web_view, "field 'articleContentWebView'");
    target.articleContentWebView = finder.castView(view, R.id.article_detail_web_view, "field 'articleContentWebView'");
    view = finder.findRequiredView(source, R.id.txtAuthor, "field 'mTxtAuthor'");
    target.mTxtAuthor = finder.castView(view, R.id.txtAuthor, "field 'mTxtAuthor'");
    view = finder.findRequiredView(source, R.id.txtPublished, "field 'mTxtPublished'");
    target.mTxtPublished = finder.castView(view, R.id.txtPublished, "field 'mTxtPublished'");
    view = finder.findRequiredView(source, R.id.v1, "field 'viewCountDivider'");
    // The two dividers and vwTrending are declared as plain View, so no cast is needed.
    target.viewCountDivider = view;
    view = finder.findRequiredView(source, R.id.v2, "field 'publishedDivider'");
    target.publishedDivider = view;
    view = finder.findRequiredView(source, R.id.txtRelated, "field 'txtRelated'");
    target.txtRelated = finder.castView(view, R.id.txtRelated, "field 'txtRelated'");
    view = finder.findRequiredView(source, R.id.lvRelatedFeeds, "field 'lvRelatedFeeds'");
    target.lvRelatedFeeds = finder.castView(view, R.id.lvRelatedFeeds, "field 'lvRelatedFeeds'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.llRelatedContainer, "field 'llRelatedContainer'");
    target.llRelatedContainer = finder.castView(view, R.id.llRelatedContainer, "field 'llRelatedContainer'");
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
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
    // The banner AdView is bound here, and the activity later loads it and toggles its visibility
    // on scroll.
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.fabShare, "field 'fabShare'");
    target.fabShare = finder.castView(view, R.id.fabShare, "field 'fabShare'");
  }

  /**
   * Clears exactly the fields that bind set, so that after unbind no view references are kept
   * through the activity. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mImgThumbnail = null;
    target.mTxtSection = null;
    target.mTxtViewCount = null;
    target.mTxtTitle = null;
    target.mTxtShortBody = null;
    target.articleContentWebView = null;
    target.mTxtAuthor = null;
    target.mTxtPublished = null;
    target.viewCountDivider = null;
    target.publishedDivider = null;
    target.txtRelated = null;
    target.lvRelatedFeeds = null;
    target.scrollView = null;
    target.llRelatedContainer = null;
    target.llContainer = null;
    target.llDetail = null;
    target.llTrending = null;
    target.rvTrending = null;
    target.rvTags = null;
    target.txtTrending = null;
    target.vwTrending = null;
    target.adView = null;
    target.fabShare = null;
  }
}
