/*
 * Plays one video in an HTML5 player hosted by a WebView. The screen shows the video's title,
 * description, date, counts and like, share and comment actions, and lists the other feed items
 * below. Details come from the starting intent, or, when the intent has a "notificationClick"
 * extra, from the first item of the feed fetched by id. Either way populateVideo builds the player
 * from the url, thumbnailUrl, videoTitle, description and publishedAt fields. onCreate calls
 * loadVideoFeed on every start, and playback is paused through a javascript: URL on pause, stop
 * and destroy.
 */
package com.telvolix.ui.feed_detail.video_feed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.comments.FBCommentActivity;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NavigationHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.util.ShareHelper;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.like_article.LikeArticleParamModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.widgets.ExpandableHeightListView;
import com.telvolix.ui.widgets.webview.VideoChromeClient;
import com.telvolix.ui.widgets.webview.VideoEnabledWebView;

import java.util.ArrayList;

public class VideoFeedActivity extends BaseActivityNew {

    // Intent extra keys; the received values are kept in the fields below them
    public static String videoId = "videoId";
    public static String videoUrl = "url";
    public static String thumbnail = "thumbnail";
    public static String title = "title";
    public static String desc = "desc";
    public static String videoPublished = "videoPublished";
    public static String videoShareUrl = "videoShareUrl";
    public static String videoLikes = "videoLikes";
    public static String videoViews = "videoViews";
    public static String isVideoLike = "isVideoLike";
    /**
     * id comes from the intent in both paths and keys the feed request, the like request and the
     * detail screen. The other fields come from either the intent or the first feed item.
     */
    String id, url, thumbnailUrl, videoTitle, description, publishedAt, shareUrl;
    @Bind(R.id.webVideo)
    VideoEnabledWebView webVideo;
    @Bind(R.id.videoLayout)
    ViewGroup videoLayout;
    @Bind(R.id.nonVideoLayout)
    ViewGroup nonVideoLayout;
    @Bind(R.id.rvRelatedVideos)
    ExpandableHeightListView rvRelatedVideos;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtDesc)
    TextView txtDesc;
    @Bind(R.id.txtReadMore)
    TextView txtReadMore;
    @Bind(R.id.txtPublished)
    TextView txtPublished;
    @Bind(R.id.txtViewCount)
    TextView txtViewCount;
    @Bind(R.id.txtLikeCount)
    TextView txtLikeCount;
    @Bind(R.id.imgBtnShare)
    ImageButton imgBtnShare;
    @Bind(R.id.imgBtnLike)
    ImageButton imgBtnLike;
    @Bind(R.id.imgBtnComment)
    ImageButton imgBtnComment;
    /**
     * A value of 0 shows the black heart and any other value shows the red one. A like response
     * changes the icon but leaves this field as it was.
     */
    int likeState;
    View loadingView;
    ArrayList<DashboardData> dashboardItems;
    RelatedVideoAdapter relatedAdapter;
    private VideoChromeClient webChromeClient;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_feed);
        ButterKnife.bind(this);
        // Inflated once here and handed to the chrome client each time populateVideo runs.
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        id = getIntent().getStringExtra(videoId);
        // After a notification tap nothing is filled in yet; counts, icon and player wait for the
        // feed response in loadVideoFeed.
        if (!getIntent().hasExtra("notificationClick")){
            url = getIntent().getStringExtra(videoUrl);
            thumbnailUrl = getIntent().getStringExtra(thumbnail);
            videoTitle = getIntent().getStringExtra(title);
            description = getIntent().getStringExtra(desc);
            publishedAt = getIntent().getStringExtra(videoPublished);
            shareUrl = getIntent().getStringExtra(videoShareUrl);
            // A missing extra reads as 0, so the like button starts as the black heart.
            likeState = getIntent().getIntExtra(isVideoLike, 0);


            int likeCount = getIntent().getIntExtra(videoLikes, 0);
            int views = getIntent().getIntExtra(videoViews, 0);

            // With views 0 and likeCount 0 this shows NumberFormatter.format(0) followed by "
            // Views", and "0 Likes".
            txtViewCount.setText(String.valueOf(NumberFormatter.format(views) + " Views"));
            txtLikeCount.setText(String.valueOf(likeCount) + " Likes");
            // Runs after the reads above because the player page and the labels are built from
            // those fields.
            populateVideo();

            if (likeState == 0)
                imgBtnLike.setImageResource(R.drawable.heart_black);
            else imgBtnLike.setImageResource(R.drawable.heart_red);
        }

        loadVideoFeed();
    }

    @OnClick(R.id.imgBtnLike)
    void onLikeClick() {
        AnalyticsTracker.getInstance().logScreen("Tap on video listing like", null);
        // The request is built before the login check but is sent only when the user is logged in
        // and the network is available.
        final LikeArticleParamModel likeArticleParamModel = new LikeArticleParamModel();
        likeArticleParamModel.setUserId(getLoggedInUserId());
        likeArticleParamModel.setDeviceId(getAndroidId());
        likeArticleParamModel.setDeviceType("android");
        likeArticleParamModel.setArticleId(id);
        if (UserSession.getInstance().isLoggedIn(this)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Both the success and failure paths dismiss this dialog.
                DialogHelper.showProgressDialog(this, true);

                ResponseCallback<GenericResponse<GenericMessageModel>> responseCallback = new ResponseCallback<GenericResponse<GenericMessageModel>>() {

                    @Override
                    public void success(GenericResponse<GenericMessageModel> genericResponse) {
                        handleLikeResponse(genericResponse);
                    }

                    public void handleLikeResponse(GenericResponse<GenericMessageModel> likeResponse) {
                        DialogHelper.dismissProgressDialog();

                        // The icon follows the server's message: "liked" in any letter case gives
                        // the red heart, and any other message gives the black one. The like count
                        // text is not updated.
                        if (likeResponse.getData().getMessage().equalsIgnoreCase("liked"))
                            imgBtnLike.setImageResource(R.drawable.heart_red);
                        else imgBtnLike.setImageResource(R.drawable.heart_black);

                    }

                    @Override
                    public void failure(RestError restError) {
                        DialogHelper.dismissProgressDialog();

                        // The dialog shows the server's error text, and its action listener does
                        // nothing beyond closing it.
                        DialogHelper.showSingleActionDialog(VideoFeedActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                            @Override
                            public void onAction() {

                            }
                        });
                    }
                };

                NetworkAdapter.get(this)
                        .likeArticle(likeArticleParamModel, responseCallback);
            } else {
                DialogHelper.showNoNetworkDialog(this);
            }
        } else {
            // A logged-out user gets a snackbar on nonVideoLayout whose Ok action opens the login
            // screen; nothing is sent.
            Snackbar.make(nonVideoLayout, "Please Login in to continue", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationHelper.openLoginScreen(VideoFeedActivity.this);
                }
            }).show();
        }
    }

    @OnClick(R.id.imgBtnShare)
    void onShareClick() {
        AnalyticsTracker.getInstance().logScreen("Tap on video listing share", null);
        // Sharing happens only when a share URL was received; thumbnailUrl fills two arguments of
        // shareImageWithText.
        if (shareUrl != null) {
            ShareHelper.shareImageWithText(description, videoTitle, thumbnailUrl, thumbnailUrl, shareUrl, this);
        }
    }

    @OnClick(R.id.imgBtnComment)
    void onCommentClick() {
        AnalyticsTracker.getInstance().logScreen("Tap on video listing comment", null);
        // The share URL is the address whose comments FBCommentActivity is asked to show.
        startActivity(new Intent(this, FBCommentActivity.class).putExtra(FBCommentActivity.urlExtra, shareUrl));
        // The new screen slides up while the current one keeps its place.
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    @OnClick(R.id.txtTitle)
    void onTitleClick() {
    }

    @OnClick(R.id.txtReadMore)
    void onReadMore() {
        AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
        // The detail screen is opened for the same id that keys the feed request.
        startActivity(new Intent(this, VideoFeedDetailActivity.class).putExtra(VideoFeedDetailActivity.articleId, id));
    }

    /**
     * Each call creates a new chrome client and reloads the player page. It runs once per start:
     * from onCreate for a normal launch, or from the feed response after a notification tap.
     */
    public void populateVideo() {
        // Set up the chrome client and its fullscreen handling

        webChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webVideo) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };

        webChromeClient.setFullscreenListener(new VideoChromeClient.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                // Going fullscreen locks landscape, adds the fullscreen and keep-screen-on window
                // flags and dims the system bars. Leaving fullscreen clears those two flags,
                // restores visible bars and locks portrait.
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // Flags are combined with |= here and removed with &= ~ below, so other window
                    // flags are kept.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webVideo.setWebChromeClient(webChromeClient);

        // HTML5 player page; the JS functions let the activity control playback via javascript: URLs
        String data = " <body  style='margin:0'><video id='video_player' " +
                "controls playsinline -webkit-playsinline " +
                "  style='width:100%;height:100%;" +
                "position:absolute;bottom:0px;left:0;' autoplay='autoplay'  loop" +
                " poster='" + TextUtils.htmlEncode(String.valueOf(thumbnailUrl)) + "'" +
                " > " +
                "<source src='" + TextUtils.htmlEncode(String.valueOf(url)) + "' type='video/mp4'>" +
                "</video>" +
                "" +
                "<script type='text/javascript'>" +
                " function pause(){" +
                "video.pause()" +
                "}" +

                "function play(){" +
                "video.play()" +
                "}" +

                "function mute(){" +
                "video.muted=true;" +
                " console.log('mute called');" +
                "}" +

                "function unmute(){" +
                "video.muted=!1" +
                "}" +

                "function isPaused(){" +
                "return video.paused" +
                "}" +

                "function fullScreen(){" +
                "video.requestFullscreen();" +
                "}" +

                "var video=document.getElementById(\"video_player\");" +
                "</script></body>";

        // The javascript: calls in pauseVideo and onStop reach pause() only once this page has
        // loaded.
        webVideo.loadData(data
                , "text/html"
                , "UTF-8");

        txtTitle.setText(videoTitle);
        txtDesc.setText(description);
        // publishedAt is parsed first, then formatted for display.
        txtPublished.setText(DateFormatter.formatDate(DateFormatter.parseDate(publishedAt), this));

    }

    /**
     * Fetches the feed for the video's id. Without network it shows a dialog and sends nothing; a failed
     * request leaves the screen unchanged.
     */
    private void loadVideoFeed() {
        // Without network only the dialog appears, so the related list stays empty and, after a
        // notification tap, the player is never built.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ResponseCallback<DashboardFeedModel> responseCallback = new ResponseCallback<DashboardFeedModel>() {

                @Override
                public void success(DashboardFeedModel feedModel) {


                    handleFeedResponse(feedModel);
                }

                public void handleFeedResponse(DashboardFeedModel feedModel) {

                    // A fresh list is made for each response.
                    dashboardItems = new ArrayList<DashboardData>();


                    // The items are copied, so removing the first one later does not change
                    // feedModel's list.
                    for (DashboardData dashboardData : feedModel.getData()) {
                        dashboardItems.add(dashboardData);
                    }

                    // Opened from a notification: the first feed item is the video to show, when
                    // the feed has one and that item has a media entry
                    if (getIntent().hasExtra("notificationClick") && !feedModel.getData().isEmpty()
                            && !feedModel.getData().get(0).getMediaData().isEmpty()) {
                        // The player uses the flash URL of the first media entry of the first
                        // item.
                        url = feedModel.getData().get(0).getMediaData().get(0).getFlashUrl();
                        thumbnailUrl = feedModel.getData().get(0).getThumbnail();
                        videoTitle = feedModel.getData().get(0).getTitle();
                        description = feedModel.getData().get(0).getShortBody();
                        publishedAt = feedModel.getData().get(0).getPublishedAt();
                        shareUrl = feedModel.getData().get(0).getShareURL();
                        // getUserLike follows the same rule as the intent extra: 0 means not
                        // liked.
                        likeState = feedModel.getData().get(0).getUserLike();
                        int likeCount = feedModel.getData().get(0).getLikesCount();
                        int views = feedModel.getData().get(0).getViews();

                        txtViewCount.setText(String.valueOf(NumberFormatter.format(views) + " Views"));
                        txtLikeCount.setText(String.valueOf(likeCount) + " Likes");

                        if (likeState == 0)
                            imgBtnLike.setImageResource(R.drawable.heart_black);
                        else imgBtnLike.setImageResource(R.drawable.heart_red);

                        populateVideo();
                    }


                    // The first item is dropped in both paths. A feed of 5 items lists 4, and an
                    // empty feed skips the removal and gives an empty list.
                    if (dashboardItems.size() > 0) {
                        dashboardItems.remove(0);
                    }
                    relatedAdapter = new RelatedVideoAdapter(VideoFeedActivity.this, dashboardItems);
                    rvRelatedVideos.setAdapter(relatedAdapter);
                    // Both height calls come after setAdapter, so they work on the rows just
                    // supplied.
                    rvRelatedVideos.setExpanded(true);
                    ColorUtil.adjustListHeight(rvRelatedVideos);


                }

                @Override
                public void failure(RestError restError) {
                }
            };

            NetworkAdapter.get(this)
                    .getVideoFeed(id, responseCallback);
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    @Override
    protected void onPause() {
        // The page is paused before the superclass handles onPause.
        pauseVideo();
        super.onPause();
    }

    /**
     * Errors from loading the javascript: URL are printed and swallowed so lifecycle callbacks go
     * on.
     */
    private void pauseVideo(){
        try {
            webVideo.loadUrl("javascript:pause();");
        } catch (Exception e){
            e.printStackTrace();
        }
        
    }

    @Override
    protected void onDestroy() {
        // Pauses again here in case playback is still running when the activity is destroyed.
        pauseVideo();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Unlike pauseVideo, this call is not wrapped in a try block.
        webVideo.loadUrl("javascript:pause();");
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the superclass reacts to the new configuration; the player and fullscreen state are
        // left as they are.
        super.onConfigurationChanged(newConfig);
    }
}
