/*
 * Shows the Facebook comments plugin for the URL passed in the url intent extra by loading a small
 * inline HTML page that pulls in the Facebook JavaScript SDK. Windows the plugin opens, such as
 * login, are created by PopupChromeClient as extra WebViews stacked over the comments view in
 * webview_frame. CommentWebViewClient lets only m.facebook.com links load and hides the spinner
 * when pages finish. It also reacts to finished URLs: a close_popup reload removes the popup and
 * rebuilds the comments page, while other Facebook pages hide the comments behind txtEmpty, which
 * rebuilds them on tap.
 */
package com.telvolix.ui.comments;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.util.DebugLog;

public class FBCommentActivity extends BaseActivityNew {

    private WebView commentsWebView;
    /**
     * Holds only the most recent popup; each onCreateWindow replaces the reference.
     */
    private WebView popupWebView;
    private FrameLayout webViewContainer;
    private ProgressBar progressBar;
    @Bind(R.id.txtEmpty)
    TextView txtEmpty;
    @Bind(R.id.llContainer)
    LinearLayout container;
    /**
     * Key of the intent extra that carries the page URL whose comments are shown.
     */
    public static String urlExtra = "url";
    private String url;
    @Bind(R.id.webview_frame)
    FrameLayout webview_frame;

    /**
     * Mirrors the spinner state; setLoading updates it and asks for the options menu to be
     * rebuilt.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_comment);
        ButterKnife.bind(this);
        commentsWebView = (WebView) findViewById(R.id.commentsView);
        // webViewContainer and the bound webview_frame field refer to the same view.
        webViewContainer = (FrameLayout) findViewById(R.id.webview_frame);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        url = getIntent().getStringExtra(FBCommentActivity.urlExtra);
        // A missing or empty URL shows a toast and finishes, so loadCommentsPage never runs
        // without a target.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getApplicationContext(), "The web url shouldn't be empty", Toast.LENGTH_LONG).show();
            finish();
        } else {
            setLoading(true);
            loadCommentsPage();
        }
    }

    /**
     * Also called after a popup closes or txtEmpty is tapped. Each call installs fresh clients and
     * reloads the whole inline page, so the plugin starts over.
     */
    private void loadCommentsPage() {
        commentsWebView.setWebViewClient(new CommentWebViewClient());
        commentsWebView.setWebChromeClient(new PopupChromeClient());
        commentsWebView.getSettings().setJavaScriptEnabled(true);
        commentsWebView.getSettings().setAppCacheEnabled(true);
        commentsWebView.getSettings().setDomStorageEnabled(true);
        commentsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        commentsWebView.getSettings().setSupportMultipleWindows(true);
        commentsWebView.getSettings().setSupportZoom(false);
        commentsWebView.getSettings().setBuiltInZoomControls(false);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            commentsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // On API 21 and later, mixed content is blocked and third-party cookies are accepted
            // for this WebView; earlier versions get only the global cookie setting above.
            CookieManager.getInstance().setAcceptThirdPartyCookies(commentsWebView, true);
        }
        // url is HTML-encoded before it goes into data-href, so quotes or ampersands in it cannot
        // break the markup; the plugin shows 5 posts, newest first.
        String html = "<!doctype html> <html lang=\"en\"> <head></head> <body> <div id=\"fb-root\"></div> <script>(function(d, s, id) { var js, fjs = d.getElementsByTagName(s)[0]; if (d.getElementById(id)) return; js = d.createElement(s); js.id = id; js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v2.6\"; fjs.parentNode.insertBefore(js, fjs); }(document, 'script', 'facebook-jssdk'));</script> <div class=\"fb-comments\" data-href=\"" + TextUtils.htmlEncode(url) + "\" data-numposts=\"5\" data-order-by=\"reverse_time\"></div> </body> </html>";
        // The string is loaded as if served from the given base URL, which becomes the page's
        // origin for its scripts and cookies.
        commentsWebView.loadDataWithBaseURL("http://www.nothing.com", html, "text/html", "UTF-8", null);
        commentsWebView.setMinimumHeight(200);
    }

    private void setLoading(boolean isLoadingData) {
        this.isLoading = isLoadingData;
        if (isLoadingData) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    class PopupChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            popupWebView = new WebView(getApplicationContext());
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setWebViewClient(new CommentWebViewClient());
            // Reusing this client lets a popup open further windows the same way, each stacked on
            // top in the container.
            popupWebView.setWebChromeClient(this);
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.getSettings().setSupportZoom(false);
            popupWebView.getSettings().setBuiltInZoomControls(false);
            popupWebView.getSettings().setSupportMultipleWindows(true);
            popupWebView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            webViewContainer.addView(popupWebView);

            // resultMsg carries a WebViewTransport; setting the new WebView on it and sending the
            // message hands the window to the requesting page, and returning true reports that a
            // window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();

            return true;
        }

        /**
         * Nothing happens here; popups are removed only by the close_popup reload handling or a
         * txtEmpty tap.
         */
        @Override
        public void onCloseWindow(WebView window) {
        }
    }

    private class CommentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if ("m.facebook.com".equals(host)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String host = Uri.parse(url).getHost();
            setLoading(false);
            // When the popup reports close_popup.php?reload, the popup is removed and the comments
            // page rebuilt 100 ms later on the main thread, after this callback returns.
            if (url.contains("/plugins/close_popup.php?reload")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        webViewContainer.removeView(popupWebView);
                        loadCommentsPage();
                    }
                }, 100);
            }
            // Order matters: a close_popup URL can also contain "facebook" but takes this first
            // branch. The inline page finishes under its base URL, which matches neither branch,
            // so visibility is left as it is.
            if (url.contains("/login.php?") || url.contains("/plugins/close_popup.php?")) {
                DebugLog.verbose("LOGIN", "LOGIN");
                txtEmpty.setVisibility(View.GONE);
                commentsWebView.setVisibility(View.VISIBLE);
            } else if (url.contains("facebook") || url.contains("plushp1")) {
                txtEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webViewContainer.removeView(popupWebView);
                        commentsWebView.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.GONE);
                        loadCommentsPage();
                    }
                });
                commentsWebView.setVisibility(View.GONE);
                // Null until the plugin opens its first window.
                if (popupWebView != null) {
                    popupWebView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Hides the spinner when a page hits an SSL error.
            setLoading(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the activity finishes, so the exit uses these animations.
        overridePendingTransition(R.anim.hold, R.anim.anim_push_up_out);
        super.onBackPressed();
    }
}
