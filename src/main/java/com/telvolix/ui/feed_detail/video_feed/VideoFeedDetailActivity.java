/*
 * Shows one video article fetched from the server. onCreate reads the article id and the caller's
 * device and session identity, and loadArticleDetail requests the detail. Its success callback
 * fills the header texts, the HTML body in a WebView, the tag, trending and related lists, and
 * chooses the player. ExoPlayer state lives in player together with resumeWindow and
 * resumePosition. releasePlayer saves the position before freeing the player, initializePlayer
 * seeks back to it, and resetPlayerPosition clears it whenever an article is shown. onStop
 * releases the player and onResume rebuilds it, so returning from the full-screen activity or the
 * background continues from the saved place.
 */
package com.telvolix.ui.feed_detail.video_feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.feed_detail.FullImageDetailActivity;
import com.telvolix.ui.feed_detail.normal_feed.RelatedFeedAdapter;
import com.telvolix.ui.feed_detail.normal_feed.TagAdapter;
import com.telvolix.ui.feed_detail.normal_feed.TagModel;
import com.telvolix.ui.feed_detail.normal_feed.TrendingAdapter;
import com.telvolix.ui.models.dashboard.LikeData;
import com.telvolix.ui.models.dashboard.RelatedData;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.models.feed_detail.TrendingData;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.search.SearchResultActivity;
import com.telvolix.ui.store2.LikeStore;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.util.ShareHelper;
import com.telvolix.ui.util.UiHelper;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.widgets.ExpandableHeightListView;
import com.telvolix.ui.widgets.ObservableScrollView;

import java.util.ArrayList;

/**
 * Shows one video article. A non-empty YouTube id plays in youTubeView; otherwise ExoPlayer plays
 * the first media item's URL in playerView. The class extends YouTubeBaseActivity because
 * YouTubePlayerView has to be hosted by it.
 */
public class VideoFeedDetailActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ObservableScrollView.OnScrollChangedListener {


    @Bind(R.id.imgThumbnail)
    ImageView mImgThumbnail;
    @Bind(R.id.txtSection)
    TextView mTxtSection;
    @Bind(R.id.txtTitle)
    TextView mTxtTitle;
    @Bind(R.id.txtShortBody)
    TextView mTxtShortBody;
    @Bind(R.id.article_detail_web_view)
    WebView articleContentWebView;
    @Bind(R.id.rvTrending)
    RecyclerView rvTrending;
    @Bind(R.id.rvTags)
    RecyclerView rvTags;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;

    @Bind(R.id.txtAuthor)
    TextView mTxtAuthor;
    @Bind(R.id.txtPublished)
    TextView mTxtPublished;

    @Bind(R.id.v1)
    View viewCountDivider;
    @Bind(R.id.v2)
    View publishedDivider;
    @Bind(R.id.txtViewCount)
    TextView mTxtViewCount;
    @Bind(R.id.txtRelated)
    TextView txtRelated;
    @Bind(R.id.lvRelatedFeeds)
    ExpandableHeightListView lvRelatedFeeds;

    @Bind(R.id.llDetail)
    ViewGroup llDetail;
    @Bind(R.id.llTrending)
    ViewGroup llTrending;
    @Bind(R.id.player_view)
    SimpleExoPlayerView playerView;
    @Bind(R.id.llRelatedContainer)
    ViewGroup llRelatedContainer;
    @Bind(R.id.txtTrending)
    TextView txtTrending;
    @Bind(R.id.vwTrending)
    View vwTrending;


    /**
     * Used as the intent extra key, not as an id. Callers put the article id under this key, and
     * onCreate reads it back into videoArticleId.
     */
    public static String articleId = "articleId";
    /**
     * The id passed to getArticleDetail for the request.
     */
    public String videoArticleId;
    @Bind(R.id.fabShare)
    FloatingActionButton fabShare;

    /**
     * Holds the session access token when logged in and null otherwise. It is sent as the user
     * argument of the detail request.
     */
    String userId;
    String androidId;
    /**
     * Set only on the ExoPlayer path. A non-null value is what lets onResume rebuild a released
     * player.
     */
    String videoUrl;
    /**
     * Null or empty selects the ExoPlayer path, both in showArticle and in onResume.
     */
    String youtubeVideoId;


    /**
     * Non-null only between initializePlayer and a release. Null means no player currently exists.
     */
    private SimpleExoPlayer player;

    /**
     * C.INDEX_UNSET here means there is no saved position. initializePlayer seeks only when this
     * holds a real window index.
     */
    private int resumeWindow;
    private long resumePosition;

