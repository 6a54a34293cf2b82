/*
 * Shows an incoming notification's message in a confirm dialog and, if the user accepts, opens the
 * content screen that matches the article. The title, id, type and message come from intent extras
 * read in onCreate. Accepting runs openNotificationTarget, which picks the target activity by
 * type, while cancelling finishes this activity.
 */
package com.telvolix.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.dashboard.SpecialFeedContestActivity;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;

public class NotificationDialogActivity extends AppCompatActivity {


    /**
     * Filled from the intent in onCreate and read when the dialog's positive button is tapped.
     */
    private String articleTitle;
    private String articleId;
    private String articleType;
    private String articleMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_dialog);
        articleTitle = getIntent().getStringExtra("extra_article_title");
        articleId = getIntent().getStringExtra("extra_article_id");
        articleType = getIntent().getStringExtra("extra_article_type");
        articleMessage = getIntent().getStringExtra("extra_article_message");
        DialogHelper.showDismissibleConfirmDialog(this,
                "Notifications",
                articleMessage,
                getString(R.string.show_alertdialog),
                getResources().getString(R.string.cancel),
                true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface) {
                        openNotificationTarget();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface) {
                        // Declining closes the activity without opening anything.
                        finish();
                    }
                },
                false);
    }

    private void openNotificationTarget() {
        // Network is checked only when the user accepts, not when the dialog appears. A null type
        // is switched on as an empty string, because a switch on a null String throws
        // NullPointerException, and so it falls to the default branch.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Any type not listed, or none, opens the normal article screen, the same as "article".
            switch (articleType != null ? articleType : "") {
                case "article":
                    AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                    startActivity(new Intent(this, FeedDetailActivityNew.class)
                            .putExtra(FeedDetailActivityNew.articleIdKey, articleId));
                    break;
                case "photo":
                    AnalyticsTracker.getInstance().logScreen("Tap on photo detail", null);
                    startActivity(new Intent(this, PhotoGalleryActivity.class)
                            .putExtra(PhotoGalleryActivity.photoId, articleId));
                    break;
                case "video":
                    AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
                    startActivity(new Intent(this, VideoFeedDetailActivity.class)
                            .putExtra(VideoFeedDetailActivity.articleId, articleId));
                    break;
                // Contest and poll open the same activity and differ only in the content type
                // extra.
                case "contest":
                    startActivity(new Intent(this, SpecialFeedContestActivity.class)
                            .putExtra(SpecialFeedContestActivity.articleIdKey, articleId)
                            .putExtra(SpecialFeedContestActivity.contentTypeKey, "contest"));
                    break;
                case "poll":
                    startActivity(new Intent(this, SpecialFeedContestActivity.class)
                            .putExtra(SpecialFeedContestActivity.articleIdKey, articleId)
                            .putExtra(SpecialFeedContestActivity.contentTypeKey, "poll"));
                    break;
                default:
                    startActivity(new Intent(this, FeedDetailActivityNew.class)
                            .putExtra(FeedDetailActivityNew.articleIdKey, articleId));
                    break;
            }
            // finish runs after the target screen is started, so this dialog activity closes and
            // only the target remains.
            finish();
        } else
            DialogHelper.showSingleActionDialog(this, "", getString(R.string.no_network), new DialogHelper.ActionListener() {
                @Override
                public void onAction() {
                    // Without network the activity stays open until the user acknowledges the
                    // dialog, and only then closes.
                    finish();
                }
            });
    }
}
