/*
 * Shows one article. onCreate reads the articleId extra, binds the views and calls loadArticle.
 * When a network is available, the article is fetched through NetworkAdapter, saved in
 * OfflineCache and drawn by onFeedLoaded. Without a network, a cached copy is drawn by
 * populateFeed, or a no-network dialog appears. Both fill paths do the same work: configure the
 * WebView, load the wrapped HTML body, build the tag, trending and related lists, store likes in
 * LikeStore, and reveal the lower sections 500 ms later. While the page scrolls, onScrollChanged
 * hides the share button once the related section is on screen and hides the banner ad while the
 * thumbnail is on screen.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.feed_detail.FullImageDetailActivity;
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
import com.telvolix.ui.store.OfflineCache;
import com.telvolix.ui.widgets.ExpandableHeightListView;
import com.telvolix.ui.widgets.ObservableScrollView;

import java.util.ArrayList;

public class FeedDetailActivityNew extends BaseActivityNew implements ObservableScrollView.OnScrollChangedListener {

  /**
   * Intent extra keys that callers use to pass the article id, list position and launch source;
   * onCreate reads all three.
   */
  public static String articleIdKey = "articleId";
  public static String positionKey = "position";
  public static String launchingFromKey = "launchingFrom";
  @Bind(R.id.imgThumbnail) ImageView mImgThumbnail;
  @Bind(R.id.txtSection) TextView mTxtSection;
  @Bind(R.id.txtViewCount) TextView mTxtViewCount;
  @Bind(R.id.txtTitle) TextView mTxtTitle;
  @Bind(R.id.txtShortBody) TextView mTxtShortBody;
  @Bind(R.id.article_detail_web_view) WebView articleContentWebView;
  @Bind(R.id.txtAuthor) TextView mTxtAuthor;
  @Bind(R.id.txtPublished) TextView mTxtPublished;
  @Bind(R.id.v1) View viewCountDivider;
  @Bind(R.id.v2) View publishedDivider;
  @Bind(R.id.txtRelated) TextView txtRelated;
  @Bind(R.id.lvRelatedFeeds) ExpandableHeightListView lvRelatedFeeds;
  @Bind(R.id.scrollView) ObservableScrollView scrollView;
  @Bind(R.id.llRelatedContainer) ViewGroup llRelatedContainer;
  /**
   * Read from the intent with a default of 0 when the caller passed no position.
   */
  int articlePosition;
  String articleId;
  String launchingFrom;
  @Bind(R.id.llContainer) ViewGroup llContainer;
  @Bind(R.id.llDetail) ViewGroup llDetail;
  @Bind(R.id.llTrending) ViewGroup llTrending;
  @Bind(R.id.rvTrending) RecyclerView rvTrending;
  @Bind(R.id.rvTags) RecyclerView rvTags;
  @Bind(R.id.txtTrending) TextView txtTrending;
  /**
   * Rebuilt by saveLikes on each load; it holds the likes of the article shown last.
   */
  ArrayList<LikeData> likes;
  @Bind(R.id.vwTrending) View vwTrending;
  @Bind(R.id.adView) AdView adView;
  @Bind(R.id.fabShare) FloatingActionButton fabShare;
  /**
   * Created in onCreate on the main looper; runDelayed posts pendingRunnable through it.
   */
  private Handler handler;
  private Runnable pendingRunnable;
  private InterstitialAd interstitialAd;
  /**
   * Receives the Message that WebView.requestFocusNodeHref fills after a long press on an image.
   * That call puts the image address under the "src" key of the message data. When the key is
   * present, its value opens FullImageDetailActivity; when it is absent, nothing happens.
   */
  private Handler imageClickHandler = new Handler() {
    @Override
    public void handleMessage(android.os.Message msg) {
      String url = (String) msg.getData().get("src");
      if (url != null) {
        FeedDetailActivityNew.this.startActivity(
            new Intent(FeedDetailActivityNew.this, FullImageDetailActivity.class).putExtra(
                FullImageDetailActivity.imageUrl, url));
      }
    }
  };

  void onAdFinished() {
  }

  /**
   * Posts pendingRunnable with a 1 ms delay on the main-looper handler. Each fill path calls it
   * from a timer 3000 ms after drawing the article.
   */
  public void runDelayed() {
    handler.postDelayed(pendingRunnable, 1);
  }

  /**
   * The order of steps matters: the layout must be inflated before ButterKnife.bind, and articleId
   * and handler must be set before loadArticle, whose callbacks use both.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_feed_detail_new);

    ButterKnife.bind(this);

    articleId = getIntent().getStringExtra(articleIdKey);

    articlePosition = getIntent().getIntExtra(positionKey, 0);
    try {
      launchingFrom = getIntent().getStringExtra(launchingFromKey);
    } catch (Exception e) {
      e.printStackTrace();
    }
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    // Set the AdListener.
    interstitialAd.setAdListener(new AdListener() {
      @Override public void onAdClosed() {
        super.onAdClosed();
        onAdFinished();
      }
    });
    handler = new Handler(Looper.getMainLooper());
    onAdFinished();
    loadArticle();
    // The scroll listener is registered only after the article load has started; scroll events
    // then drive onScrollChanged.
    scrollView.setOnScrollChangedListener(this);
  }

  /**
   * Picks the source of the article. With a network, it makes an asynchronous request and fills
   * the views in onFeedLoaded. Without one, it fills them from OfflineCache if a copy exists, or
   * shows a no-network dialog.
   */
  public void loadArticle() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      // The progress dialog opened here is dismissed in both success and failure, so every request
      // closes it.
      DialogHelper.showProgressDialog(FeedDetailActivityNew.this, true);
      ResponseCallback<FeedDetailModel> responseCallback =
          new ResponseCallback<FeedDetailModel>() {
            @Override public void success(FeedDetailModel feedDetailModel) {
              onFeedLoaded(feedDetailModel);
            }

            // Draws a freshly fetched article. The steps match populateFeed, except that this one
            // also dismisses the loading UI, caches the article and shares the article's image
            // along with its text.
            public void onFeedLoaded(final FeedDetailModel feedDetail) {
              DialogHelper.dismissProgressDialog();
              UiHelper.hideLoading(FeedDetailActivityNew.this);
              // The article is cached under its own _id. The offline branch later looks it up with
              // the articleId taken from the intent.
              OfflineCache.markArticleViewed(FeedDetailActivityNew.this, feedDetail.getData().get_id());
              OfflineCache.saveArticle(feedDetail.getData().get_id(), feedDetail, FeedDetailActivityNew.this);
              // The publish date, the view count and their dividers are switched to visible here;
              // the offline branch does the same before calling populateFeed.
              mTxtPublished.setVisibility(View.VISIBLE);
              mTxtViewCount.setVisibility(View.VISIBLE);
              viewCountDivider.setVisibility(View.VISIBLE);
              publishedDivider.setVisibility(View.VISIBLE);
              scrollView.fullScroll(View.FOCUS_UP);
              loadAdView(adView);
              // configureWebView enables JavaScript, which the onPageFinished handler set in
              // loadBody needs in order to recolor the body text.
              configureWebView();
              fixWebViewLayout();
              // Glide loads the thumbnail at 800x600, center-cropped, and keeps both the source
              // and the resized result in its disk cache. Any exception during this setup is only
              // logged, so the rest of the article is still drawn.
              try {
                Glide.with(FeedDetailActivityNew.this)
                    .load(feedDetail.getData().getThumbnail())
                    .override(800,600)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder_featured_images)
                    .centerCrop()
                    .into(mImgThumbnail);
              } catch (Exception e) {
                e.printStackTrace();
              }
              mTxtSection.setText(feedDetail.getData().getMainSection().getTitle());
              mTxtSection.setBackgroundResource(R.drawable.bg_feed_detail_label);
              // The background is set from the resource and then mutated, so recoloring it with
              // the section color changes only this label and not other drawables loaded from the
              // same resource.
              GradientDrawable gradientDrawable = (GradientDrawable) mTxtSection.getBackground().mutate();
              gradientDrawable.setColor(ColorUtil.parseColor(feedDetail.getData().getMainSection().getColor()));
              fabShare.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.parseColor(feedDetail
                  .getData()
                  .getMainSection()
                  .getColor())));
              fabShare.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  AnalyticsTracker.getInstance().logScreen("Tap on video detail share",null);
                  // Sharing happens only when the article has a share URL; this online path passes
                  // the short body, title, thumbnail and small image to ShareHelper.
                  if (feedDetail.getData().getShareURL() != null) {
                    ShareHelper.shareImageWithText(feedDetail.getData().getShortBody(),
                        feedDetail.getData().getTitle(),
                        feedDetail.getData().getThumbnail(),
                        feedDetail.getData().getSmall(),
                        feedDetail.getData().getShareURL(), FeedDetailActivityNew.this);
                  }
                }
              });

              vwTrending.setBackgroundColor(ColorUtil.parseColor(feedDetail.getData()
                  .getMainSection()
                  .getColor()));
              txtRelated.setBackgroundColor(ColorUtil.parseColor(feedDetail.getData()
                  .getMainSection()
                  .getColor()));
              // The view count goes through NumberFormatter and gets " Views" appended.
              mTxtViewCount.setText(
                  NumberFormatter.format(feedDetail.getData().getViews()) + " Views");
              mTxtTitle.setText(feedDetail.getData().getTitle());
              mTxtPublished.setText(DateFormatter.formatDate(
                  DateFormatter.parseDate(feedDetail.getData().getPublishedAt()),
                  FeedDetailActivityNew.this));
              mTxtShortBody.setText(feedDetail.getData().getShortBody());
              mTxtAuthor.setText(feedDetail.getData().getAuthorName());

              if (feedDetail.getData().getUserLike() == 0) {
              }
              loadBody(feedDetail.getData().getBody());
              // The trending heading text is set only when the model has a trending list;
              // otherwise the layout's text stays.
              if (feedDetail.getData().getTrending() != null) {
                txtTrending.setText("SpotboyE Recommends");
              }
              //  send tags
              ArrayList<TagModel> tagsData = new ArrayList<>();
              // Builds one TagModel per tag, each with the section color as its border. getTags()
              // and getRelated() are used without a null check here, unlike getTrending().
              for (int i = 0; i < feedDetail.getData().getTags().size(); i++) {
                TagModel tagModel = new TagModel();
                tagModel.setTags(feedDetail.getData().getTags().get(i));
                tagModel.setBorderColour(feedDetail.getData().getMainSection().getColor());
                tagsData.add(tagModel);
              }
              DebugLog.verbose("SIze",tagsData.size()+"");
              // Tapping a tag opens SearchResultActivity with the tag as the query, a background
              // value of 0 and the section color.
              TagAdapter tagAdapter = new TagAdapter(FeedDetailActivityNew.this, tagsData, new TagAdapter.OnTagClickListener() {
                @Override public void onTagSelected(String tag) {
                  startActivity(new Intent(FeedDetailActivityNew.this, SearchResultActivity.class)
                      .putExtra(
                          SearchResultActivity.EXTRA_QUERY,
                          tag
                      )
                      .putExtra(SearchResultActivity.EXTRA_BACKGROUND,0)
                      .putExtra(SearchResultActivity.EXTRA_COLOR,
                          feedDetail.getData().getMainSection().getColor()));
                }
              });
              LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(FeedDetailActivityNew.this, LinearLayoutManager.HORIZONTAL, false);
              rvTags.setLayoutManager(tagsLayoutManager);
              rvTags.setAdapter(tagAdapter);
              //  send trending stories
              ArrayList<TrendingData> trendingData = new ArrayList<>();
              // A null trending list leaves trendingData empty, so the trending RecyclerView gets
              // an empty adapter instead of none.
              if (feedDetail.getData().getTrending() != null) {
                for (TrendingData trendingItem : feedDetail.getData().getTrending()) {
                  trendingData.add(trendingItem);
                }
              }
              TrendingAdapter trendingAdapter = new TrendingAdapter(FeedDetailActivityNew.this, trendingData);
              LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeedDetailActivityNew.this, LinearLayoutManager.HORIZONTAL, false);
              rvTrending.setLayoutManager(linearLayoutManager);
              rvTrending.setAdapter(trendingAdapter);
              //  send related feeds data
              ArrayList<RelatedData> relatedData = new ArrayList<>();
              for (RelatedData data : feedDetail.getData().getRelated()) {
                relatedData.add(data);
              }
              lvRelatedFeeds.setAdapter(
                  new RelatedFeedAdapter(FeedDetailActivityNew.this, relatedData));
              // The list is expanded and its height adjusted after the adapter is set, so the
              // height is based on the rows just supplied.
              lvRelatedFeeds.setExpanded(true);
              ColorUtil.adjustListHeight(lvRelatedFeeds);
              // With no related articles, the related label switches to the verification_dot color
              // and reads "No Related News" over three lines.
              if (relatedData.size() == 0) {
                txtRelated.setBackgroundColor(ContextCompat.getColor(
                    FeedDetailActivityNew.this,
                    R.color.verification_dot));
                txtRelated.setText("No\nRelated\nNews");
              }
              saveLikes(feedDetail.getData().getLikes());

              mImgThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  FeedDetailActivityNew.this.startActivity(
                      new Intent(FeedDetailActivityNew.this, FullImageDetailActivity.class).putExtra(
                          FullImageDetailActivity.imageUrl, feedDetail.getData().getThumbnail()));
                }
              });
              // After 500 ms, reveals the tag, trending and related sections. The Handler is bound
              // to the calling thread's looper, so the reveal runs on that thread.
              new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                  rvTags.setVisibility(View.VISIBLE);
                  llTrending.setVisibility(View.VISIBLE);
                  llRelatedContainer.setVisibility(View.VISIBLE);
                }
              }, 500);
              // After 3000 ms, hands off to runDelayed.
              new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                  runDelayed();
                }
              }, 3000);
            }

            // Shows the server's error message in a single-button dialog whose action does
            // nothing.
            @Override public void failure(RestError restError) {
              DialogHelper.dismissProgressDialog();
              DialogHelper.showSingleActionDialog(FeedDetailActivityNew.this,
                  null,
                  restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                    @Override public void onAction() {
                    }
                  });
            }
          };

      // Sends the article id, the device and user ids from BaseActivityNew, and the platform
      // string "android"; the result arrives in success or failure.
      NetworkAdapter.get(this)
          .getArticleDetail(articleId, getAndroidId(), getLoggedInUserId(), "android",
              responseCallback);
    } else {
      if (OfflineCache.isArticleCached(articleId, this)) {
        mTxtPublished.setVisibility(View.VISIBLE);
        mTxtViewCount.setVisibility(View.VISIBLE);
        viewCountDivider.setVisibility(View.VISIBLE);
        publishedDivider.setVisibility(View.VISIBLE);
        populateFeed(OfflineCache.loadArticle(articleId,
            FeedDetailActivityNew.this));
      } else {
        DialogHelper.showNoNetworkDialog(FeedDetailActivityNew.this);
      }
    }
  }

  /**
   * Always replaces likes with a new list. LikeStore is updated only when likeData is not null; a
   * null input leaves likes empty and the store unchanged.
   */
  private void saveLikes(ArrayList<LikeData> likeData) {
    likes = new ArrayList<>();
    if (likeData != null) {
      for (LikeData data : likeData) {
        likes.add(data);
      }
      LikeStore.getInstance().setLikeData(likes);
    }
  }

  /**
   * Turns on JavaScript and DOM storage, and routes long presses on images to imageClickHandler
   * through requestFocusNodeHref.
   */
  private void configureWebView() {
    articleContentWebView.getSettings().setJavaScriptEnabled(true);
    articleContentWebView.getSettings().setDomStorageEnabled(true);
    articleContentWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        // handle long click
        WebView.HitTestResult result = articleContentWebView.getHitTestResult();

        DebugLog.verbose("TYPE", result.getType() + "");
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
          // handle imageview long presses...
          Message msg = imageClickHandler.obtainMessage();
          articleContentWebView.requestFocusNodeHref(msg);
        }
        // Returning true consumes every long press, image or not, so the WebView's own long-press
        // handling never runs.
        return true;
      }
    });
  }

  private void fixWebViewLayout() {
    NumberFormatter.fixLayout(articleContentWebView);
  }

  /**
   * Installs the WebViewClient before loading the body, so its callbacks apply to the first page
   * load.
   */
  private void loadBody(String body) {
    articleContentWebView.setWebViewClient(new WebViewClient() {
      // When the page finishes, injects script that sets the body text color to #595959; this
      // works only because configureWebView enabled JavaScript first.
      @Override public void onPageFinished(WebView view, String url) {
        String js = "javascript:document.body.style.setProperty(\"color\", \"#595959\");";
        articleContentWebView.loadUrl(js);
      }

      // Every link the user taps is handled here, and returning true keeps the WebView from
      // navigating itself. Online, a URL ending in ".img" after trimming and lowercasing opens the
      // full-image screen; for example, "photo.IMG " matches. Any other URL goes to an ACTION_VIEW
      // intent, and a missing handler app is only logged. Offline, the no-network dialog is shown
      // instead.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (NetworkUtils.isNetworkAvailable(FeedDetailActivityNew.this)) {
          Intent intent = null;
          try {
            if (url.trim().toLowerCase().endsWith(".img")) {
              FeedDetailActivityNew.this.startActivity(
                  new Intent(FeedDetailActivityNew.this, FullImageDetailActivity.class).putExtra(
                      FullImageDetailActivity.imageUrl, url));
            } else {
              intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              FeedDetailActivityNew.this.startActivity(intent);
            }
          } catch (ActivityNotFoundException e) {
            e.printStackTrace();
          }
        } else {
          DialogHelper.showNoNetworkDialog(FeedDetailActivityNew.this);
        }
        return true;
      }
    });

    // The body must not be null, because trim is called on it. An empty or whitespace-only body
    // hides the WebView instead of loading it.
    if (!TextUtils.isEmpty(body.trim())) {
      articleContentWebView.loadDataWithBaseURL(null, wrapHtml(body), "text/html", "UTF-8", null);
      // A stored text size of -1 means no preference, so the default zoom stays; any other value
      // is applied as the WebView's text zoom percentage.
      if (-1 != PreferencesHelper.getTextSize(this)) {
        articleContentWebView.getSettings().setTextZoom(PreferencesHelper.getTextSize(this));
      }
      // Move events are consumed before the WebView handles them, so the page does not scroll
      // inside itself. Taps and long presses still reach it.
      articleContentWebView.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          return event.getAction() == MotionEvent.ACTION_MOVE;
        }
      });
    } else {
      articleContentWebView.setVisibility(View.GONE);
    }
  }

  /**
   * Gets the scroll view's hit rectangle and tests whether any part of each watched view lies
   * inside it. When the related section shows, the share button hides; when the thumbnail shows,
   * the banner ad hides. When they leave, both come back.
   */
  @Override public void onScrollChanged(int l, int t) {
    Rect scrollBounds = new Rect();
    scrollView.getHitRect(scrollBounds);
    if (llRelatedContainer.getLocalVisibleRect(scrollBounds)) {
      fabShare.setVisibility(View.GONE);
    } else {
      fabShare.setVisibility(View.VISIBLE);
    }
    if (mImgThumbnail.getLocalVisibleRect(scrollBounds)) {
      adView.setVisibility(View.GONE);
    } else {
      adView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Resumes the WebView together with the activity; onStop pauses it again.
   */
  @Override protected void onResume() {
    super.onResume();
    articleContentWebView.onResume();
  }

  @Override protected void onStop() {
    super.onStop();
    articleContentWebView.onPause();
  }

  /**
   * Adds a body opening or closing tag only when the HTML lacks one. For example, "<p>Hi</p>"
   * becomes the style block followed by "<body><p>Hi</p></body>". Only the exact text "<body>"
   * counts as an opening tag, so a body tag that has attributes is not detected.
   */
  public static String wrapHtml(String html) {
    boolean addBodyStart = !html.toLowerCase().contains("<body>");
    boolean addBodyEnd = !html.toLowerCase().contains("</body");

    // The style block loads the font from the app's assets at fonts/regular.otf and sets small,
    // justified body text.
    return "<style type=\"text/css\">@font-face {font-family: CustomFont;src: url(\"file:///android_asset/fonts/regular.otf\")}body {font-family: CustomFont;font-size: small;text-align: justify;}</style>"
        + (addBodyStart ? "<body>" : "") + html + (addBodyEnd ? "</body>" : "");
  }

  /**
   * Draws a cached article when offline, with the same steps as onFeedLoaded. It has no progress
   * dialog to dismiss and does not re-cache the article. Its caller makes the publish date and
   * view count visible first.
   */
  private void populateFeed(final FeedDetailModel feedDetail) {
    scrollView.fullScroll(View.FOCUS_UP);
    loadAdView(adView);
    configureWebView();
    fixWebViewLayout();
    try {
      Glide.with(this)
          .load(feedDetail.getData().getThumbnail())
          .override(800,600)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(R.drawable.placeholder_featured_images)
          .centerCrop()
          .into(mImgThumbnail);
    } catch (Exception e) {
      e.printStackTrace();
    }
    mTxtSection.setText(feedDetail.getData().getMainSection().getTitle());
    mTxtSection.setBackgroundResource(R.drawable.bg_feed_detail_label);
    GradientDrawable gradientDrawable = (GradientDrawable) mTxtSection.getBackground().mutate();
    gradientDrawable.setColor(ColorUtil.parseColor(feedDetail.getData().getMainSection().getColor()));
    fabShare.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.parseColor(feedDetail
        .getData()
        .getMainSection()
        .getColor())));
    fabShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AnalyticsTracker.getInstance().logScreen("Tap on video detail share",null);
        // Offline sharing sends only the title and the share URL as text, with no image.
        if (feedDetail.getData().getShareURL() != null)
          ShareHelper.shareTextWithTitle(feedDetail.getData().getTitle() + "\n" + feedDetail.getData().getShareURL(), feedDetail.getData().getTitle(), FeedDetailActivityNew.this);
      }
    });

    vwTrending.setBackgroundColor(ColorUtil.parseColor(feedDetail.getData()
        .getMainSection()
        .getColor()));
    txtRelated.setBackgroundColor(ColorUtil.parseColor(feedDetail.getData()
        .getMainSection()
        .getColor()));
    mTxtViewCount.setText(
        NumberFormatter.format(feedDetail.getData().getViews()) + " Views");
    mTxtTitle.setText(feedDetail.getData().getTitle());
    mTxtPublished.setText(DateFormatter.formatDate(
        DateFormatter.parseDate(feedDetail.getData().getPublishedAt()),
        FeedDetailActivityNew.this));
    mTxtShortBody.setText(feedDetail.getData().getShortBody());
    mTxtAuthor.setText(feedDetail.getData().getAuthorName());

    if (feedDetail.getData().getUserLike() == 0) {
    }
    loadBody(feedDetail.getData().getBody());
    if (feedDetail.getData().getTrending() != null) {
      txtTrending.setText("SpotboyE Recommends");
    }
    //  send tags
    ArrayList<TagModel> tagsData = new ArrayList<>();
    for (int i = 0; i < feedDetail.getData().getTags().size(); i++) {
      TagModel tagModel = new TagModel();
      tagModel.setTags(feedDetail.getData().getTags().get(i));
      tagModel.setBorderColour(feedDetail.getData().getMainSection().getColor());
      tagsData.add(tagModel);
    }
    DebugLog.verbose("SIze",tagsData.size()+"");
    TagAdapter tagAdapter = new TagAdapter(FeedDetailActivityNew.this, tagsData, new TagAdapter.OnTagClickListener() {
      @Override public void onTagSelected(String tag) {
        startActivity(new Intent(FeedDetailActivityNew.this, SearchResultActivity.class)
            .putExtra(
                SearchResultActivity.EXTRA_QUERY,
                tag
            )
            .putExtra(SearchResultActivity.EXTRA_BACKGROUND,0)
            .putExtra(SearchResultActivity.EXTRA_COLOR,
                feedDetail.getData().getMainSection().getColor()));
      }
    });
    LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(FeedDetailActivityNew.this, LinearLayoutManager.HORIZONTAL, false);
    rvTags.setLayoutManager(tagsLayoutManager);
    rvTags.setAdapter(tagAdapter);
    //  send trending stories
    ArrayList<TrendingData> trendingData = new ArrayList<>();
    if (feedDetail.getData().getTrending() != null) {
      for (TrendingData trendingItem : feedDetail.getData().getTrending()) {
        trendingData.add(trendingItem);
      }
    }
    TrendingAdapter trendingAdapter = new TrendingAdapter(FeedDetailActivityNew.this, trendingData);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeedDetailActivityNew.this, LinearLayoutManager.HORIZONTAL, false);
    rvTrending.setLayoutManager(linearLayoutManager);
    rvTrending.setAdapter(trendingAdapter);
    //  send related feeds data
    ArrayList<RelatedData> relatedData = new ArrayList<>();
    for (RelatedData data : feedDetail.getData().getRelated()) {
      relatedData.add(data);
    }
    lvRelatedFeeds.setAdapter(
        new RelatedFeedAdapter(FeedDetailActivityNew.this, relatedData));
    lvRelatedFeeds.setExpanded(true);
    ColorUtil.adjustListHeight(lvRelatedFeeds);
    if (relatedData.size() == 0) {
      txtRelated.setBackgroundColor(ContextCompat.getColor(
          FeedDetailActivityNew.this,
          R.color.verification_dot));
      txtRelated.setText("No\nRelated\nNews");
    }
    saveLikes(feedDetail.getData().getLikes());

    mImgThumbnail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        FeedDetailActivityNew.this.startActivity(
            new Intent(FeedDetailActivityNew.this, FullImageDetailActivity.class).putExtra(
                FullImageDetailActivity.imageUrl, feedDetail.getData().getThumbnail()));
      }
    });
    // After 500 ms, reveals the tag, trending and related sections, as the online path does.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        rvTags.setVisibility(View.VISIBLE);
        llTrending.setVisibility(View.VISIBLE);
        llRelatedContainer.setVisibility(View.VISIBLE);
      }
    }, 500);
    // After 3000 ms, calls runDelayed, matching the online path.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        runDelayed();

      }
    }, 3000);
  }
}