    @Bind(R.id.youtube_player)
    YouTubePlayerView youTubeView;
    /**
     * Filled by storeLikes with a fresh copy of the article's likes.
     */
    ArrayList<LikeData> likes;
    @Bind(R.id.imgFull)
    ImageButton imgFull;

    @OnClick(R.id.imgFull)
    void onVideoClick() {
        // The position is C.TIME_UNSET when the window is not seekable; otherwise it is clamped to at
        // least 0, the same as in savePlayerPosition.
        startActivity(new Intent(this, FullVideoPlayerActivity.class)
                .putExtra("pos", player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition()) : C.TIME_UNSET)
                .putExtra("window", player.getCurrentWindowIndex())
                .putExtra("url", videoUrl));
        // Releasing here also saves the position. When this activity resumes, onResume builds a
        // new player at that spot instead of keeping two players alive.
        releasePlayer();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testing_video);
        ButterKnife.bind(this);

        // Hides the status bar for the whole detail screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoArticleId = getIntent().getStringExtra(articleId);

        // The device's ANDROID_ID goes with every detail request as the device identifier.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        if (UserSession.getInstance().isLoggedIn(this)) {
            userId = UserSession.getInstance().getAccessToken(this);
        } else {
            userId = null;
        }

        // Starts from no saved position, so the first player built for this article plays from its
        // default start.
        resetPlayerPosition();

        loadArticleDetail();
        // Registered after the request is sent. The response arrives asynchronously, so the
        // listener is in place before any content can scroll.
        scrollView.setOnScrollChangedListener(this);
    }

    /**
     * Without network only the no-network dialog appears and nothing is requested. With network,
     * the progress dialog stays up until the callback's success or failure dismisses it.
     */
    public void loadArticleDetail() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<FeedDetailModel> responseCallback = new ResponseCallback<FeedDetailModel>() {
                @Override
                public void success(FeedDetailModel model) {
                    showArticle(model);
                }

                // Runs on every successful response. The player and the saved position are reset
                // before a new one is chosen, so a reload never seeks into the previous video.
                public void showArticle(final FeedDetailModel feedDetail) {
                    DialogHelper.dismissProgressDialog();
                    UiHelper.hideLoading(VideoFeedDetailActivity.this);
                    // The dividers, published date and view count are only made visible once real
                    // data has arrived.
                    viewCountDivider.setVisibility(View.VISIBLE);
                    publishedDivider.setVisibility(View.VISIBLE);
                    mTxtPublished.setVisibility(View.VISIBLE);
                    mTxtViewCount.setVisibility(View.VISIBLE);

                    youtubeVideoId = feedDetail.getData().getYoutubeId();
                    // A video reloaded in place drops the previous one's player and position.
                    releasePlayer();
                    resetPlayerPosition();

                    // A null or empty YouTube id falls back to ExoPlayer, when there is a media
                    // entry to play.
                    if (youtubeVideoId != null && !youtubeVideoId.equalsIgnoreCase("")) {
                        youTubeView.setVisibility(View.VISIBLE);
                        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", VideoFeedDetailActivity.this);
                    } else if (!feedDetail.getData().getMediaData().isEmpty()) {
                        playerView.setVisibility(View.VISIBLE);
                        imgFull.setVisibility(View.VISIBLE);
                        videoUrl = feedDetail.getData().getMediaData().get(0).getFlashUrl();
                        initializePlayer();
                    }

                    // Returns to the top so a freshly shown article starts at its header.
                    scrollView.fullScroll(View.FOCUS_UP);

                    setupWebView();
                    applyWebStyle();

                    Glide.with(VideoFeedDetailActivity.this)
                            .load(feedDetail.getData().getThumbnail())
                            .override(800, 600)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.placeholder_featured_images)
                            .centerCrop()
                            .into(mImgThumbnail);

                    mTxtSection.setText(feedDetail.getData().getMainSection().getTitle());
                    mTxtSection.setBackgroundResource(R.drawable.bg_feed_detail_label);
                    // mutate gives this view its own copy of the drawable, so tinting it with the
                    // section colour does not recolour other views that share the same background
                    // resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) mTxtSection.getBackground().mutate();
                    gradientDrawable.setColor(ColorUtil.parseColor(feedDetail.getData().getMainSection().getColor()));

                    fabShare.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.parseColor(feedDetail.getData().getMainSection().getColor())));

                    fabShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsTracker.getInstance().logScreen("Tap on video detail share", null);
                            // Without a share URL a tap is only logged and nothing is shared.
                            if (feedDetail.getData().getShareURL() != null) {
                                ShareHelper.shareImageWithText(feedDetail.getData().getShortBody(),
                                        feedDetail.getData().getTitle(),
                                        feedDetail.getData().getThumbnail(),
                                        feedDetail.getData().getSmall(),
                                        feedDetail.getData().getShareURL(),
                                        VideoFeedDetailActivity.this);
                            }
                        }
                    });

                    vwTrending.setBackgroundColor(ColorUtil.parseColor(feedDetail.getData().getMainSection().getColor()));
                    txtRelated.setBackgroundColor(ColorUtil.parseColor(feedDetail.getData().getMainSection().getColor()));

                    mTxtViewCount.setText(NumberFormatter.format(feedDetail.getData().getViews()) + " Views");

                    mTxtTitle.setText(feedDetail.getData().getTitle());
                    // publishedAt is parsed first and then formatted for display with this
                    // activity as the context.
                    mTxtPublished.setText(DateFormatter.formatDate(DateFormatter.parseDate(feedDetail.getData().getPublishedAt()), VideoFeedDetailActivity.this));
                    mTxtShortBody.setText(feedDetail.getData().getShortBody());
                    mTxtAuthor.setText(feedDetail.getData().getAuthorName());
                    loadBody(feedDetail.getData().getBody());

                    // Only changes the heading. The trending list below is read only when present.
                    if (feedDetail.getData().getTrending() != null) {
                        txtTrending.setText("Starlight Recommends");
                    }

                    ArrayList<TagModel> tagsData = new ArrayList<>();
                    // Each tag becomes one TagModel bordered in the section colour. For example,
                    // three tags give three models, and the size is logged below.
                    for (int i = 0; i < feedDetail.getData().getTags().size(); i++) {
                        TagModel tagModel = new TagModel();
                        tagModel.setTags(feedDetail.getData().getTags().get(i));
                        tagModel.setBorderColour(feedDetail.getData().getMainSection().getColor());
                        tagsData.add(tagModel);
                    }

                    DebugLog.verbose("SIze", "" + tagsData.size());

                    // Tapping a tag opens search with that tag as the query, background 0, and the
                    // section's colour string.
                    TagAdapter tagAdapter = new TagAdapter(VideoFeedDetailActivity.this, tagsData, new TagAdapter.OnTagClickListener() {
                        @Override
                        public void onTagSelected(String tag) {

                            startActivity(new Intent(VideoFeedDetailActivity.this, SearchResultActivity.class)
                                    .putExtra(SearchResultActivity.EXTRA_QUERY, tag)
                                    .putExtra(SearchResultActivity.EXTRA_BACKGROUND, 0)
                                    .putExtra(SearchResultActivity.EXTRA_COLOR, feedDetail.getData().getMainSection().getColor()));

                        }
                    });


                    LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(VideoFeedDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);

                    rvTags.setLayoutManager(tagsLayoutManager);
                    rvTags.setAdapter(tagAdapter);


                    ArrayList<TrendingData> trendingData = new ArrayList<>();

                    // A null trending list leaves the adapter with an empty list rather than
                    // skipping the adapter.
                    if (feedDetail.getData().getTrending() != null) {
                        for (TrendingData trendingItem : feedDetail.getData().getTrending()) {
                            trendingData.add(trendingItem);
                        }
                    }

                    TrendingAdapter trendingAdapter = new TrendingAdapter(VideoFeedDetailActivity.this, trendingData);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoFeedDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    rvTrending.setLayoutManager(linearLayoutManager);
                    rvTrending.setAdapter(trendingAdapter);

                    ArrayList<RelatedData> relatedData = new ArrayList<>();

                    // getRelated is iterated directly, so this path expects a non-null list.
                    for (RelatedData data : feedDetail.getData().getRelated()) {
                        relatedData.add(data);
                    }

                    RelatedFeedAdapter relatedFeedAdapter = new RelatedFeedAdapter(VideoFeedDetailActivity.this, relatedData);
                    lvRelatedFeeds.setAdapter(relatedFeedAdapter);
                    lvRelatedFeeds.setExpanded(true);
                    ColorUtil.adjustListHeight(lvRelatedFeeds);

                    // An empty related list replaces the section colour set earlier on txtRelated
                    // with verification_dot and shows the three-line placeholder text.
                    if (relatedData.size() == 0) {
                        txtRelated.setBackgroundColor(ContextCompat.getColor(VideoFeedDetailActivity.this, R.color.verification_dot));
                        txtRelated.setText("No\nRelated\nNews");
                    }

                    storeLikes(feedDetail.getData().getLikes());

                    // Tags, trending and related sections appear 500 ms after their adapters are
                    // set, not together with the header.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvTags.setVisibility(View.VISIBLE);
                            llTrending.setVisibility(View.VISIBLE);
                            llRelatedContainer.setVisibility(View.VISIBLE);
                        }
                    }, 500);


                }

                @Override
                public void failure(RestError error) {
                    DialogHelper.dismissProgressDialog();
                    // The dialog's action is empty, so the screen stays as it was before the
                    // request.
                    DialogHelper.showSingleActionDialog(VideoFeedDetailActivity.this, null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {
                        }
                    });
                }
            };
            // The request carries the article id, the device id, the access token or null, and the
            // platform string.
            NetworkAdapter.get(this).getArticleDetail(videoArticleId, androidId, userId, "android", responseCallback);


        } else
            DialogHelper.showNoNetworkDialog(this);
    }

    /**
     * Always replaces likes with a new list. A null argument leaves that list empty and does not
     * update LikeStore.
     */
    private void storeLikes(ArrayList<LikeData> likeData) {
        likes = new ArrayList<>();

        if (likeData != null) {
            for (LikeData data : likeData) {
                likes.add(data);
            }

            LikeStore.getInstance().setLikeData(likes);
        }
    }


    /**
     * JavaScript is enabled because loadBody's onPageFinished recolours the body through a
     * javascript: URL. A long press on an image asks the WebView for the node's href. The WebView
     * posts the message to imageClickHandler with the image address under "src".
     */
    private void setupWebView() {
        articleContentWebView.getSettings().setJavaScriptEnabled(true);
        articleContentWebView.getSettings().setDomStorageEnabled(true);
        articleContentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = articleContentWebView.getHitTestResult();
                DebugLog.verbose("TYPE", "" + result.getType());
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    Message msg = imageClickHandler.obtainMessage();
                    articleContentWebView.requestFocusNodeHref(msg);
                }
                // Returning true consumes every long press, whatever was hit, so the WebView's own
                // long-press handling never runs.
                return true;
            }
        });
    }

    /**
     * Receives the message filled by requestFocusNodeHref. When "src" is missing, no full-image
     * screen is opened.
     */
    private Handler imageClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = (String) msg.getData().get("src");
            if (url != null) {
                startActivity(new Intent(VideoFeedDetailActivity.this, FullImageDetailActivity.class)
                        .putExtra(FullImageDetailActivity.imageUrl, url));
            }
        }
    };

    private void applyWebStyle() {
        NumberFormatter.fixLayout(articleContentWebView);
    }

    /**
     * The client is installed before the content loads, so the first onPageFinished and any link
     * tap already go through it. data must be non-null because it is trimmed.
     */
    private void loadBody(String data) {

        articleContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Sets the body text colour after load by running JavaScript. This depends on
                // setupWebView having enabled JavaScript.
                articleContentWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"#595959\");");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtils.isNetworkAvailable(VideoFeedDetailActivity.this)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                } else {
                    DialogHelper.showNoNetworkDialog(VideoFeedDetailActivity.this);
                }
                return true;
            }
        });
        // A body that is empty or only whitespace hides the WebView instead of loading it.
        if (!TextUtils.isEmpty(data.trim())) {
            articleContentWebView.loadDataWithBaseURL(null, wrapHtmlWithStyle(data), "text/html", "UTF-8", null);
            // -1 means no text size is stored. Any other stored value is applied as the WebView's
            // text zoom percentage.
            if (-1 != PreferencesHelper.getTextSize(this))
                articleContentWebView.getSettings().setTextZoom(PreferencesHelper.getTextSize(this));
            articleContentWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming move events keeps them from reaching the WebView, so it does not
                    // scroll by itself. Taps and other actions still pass through.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
        } else {
            articleContentWebView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the ExoPlayer path reacts here. On the first resume the article has not loaded yet,
        // so videoUrl is null and this is skipped. After coming back from full screen or from the
        // background, the released player is rebuilt from the saved position.
        if (youtubeVideoId == null || youtubeVideoId.equalsIgnoreCase("")) {
            if (videoUrl != null && player == null) {
                initializePlayer();
            }
        }

    }

    /**
     * The hit rect is the scroll view's bounds in its parent. getLocalVisibleRect then reports
     * whether any part of a child shows within it. The share button hides while the related
     * section is on screen, and the full-screen button shows only while the player view is on
     * screen.
     */
    @Override
    public void onScrollChanged(int l, int t) {

        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        if (llRelatedContainer.getLocalVisibleRect(scrollBounds)) {
            fabShare.setVisibility(View.GONE);
        } else
            fabShare.setVisibility(View.VISIBLE);


        if (playerView.getLocalVisibleRect(scrollBounds)) {
            findViewById(R.id.imgFull).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.imgFull).setVisibility(View.GONE);
        }

    }

    /**
     * Prepends a style block that sets the bundled asset font, small size and justified text. It
     * adds opening and closing body tags only when they are missing, and the check ignores case.
     * For example, "<p>Hi</p>" becomes the style block followed by "<body><p>Hi</p></body>".
     */
    public static String wrapHtmlWithStyle(String html) {
        final boolean addStartHtml = !html.toLowerCase().contains("<body>");
        final boolean addEndHtml = !html.toLowerCase().contains("</body");

        return "<style type=\"text/css\">@font-face {font-family: CustomFont;src: url(\"file:///android_asset/fonts/regular.otf\")}body {font-family: CustomFont;font-size: small;text-align: justify;}</style>" +
                (addStartHtml ? "<body>" : "") +
                (html) +
                (addEndHtml ? "</body>" : "");
    }

    /**
     * Saves the position and frees the player whenever the activity leaves the screen. A logged
     * exception does not stop the rest of onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The catch also covers the case where no ExoPlayer exists, such as on the YouTube
            // path or after onStop already released it.
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases without saving the position, since the activity is being destroyed and will not
        // resume.
        if (player != null) {
            player.release();
            player = null;
        }

        super.onDestroy();
    }

    /**
     * The position is saved first because it can only be read from a live player. The null check
     * makes repeated calls harmless, such as onVideoClick followed by onStop.
     */
    private void releasePlayer() {

        if (player != null) {
            savePlayerPosition();
            player.release();
            player = null;
        }
    }

    /**
     * Builds a player with an adaptive track selector and a data source that carries the app's
     * user agent. A videoUrl containing ".m3u8" is played as an HLS stream. Any other URL goes
     * through the extractor source for progressive files such as MP4.
     */
    private void initializePlayer() {

        Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);


        DefaultBandwidthMeter dataSourceBandwidthMeter = new DefaultBandwidthMeter();

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "Starlight"), dataSourceBandwidthMeter);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


        if (videoUrl != null) {

            if (videoUrl.contains(".m3u8")) {
                HlsMediaSource mediaSource =
                        new HlsMediaSource(Uri.parse(videoUrl), dataSourceFactory, mainHandler, null);

                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
                player.setVolume(1.0F);

                playerView.setPlayer(player);

                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                playerView.setUseController(true);

                // Seeks to the saved spot and then re-prepares with resetPosition false, so the
                // seek survives. With no saved spot, resetPosition is true and playback starts at
                // the default position. For example, a player released at 42 s leaves window 0 and
                // 42000 ms, so seekTo(0, 42000) runs.
                boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
                if (haveResumePosition) {
                    player.seekTo(resumeWindow, resumePosition);
                }


                player.prepare(mediaSource, !haveResumePosition, false);
            } else {
                Uri mp4VideoUri = Uri.parse(videoUrl);

                MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri,
                        dataSourceFactory, extractorsFactory, mainHandler, null);

                player.prepare(videoSource);

                player.setPlayWhenReady(true);
                player.setVolume(1.0F);

                playerView.setPlayer(player);

                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                playerView.setUseController(true);

                // Same resume rule as the HLS branch. The source is prepared again with the reset
                // flags after the optional seek.
                boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
                if (haveResumePosition) {
                    player.seekTo(resumeWindow, resumePosition);
                }
                player.prepare(videoSource, !haveResumePosition, false);

            }
        }
    }

    /**
     * Needs a non-null player. A window that cannot be seeked, such as a live stream, stores
     * C.TIME_UNSET, so the later seek goes to that window's default position.
     */
    private void savePlayerPosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = player.isCurrentWindowSeekable()
                ? Math.max(0, player.getCurrentPosition()) : C.TIME_UNSET;
    }

    /**
     * Puts both values back to "no saved position", so the next initializePlayer starts playback
     * fresh.
     */
    private void resetPlayerPosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // cueVideo loads the video without starting it, and play then starts playback straight
        // away.
        youTubePlayer.cueVideo(youtubeVideoId);
        youTubePlayer.play();
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Retries initialization for request code 1 whatever the result code was. The same
        // listener then receives the next success or failure.
        if (requestCode == 1) {
            youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
