/*
 * Connects VideoFeedActivity's view fields to views in its inflated layout and sends taps on five
 * of those views to the activity's handler methods. bind looks up each id on source with the
 * finder, casts the view to the field's type and assigns it. For each clickable view it then
 * attaches a debouncing listener that calls the matching method on target. bind has to run after
 * the layout is set, because it looks views up by id, and unbind later clears all thirteen fields.
 */
package com.telvolix.ui.feed_detail.video_feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;
import com.telvolix.ui.widgets.ExpandableHeightListView;
import com.telvolix.ui.widgets.webview.VideoEnabledWebView;

public class VideoFeedActivity$$ViewBinder<T extends VideoFeedActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single local variable is reused for every lookup, so each listener below is attached
        // to the view that was fetched just before it.
        View view;
        view = finder.findRequiredView(source, R.id.webVideo, "field 'webVideo'");
        target.webVideo = finder.castView(view, R.id.webVideo, "field 'webVideo'");
        view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
        target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.nonVideoLayout, "field 'nonVideoLayout'");
        target.nonVideoLayout = finder.castView(view, R.id.nonVideoLayout, "field 'nonVideoLayout'");
        view = finder.findRequiredView(source, R.id.rvRelatedVideos, "field 'rvRelatedVideos'");
        target.rvRelatedVideos = finder.castView(view, R.id.rvRelatedVideos, "field 'rvRelatedVideos'");
        view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle' and method 'onTitleClick'");
        target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
        // ButterKnife's DebouncingOnClickListener drops clicks posted in the same frame as one it
        // has already accepted, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClick();
            }
        });
        view = finder.findRequiredView(source, R.id.txtDesc, "field 'txtDesc'");
        target.txtDesc = finder.castView(view, R.id.txtDesc, "field 'txtDesc'");
        view = finder.findRequiredView(source, R.id.txtReadMore, "field 'txtReadMore' and method 'onReadMore'");
        target.txtReadMore = finder.castView(view, R.id.txtReadMore, "field 'txtReadMore'");
        // The read more link opens the article detail screen through onReadMore.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadMore();
            }
        });
        view = finder.findRequiredView(source, R.id.txtPublished, "field 'txtPublished'");
        target.txtPublished = finder.castView(view, R.id.txtPublished, "field 'txtPublished'");
        view = finder.findRequiredView(source, R.id.txtViewCount, "field 'txtViewCount'");
        target.txtViewCount = finder.castView(view, R.id.txtViewCount, "field 'txtViewCount'");
        view = finder.findRequiredView(source, R.id.txtLikeCount, "field 'txtLikeCount'");
        target.txtLikeCount = finder.castView(view, R.id.txtLikeCount, "field 'txtLikeCount'");
        view = finder.findRequiredView(source, R.id.imgBtnShare, "field 'imgBtnShare' and method 'onShareClick'");
        target.imgBtnShare = finder.castView(view, R.id.imgBtnShare, "field 'imgBtnShare'");
        // Share, like and comment each forward to their own handler on the activity in the same
        // way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = finder.findRequiredView(source, R.id.imgBtnLike, "field 'imgBtnLike' and method 'onLikeClick'");
        target.imgBtnLike = finder.castView(view, R.id.imgBtnLike, "field 'imgBtnLike'");
        // onLikeClick starts the like request, so debouncing keeps a double tap from sending two
        // requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.imgBtnComment, "field 'imgBtnComment' and method 'onCommentClick'");
        target.imgBtnComment = finder.castView(view, R.id.imgBtnComment, "field 'imgBtnComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webVideo = null;
        target.videoLayout = null;
        target.nonVideoLayout = null;
        target.rvRelatedVideos = null;
        target.txtTitle = null;
        target.txtDesc = null;
        target.txtReadMore = null;
        target.txtPublished = null;
        target.txtViewCount = null;
        target.txtLikeCount = null;
        target.imgBtnShare = null;
        target.imgBtnLike = null;
        target.imgBtnComment = null;
    }
}
