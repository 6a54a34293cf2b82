package com.telvolix.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telvolix.ui.R;
import com.telvolix.ui.comments.FBCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the comments screen loads the comments page for the URL it is given. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private FBCommentActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBCommentActivity.class)
                .putExtra(FBCommentActivity.urlExtra, url);
        return Robolectric.buildActivity(FBCommentActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheCommentsPageForTheUrl() {
        FBCommentActivity activity = open("http://127.0.0.1:8089/share/art-01?a=1&b=2");

        WebView comments = (WebView) activity.findViewById(R.id.commentsView);
        String page = shadowOf(comments).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("class=\"fb-comments\" data-href=\"http://127.0.0.1:8089/share/art-01?a=1&amp;b=2\""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyUrlShowsItsMessageAndCloses() {
        FBCommentActivity activity = open("");

        assertEquals("The web url shouldn't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
