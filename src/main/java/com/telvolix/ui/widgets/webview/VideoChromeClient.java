/*
 * Moves a web page's full-screen video into the activity's own layout. The WebView calls
 * onShowCustomView with the video's view, which is added to activityVideoView while the normal
 * content is hidden, and onHideCustomView undoes this. videoView and videoViewCallback hold the
 * single full-screen view between those two calls, and the optional listener is told about each
 * switch.
 */
package com.telvolix.ui.widgets.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows an HTML5 video full screen: the page's video view goes into activityVideoView while
 * activityNonVideoView is hidden, and back again when the page leaves full screen.
 */
public class VideoChromeClient extends WebChromeClient {

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private View videoView;
    /**
     * Kept so the page can be told when the full-screen view is dropped.
     */
    private CustomViewCallback videoViewCallback;
    private FullscreenListener fullscreenListener;

    /**
     * loadingView (may be null) is shown while the video loads; webView is the view playing it, whose
     * page calls this client.
     */
    public VideoChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
                             VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE keeps the normal content laid out while the video covers it.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Returns early when a hide comes with no full-screen view shown, including a second hide
        // after the fields below were cleared.
        if (videoView == null) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        // Tells the page the view is gone so it leaves its full-screen state.
        videoViewCallback.onCustomViewHidden();
        videoView = null;
        videoViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            return super.getVideoLoadingProgressView();
        }
        // Returned visible so it shows while the video loads; without a loadingView, the platform
        // default is used.
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
