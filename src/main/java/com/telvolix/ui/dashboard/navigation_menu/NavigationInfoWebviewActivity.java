/*
 * Shows a page chosen by the caller in an embedded WebView. A header shows the title passed in,
 * and a back button finishes the activity.
 */
package com.telvolix.ui.dashboard.navigation_menu;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;

/**
 * Shows one information page (terms, privacy policy, about us...): the title and URL come in the
 * extras urlKey and titleKey; the back control closes the screen.
 */
public class NavigationInfoWebviewActivity extends BaseActivityNew {

    /**
     * Keys the caller uses when it fills the intent. A missing title extra passes null to setText,
     * which leaves the header empty.
     */
    public static final String urlKey = "url";
    public static final String titleKey = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_info_webview);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(titleKey));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The client is set before loadUrl, so link taps on the very first page are already
        // handled here rather than handed to another app.
        WebView webView = (WebView) findViewById(R.id.webView);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(urlKey));
    }
}
