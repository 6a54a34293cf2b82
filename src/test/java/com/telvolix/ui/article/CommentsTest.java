/*
 * Checks the comments screen: it renders a comments page that embeds the URL it was given, hides
 * the view when a Facebook page finishes loading, and closes on an empty URL. Each test builds the
 * screen from an intent carrying the URL extra; the WebView's shadow then exposes the loaded HTML
 * and the WebViewClient that the screen installed.
 */
package com.telvolix.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvolix.ui.R;
import com.telvolix.ui.comments.FBCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the comments screen loads the comments page for the URL it is given. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * setup() drives the screen through create, start and resume, so everything the screen does on
     * opening has already run.
     */
    private ActivityController<FBCommentActivity> controller(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBCommentActivity.class)
                .putExtra(FBCommentActivity.urlExtra, url);
        return Robolectric.buildActivity(FBCommentActivity.class, intent).setup();
    }

    private FBCommentActivity open(String url) {
        return controller(url).get();
    }

    @Test
    public void loadsTheCommentsPageForTheUrl() {
        // the screen made again by the system, e.g. on return after the app was put away
        FBCommentActivity activity = controller("http://127.0.0.1:8089/share/art-01?a=1&b=2").recreate().get();

        WebView comments = (WebView) activity.findViewById(R.id.commentsView);
        // getLastLoadDataWithBaseURL holds the HTML that the screen passed to the WebView, so the
        // test can check the page without loading it.
        String page = shadowOf(comments).getLastLoadDataWithBaseURL().data;
        // The & in the query must appear as &amp; inside the data-href attribute, so a=1&b=2
        // becomes a=1&amp;b=2; the page is passed as the message so a failure shows it.
        assertTrue(page, page.contains("class=\"fb-comments\" data-href=\"http://127.0.0.1:8089/share/art-01?a=1&amp;b=2\""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pagesWithoutHostOrPopupAreHandled() {
        FBCommentActivity activity = open("http://127.0.0.1:8089/share/art-01");
        WebView comments = (WebView) activity.findViewById(R.id.commentsView);
        // The client is the one the screen installed, so its callbacks can be called directly
        // without loading anything.
        WebViewClient client = shadowOf(comments).getWebViewClient();

        // a blank page is kept out of the view, as every other host but m.facebook.com
        assertTrue(client.shouldOverrideUrlLoading(comments, "about:blank"));
        // a Facebook page finished in the comments view before any login window was opened
        client.onPageFinished(comments, "https://m.facebook.com/plugins/feedback.php");
        // Once the Facebook plugin page finishes with no login window opened, the empty message
        // replaces the comments view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, comments.getVisibility());
    }

    @Test
    public void emptyUrlShowsItsMessageAndCloses() {
        FBCommentActivity activity = open("");

        // The toast text is matched exactly, so a change to the message string fails this test.
        assertEquals("The web url shouldn't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
