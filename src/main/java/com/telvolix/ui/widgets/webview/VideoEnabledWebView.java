/*
 * A WebView with no added behaviour and only the XML-inflation constructor; VideoChromeClient
 * takes this type when full-screen video is wired up.
 */
package com.telvolix.ui.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that plays HTML5 video; paired with a {@link VideoChromeClient} for full screen.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
