/*
 * Shows one photo article. onCreate reads the article's id from the intent, and loadFeedDetail
 * either fetches the article from the network or, when offline, reads a cached copy. Both paths
 * fill the ScrollGalleryView through showGallery, which builds one MediaInfo with a
 * PicassoMediaLoader for each media item. Both then set the author text and the like icon, and
 * attach the like, comment and share listeners. A successful fetch is also marked viewed and saved
 * to OfflineCache, and this is what lets the offline path find the article on a later launch. The
 * like handler sends a request only for a logged-in user with network, and sets the heart from the
 * server's reply message.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.comments.FBCommentActivity;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.dashboard.MediaData;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.models.like_article.LikeArticleParamModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.OfflineCache;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NavigationHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.ShareHelper;
import com.telvolix.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseActivityNew {

    /**
     * Key of the intent extra that carries the article id read in onCreate.
     */
    public static String photoId = "photoId";
    /**
     * Article id taken from the intent; it is null when the extra is missing, and it is then
     * passed as it is to both the fetch and the cache lookup.
     */
    private String galleryId;

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.scroll_gallery_view)
    ScrollGalleryView scrollGalleryView;
    @Bind(R.id.txtAuthor)
    TextView mTxtAuthor;
    @Bind(R.id.imgBtnShare)
    ImageButton mImgBtnShare;
    @Bind(R.id.imgBtnLike)
    ImageButton mImgBtnLike;
    @Bind(R.id.imgBtnComment)
    ImageButton mImgBtnComment;
    @Bind(R.id.llContainer)
    ViewGroup llContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_new);
        // Must follow setContentView, because binding looks up views in the layout that
        // setContentView inflated.
        ButterKnife.bind(this);
        // Read before loadFeedDetail, which uses it for both the request and the offline cache
        // lookup.
        galleryId = getIntent().getStringExtra(photoId);
        loadFeedDetail();
    }


    /**
     * Picks the data source once, at the time of the call: with network it shows a progress dialog
     * and requests the gallery feed; without it, it uses the cached article or shows a no-network
     * dialog.
     */
    private void loadFeedDetail() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Closed again in both success and failure, so the dialog does not outlive the
            // request.
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<FeedDetailModel> callback = new ResponseCallback<FeedDetailModel>() {
                @Override
                public void success(final FeedDetailModel feedDetail) {
                    handleFeedDetail(feedDetail);
                }

                // Hides the progress UI, caches the article, then builds the same screen that
                // bindFeedDetail builds for the offline path, except that share here sends an
                // image with its text.
                public void handleFeedDetail(final FeedDetailModel feedDetail) {
                    DialogHelper.dismissProgressDialog();
                    UiHelper.hideLoading(PhotoGalleryActivity.this);
                    // The entry is saved under the article's _id, but the offline branch looks it
                    // up by galleryId. It is found only when the two values are equal.
                    OfflineCache.markArticleViewed(PhotoGalleryActivity.this, feedDetail.getData().get_id());
                    // Saving the full response here is what lets a later offline launch show the
                    // article without any request.
                    OfflineCache.saveArticle(feedDetail.getData().get_id(),feedDetail,PhotoGalleryActivity.this);

                    showGallery(feedDetail);
                    mTxtAuthor.setText(feedDetail.getData().getAuthorName());
                    // Any nonzero userLike counts as liked: 0 gives the white heart, and 1 or any
                    // other value gives the red one.
                    if (feedDetail.getData().getUserLike() == 0) {
                        mImgBtnLike.setImageResource(R.drawable.heart_white);
                    } else {
                        mImgBtnLike.setImageResource(R.drawable.heart_red);
                    }

                    // The listeners capture this feedDetail, so every tap acts on the article from
                    // this response.
                    mImgBtnLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged before the login and network checks, so taps that end up
                            // sending nothing are counted too.
                            AnalyticsTracker.getInstance().logScreen("Tap on photo detail like",null);
                            LikeArticleParamModel likeArticleParamModel = new LikeArticleParamModel();
                            likeArticleParamModel.setUserId(getLoggedInUserId());
                            likeArticleParamModel.setDeviceId(getAndroidId());
                            likeArticleParamModel.setDeviceType("android");
                            // The article id comes from the response data, not from the intent's
                            // galleryId.
                            likeArticleParamModel.setArticleId(feedDetail.getData().get_id());

                            // The request object above is built even for a logged-out user; it is
                            // sent only when both this check and the network check pass.
                            if (UserSession.getInstance().isLoggedIn(PhotoGalleryActivity.this)) { //User is Logged In
                                if (NetworkUtils.isNetworkAvailable(PhotoGalleryActivity.this)) { //Internet is available
                                    // Each tap with network starts its own request and progress
                                    // dialog; the server's reply, not the tap, decides the heart's
                                    // color.
                                    DialogHelper.showProgressDialog(PhotoGalleryActivity.this, true);


                                    ResponseCallback<GenericResponse<GenericMessageModel>> callback = new ResponseCallback<GenericResponse<GenericMessageModel>>() {

                                        @Override
                                        public void success(final GenericResponse<GenericMessageModel> likeResponse) {
                                            handleLikeResponse(likeResponse);
                                        }

                                        // Closes the dialog opened for this tap before the heart
                                        // is updated.
                                        public void handleLikeResponse(GenericResponse<GenericMessageModel> likeResponse) {
                                            DialogHelper.dismissProgressDialog();
                                            // A case-insensitive match on "liked" turns the heart
                                            // red; any other message turns it white, so an unlike
                                            // reply such as "unliked" shows white.
                                            if (likeResponse.getData().getMessage().equalsIgnoreCase("liked")) {
                                                mImgBtnLike.setImageResource(R.drawable.heart_red);
                                            } else{
                                                mImgBtnLike.setImageResource(R.drawable.heart_white);
                                            }
                                        }

                                        @Override
                                        public void failure(final RestError restError) {
                                            DialogHelper.dismissProgressDialog();
                                            // The empty action leaves the heart as it was; the
                                            // dialog only shows the server's error text.
                                            DialogHelper.showSingleActionDialog(PhotoGalleryActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                                @Override
                                                public void onAction() {
                                                }
                                            });
                                        }
                                    };
                                    NetworkAdapter.get(PhotoGalleryActivity.this).likeArticle(likeArticleParamModel, callback);
                                } else { //Internet Not Available
                                    DialogHelper.showNoNetworkDialog(PhotoGalleryActivity.this);
                                }

                            } else {//User is Logged Out..Show Login
                                // A logged-out user gets a snackbar on llContainer whose Ok action
                                // opens the login screen; no request is made.
                                Snackbar.make(llContainer, "Please Login in to continue", Snackbar.LENGTH_LONG)
                                        .setAction("Ok", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                NavigationHelper.openLoginScreen(PhotoGalleryActivity.this);
                                            }
                                        }).show();
                            }
                        }
                    });
                    mImgBtnComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.getInstance().logScreen("Tap on photo detail comment",null);
                            // The comment screen receives the article's share URL as its only
                            // extra.
                            startActivity(new Intent(PhotoGalleryActivity.this, FBCommentActivity.class).putExtra(FBCommentActivity.urlExtra, feedDetail.getData().getShareURL()));
                            overridePendingTransition(R.anim.slide_up, R.anim.stay);

                        }
                    });
                    mImgBtnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.getInstance().logScreen("Tap on photo detail share",null);
                            // With no share URL the tap is logged, but nothing is shared.
                            if (feedDetail.getData().getShareURL() != null) {
                                // Passes the title, thumbnail, small image and URL, so the share
                                // can carry an image; the offline path shares text only.
                                ShareHelper.shareImageWithText("", feedDetail.getData().getTitle(),feedDetail.getData().getThumbnail(),feedDetail.getData().getSmall(), feedDetail.getData().getShareURL(), PhotoGalleryActivity.this);
                            }
                        }
                    });
                }

                @Override
                public void failure(final RestError restError) {
                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(PhotoGalleryActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };
            // galleryId holds the article id read from the intent in onCreate.
            NetworkAdapter.get(this).getPhotoGalleryFeed(galleryId, getAndroidId(), getLoggedInUserId(), "android", callback);
        }else {
            // Offline, a cached copy is used only if one exists for galleryId; bindFeedDetail
            // draws it without showing progress and without saving it again.
            if (OfflineCache.isArticleCached(galleryId,PhotoGalleryActivity.this)){
                bindFeedDetail(OfflineCache.loadArticle(galleryId,PhotoGalleryActivity.this));
            }else {
                DialogHelper.showNoNetworkDialog(PhotoGalleryActivity.this);
            }
        }


    }

    /**
     * Wraps each media item in a MediaInfo whose PicassoMediaLoader gets that item and the
     * article's small image URL, then hands them all to the gallery in one addMedia call; three
     * media items give three entries, in the same order.
     */
    private void showGallery(final FeedDetailModel feedDetail) {

        ArrayList<MediaData> mediaItems = new ArrayList<>();
        // getMedia must not be null, or the for-each throws; an empty list adds no entries.
        for (MediaData media : feedDetail.getData().getMedia()) {
            mediaItems.add(media);
        }
        // Sized to the item count, since each media item becomes exactly one entry.
        List<MediaInfo> infos = new ArrayList<>(mediaItems.size());

        for (MediaData media : mediaItems) {

            infos.add(MediaInfo.create(new PicassoMediaLoader(media, feedDetail.getData().getSmall())));
        }
        scrollGalleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);

        // Each setter returns the view so the calls chain; size, zoom and the fragment manager are
        // set before addMedia, which comes last.
        scrollGalleryView
                .setThumbnailSize(200)
                .setZoom(true)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(infos);
    }

    /**
     * Attached to the back image through the view binder, which calls this from a debounced click
     * listener.
     */
    @OnClick(R.id.imgBack)
    void goBack() {
        finish();
    }

    /**
     * Offline counterpart of handleFeedDetail: it draws the cached article with the same gallery,
     * author, heart, like and comment handlers, but its share sends the title and URL as text.
     */
    private void bindFeedDetail(final FeedDetailModel feedDetail) {
        showGallery(feedDetail);
        mTxtAuthor.setText(feedDetail.getData().getAuthorName());
        if (feedDetail.getData().getUserLike() == 0) {
            mImgBtnLike.setImageResource(R.drawable.heart_white);
        } else {
            mImgBtnLike.setImageResource(R.drawable.heart_red);
        }

        mImgBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logScreen("Tap on photo detail like",null);
                LikeArticleParamModel likeArticleParamModel = new LikeArticleParamModel();
                likeArticleParamModel.setUserId(getLoggedInUserId());
                likeArticleParamModel.setDeviceId(getAndroidId());
                likeArticleParamModel.setDeviceType("android");
                // As in the online handler, the id comes from the article data, here the cached
                // copy.
                likeArticleParamModel.setArticleId(feedDetail.getData().get_id());

                // Liking still needs network even when the article came from the cache; offline
                // taps get the no-network dialog instead.
                if (UserSession.getInstance().isLoggedIn(PhotoGalleryActivity.this)) { //User is Logged In
                    if (NetworkUtils.isNetworkAvailable(PhotoGalleryActivity.this)) { //Internet is available
                        DialogHelper.showProgressDialog(PhotoGalleryActivity.this, true);


                        ResponseCallback<GenericResponse<GenericMessageModel>> callback = new ResponseCallback<GenericResponse<GenericMessageModel>>() {

                            @Override
                            public void success(final GenericResponse<GenericMessageModel> likeResponse) {
                                handleLikeResponse(likeResponse);
                            }

                            public void handleLikeResponse(GenericResponse<GenericMessageModel> likeResponse) {
                                DialogHelper.dismissProgressDialog();
                                // Same rule as the online handler: a case-insensitive "liked"
                                // gives red, and any other message gives white.
                                if (likeResponse.getData().getMessage().equalsIgnoreCase("liked")) {
                                    mImgBtnLike.setImageResource(R.drawable.heart_red);
                                } else{
                                    mImgBtnLike.setImageResource(R.drawable.heart_white);
                                }
                            }

                            @Override
                            public void failure(final RestError restError) {
                                DialogHelper.dismissProgressDialog();
                                DialogHelper.showSingleActionDialog(PhotoGalleryActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                    @Override
                                    public void onAction() {
                                    }
                                });
                            }
                        };
                        NetworkAdapter.get(PhotoGalleryActivity.this).likeArticle(likeArticleParamModel, callback);
                    } else { //Internet Not Available
                        DialogHelper.showNoNetworkDialog(PhotoGalleryActivity.this);
                    }

                } else {//User is Logged Out..Show Login
                    // Logged-out users are pointed to the login screen, as in the online handler.
                    Snackbar.make(llContainer, "Please Login in to continue", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NavigationHelper.openLoginScreen(PhotoGalleryActivity.this);
                                }
                            }).show();
                }
            }
        });
        mImgBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logScreen("Tap on photo detail comment",null);
                startActivity(new Intent(PhotoGalleryActivity.this, FBCommentActivity.class).putExtra(FBCommentActivity.urlExtra, feedDetail.getData().getShareURL()));
                overridePendingTransition(R.anim.slide_up, R.anim.stay);

            }
        });
        mImgBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logScreen("Tap on photo detail share",null);
                if (feedDetail.getData().getShareURL() != null) {
                    // Shares one text made of the title, a newline and the URL, and passes the
                    // title again separately; for title T and URL U the text is "T\nU", with no
                    // image attached.
                    ShareHelper.shareTextWithTitle(feedDetail.getData().getTitle() + "\n" + feedDetail.getData().getShareURL(), feedDetail.getData().getTitle(), PhotoGalleryActivity.this);
                }
            }
        });
    }
}
