/*
 * Shows an animated splash while loading startup data in a fixed chain of requests, then sends the
 * user to the dashboard or to login. The chain runs dashboard feed, static URLs, app versions and
 * menus. Each step starts the next from its success callback and checks connectivity before its
 * own request. The version step can stop the chain with a forced update dialog or hold it with an
 * optional one. A failure or missing network swaps the progress frame for the retry frame, where
 * retry restarts the chain from the start and continue-offline opens the dashboard directly.
 */
package com.telvolix.ui.splash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvolix.ui.R;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.models.StaticUrlResponse;
import com.telvolix.ui.models.VersionsData;
import com.telvolix.ui.models.VersionsResponseModel;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.menu.Menu;
import com.telvolix.ui.models.menu.MenuData;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store2.MenuStore;
import com.telvolix.ui.store2.SelectedUserStore;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.store.OfflineCache;
import com.telvolix.ui.store.StaticUrlHolder;
import com.telvolix.ui.store.UserSession;

import java.util.ArrayList;

public class SplashActivityNew extends BaseActivityNew {
    
    @Bind(R.id.character)
    ImageView character;
    @Bind(R.id.video_container)
    ViewGroup video_container;
    @Bind(R.id.container)
    ViewGroup mContainer;
    @Bind(R.id.reveal)
    ViewGroup reveal;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.imgGif)
    ImageView imgGif;
    @Bind(R.id.progress_bar_container)
    View mProgressBarContainer;
    @Bind(R.id.retry_frame_container)
    View mRetryFrameContainer;
    @Bind(R.id.splash_video)
    VideoView mSplashVideo;
    @Bind(R.id.message)
    TextView mRetryMessage;
    @Bind(R.id.imgNoInternetGif)
    ImageView imgNoInternetGif;
    @Bind(R.id.imgGoneGif)
    ImageView imgGoneGif;

    
    
    private boolean loadingFinished = false;
    private boolean offlineMode = false;
    /**
     * The last menu data handled by the menu callback; it is assigned only after navigation has
     * been requested.
     */
    private MenuData menuData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().logScreen("Tap App Icon", null);
        setContentView(R.layout.activity_splash_new);
        ButterKnife.bind(this);
        // The progress frame shows at once; fetchDashboardFeed then calls showLoading, which also
        // hides the retry frame.
        mProgressBarContainer.setVisibility(View.VISIBLE);

        
        try {
            // A Handler created on the main thread posts back to it, so both loads run on the UI
            // thread: the first animation at 200 ms, then a second into the same imgGif at 500 ms,
            // which replaces the first.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgGif);
                        Glide.with(SplashActivityNew.this).load(R.raw.incoming_).into(imageViewTarget);
                    } catch (Exception e) {
                        // An exception from starting a load is printed and ignored inside the
                        // posted task; the outer catch only covers the scheduling calls.
                        e.printStackTrace();
                    }
                }
            }, 200L);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgGif);
                        Glide.with(SplashActivityNew.this).load(R.raw.waiting).into(imageViewTarget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the chain; everything after this runs from network callbacks.
        fetchDashboardFeed();

    }

    private void fetchDashboardFeed() {
        // Resets the frames and the bar, so a retry also starts from the progress view.
        showLoading();
        if (NetworkUtils.isNetworkAvailable(this)) {
            ResponseCallback<DashboardFeedModel> responseCallback = new ResponseCallback<DashboardFeedModel>() {
                @Override
                public void success(DashboardFeedModel o) {
                    handleFeed(o);
                }

                @Override
                public void failure(RestError error) {
                    showNoConnection(getString(R.string.server_error));
                    // The bar is hidden as well, which showLoading undoes on the next attempt.
                    hideProgress();
                }

                // Expects a non-null feed; its data goes into memory and to the offline cache
                // before the next step, so both stay set even if a later step fails.
                void handleFeed(DashboardFeedModel feed) {
                    SelectedUserStore.getInstance().setDashboardData(feed.getData());
                    OfflineCache.saveDashboardFeed(SplashActivityNew.this, feed);
                    fetchStaticUrls();
                }
            };


            // "android" is sent as the platform value; the result arrives in the callback above.
            NetworkAdapter.get(this).getDashboardFeed( getAndroidId(), getLoggedInUserId(), "android", responseCallback);
        } else {

            // Without network no request is made and the chain stops here with the retry frame.
            showNoConnection(getString(R.string.no_network));
        }
    }



    private void fetchStaticUrls() {

        // Each step checks again, so a connection lost partway through stops the chain at that
        // step.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ResponseCallback<StaticUrlResponse> responseCallback = new ResponseCallback<StaticUrlResponse>() {
                @Override
                public void success(StaticUrlResponse o) {
                    handleStaticUrls(o);
                }

                @Override
                public void failure(RestError error) {
                    showNoConnection(getString(R.string.server_error));
                }

                void handleStaticUrls(StaticUrlResponse staticUrlResponse) {
                    if (staticUrlResponse != null) {
                        StaticUrlHolder.getInstance().setStaticUrlResponse(staticUrlResponse);
                        // The profile picture URL from the same response is copied into the
                        // session before versions are fetched.
                        UserSession.getInstance().setProfilePicUrl(staticUrlResponse.getData().getProfilePic());
                        fetchVersions();
                    } else {
                        // A null body fails the step, like a failed request.
                        showNoConnection(getString(R.string.server_error));
                    }
                }
            };

            NetworkAdapter.get(this).getStaticUrls(responseCallback);

        } else {
            showNoConnection(getString(R.string.no_network));
        }
    }


    private void fetchMenus() {
        // The device id for the menu request is read directly from the system's secure settings.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (NetworkUtils.isNetworkAvailable(this)) {
            ResponseCallback<MenuData> responseCallback = new ResponseCallback<MenuData>() {
                @Override
                public void success(MenuData o) {
                    handleMenu(o);
                }

                @Override
                public void failure(RestError error) {
                    showNoConnection(getString(R.string.server_error));
                    hideProgress();
                }

                void handleMenu(MenuData menuData) {

                    try {
                        // The exit animation is made visible and loaded before navigation starts;
                        // a failure while loading it is ignored.
                        imgGoneGif.setVisibility(View.VISIBLE);
                        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgGoneGif);
                        Glide.with(SplashActivityNew.this).load(R.raw.going).into(imageViewTarget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mProgressBarContainer.setVisibility(View.GONE);
                    // Being logged in and having skipped login both count as logged in; see
                    // isLoggedIn.
                    if (isLoggedIn()) {
                        // A launch from a notification forwards the flag, the feed id and the
                        // notification type to the dashboard; a missing string extra arrives as
                        // null.
                        if(getIntent().hasExtra("notificationClick")){
                            DebugLog.verbose("NOT","SPLASH");
                            Intent dashboard = new Intent(SplashActivityNew.this, DashBoardActivity.class);
                            dashboard.putExtra("notificationClick", true);
                            dashboard.putExtra("feedId", getIntent().getStringExtra("feedId"));
                            dashboard.putExtra("notificationType", getIntent().getStringExtra("notificationType"));

                            startActivity(dashboard);
                            // finish() does not end this callback, so storeMenus and the field
                            // assignment below still run after navigation is requested.
                            finish();
                        }else {
                            DebugLog.verbose("NOT","NO");
                            openDashboard();

                        }
                    } else {
                        openLogin();
                    }
                    storeMenus(menuData);
                    SplashActivityNew.this.menuData = menuData;
                }
            };

            NetworkAdapter.get(this).getMenus(deviceId, responseCallback);

        } else {
            showNoConnection(getString(R.string.no_network));
        }

    }

    public void storeMenus(MenuData menuData) {

        MenuStore.getInstance().setMenuData(menuData);

        ArrayList<Menu> data = new ArrayList<>();
        // menuData and its list must be non-null; an empty list stores an empty copy and logs 0.
        for (Menu menu : menuData.getData()) {
            data.add(menu);
        }
        // The menus are stored as a new ArrayList, so changes to the store's list do not touch the
        // response's list.
        MenuStore.getInstance().setMenus(data);
        DebugLog.verbose("DATA", "" + data.size());
    }

    private void showProgress() {
        // showProgress and showRetry are exclusive: each hides the other frame before showing its
        // own.
        mRetryFrameContainer.setVisibility(View.GONE);
        mProgressBarContainer.setVisibility(View.VISIBLE);
    }

    private void showRetry() {
        mProgressBarContainer.setVisibility(View.GONE);
        mRetryFrameContainer.setVisibility(View.VISIBLE);
    }


    private void showNoConnection(String message) {
        showRetry();
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgNoInternetGif);
        // Reloads the no-connection animation into its view every time the retry frame is shown.
        Glide.with(SplashActivityNew.this).load(R.raw.noconnection).into(imageViewTarget);
    }

    @OnClick(R.id.btn_retry)
    void onRetryButtonClick() {
        // Retry always restarts from the dashboard feed, so steps that already succeeded run
        // again.
        showLoading();
        fetchDashboardFeed();
    }

    @OnClick(R.id.btnOffline)
    void onContinueOffline() {
        // Skips the login check, the version check and the menu fetch, going straight to the
        // dashboard.
        openDashboard();
    }


    private void showLoading() {
        showProgress();
        // hideProgress may have hidden the bar on an earlier attempt, so it is shown again here;
        // showProgress alone only toggles the containers.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // Hides only the bar, not its container.
        mProgressBar.setVisibility(View.GONE);
    }

    
    private boolean isLoggedIn() {
        // True when either flag is set; both default to false, so a first launch with neither
        // stored goes to login.
        return PreferencesHelper.getBoolean(this, "logged_in", false) ||
                PreferencesHelper.getBoolean(this, "login_skipped", false);
    }

    
    private void fetchVersions() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            ResponseCallback<VersionsResponseModel> responseCallback = new ResponseCallback<VersionsResponseModel>() {
                @Override
                public void success(VersionsResponseModel o) {
                    handleVersions(o);
                }

                @Override
                public void failure(RestError error) {
                    // The bar is hidden before the retry frame is shown.
                    hideProgress();
                    showNoConnection(getString(R.string.server_error));
                }

                void handleVersions(VersionsResponseModel versionsResponseModel) {
                    // The bar is hidden before the version check, so it is already gone when an
                    // update dialog appears.
                    hideProgress();
                    checkAppVersion(versionsResponseModel.getVersionsData().getVersionsAndroidData());
                }
            };
            NetworkAdapter.get(this).getVersions(responseCallback);
        } else {
            showNoConnection(getString(R.string.server_error));
        }
    }


    /**
     * Example with minimum "70" and current "80": 75 is not below 70 but is below 80, so the
     * optional dialog shows. With minimum "80", the forced dialog shows instead. When a string
     * does not parse, the step fails and the retry frame shows.
     */
    private void checkAppVersion(VersionsData.VersionsAndroidData versionsAndroidData) {

        // Both thresholds arrive as strings and are parsed below.
        String minVersionNumStr = versionsAndroidData.getMinimumVersionNumber();
        String curVersionNumStr = versionsAndroidData.getCurrentVersionNumber();

        try {
            int minVersionNum = Integer.valueOf(minVersionNumStr);
            int curVersionNum = Integer.valueOf(curVersionNumStr);

            // 75 is this build's version code
            if (75 < minVersionNum) {
                // The forced check comes first, so when both thresholds are above 75 only the
                // forced dialog shows.
                showForceUpdate(versionsAndroidData.getForceUpdateString());
            } else if (75 < curVersionNum) {
                showOptionalUpdate(versionsAndroidData.getOptionalUpdateString());
            } else {
                // Only this branch continues the chain directly; the optional dialog continues it
                // through its negative button.
                fetchMenus();
            }
        } catch (NumberFormatException e) {
            showNoConnection(getString(R.string.server_error));
        }
    }

    private void showOptionalUpdate(String optionalUpdateString) {
        DialogHelper.DialogCallback callback = new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // Accepting opens the store and does not continue the chain.
                openPlayStore();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Declining continues startup with the menu request.
                fetchMenus();
            }
        };

        DialogHelper.BackButtonListener backBtnListener = new DialogHelper.BackButtonListener() {
            @Override
            public void onBackPressed() {
                // Backing out of either update dialog closes the splash.
                finish();
            }
        };
        DialogHelper.showConfirmDialogWithBackListener(this, getString(R.string.app_name),
                optionalUpdateString, getString(R.string.update_now), getString(R.string.no_thanks),
                true, callback, false, backBtnListener);

    }

    private void showForceUpdate(String forceUpdateString) {
        DialogHelper.ActionListener listener = new DialogHelper.ActionListener() {
            @Override
            public void onAction() {
                // The forced dialog's only action opens the store, so from here the chain never
                // reaches the menus.
                openPlayStore();
            }
        };
        DialogHelper.BackButtonListener backBtnListener = new DialogHelper.BackButtonListener() {
            @Override
            public void onBackPressed() {
                finish();
            }
        };
        DialogHelper.showActionDialogWithBackListener(SplashActivityNew.this, getString(R.string.app_name),
                forceUpdateString, getString(R.string.update_now), listener, false, backBtnListener);
    }

    private void openPlayStore() {

        // The app's own package name, so the store opens this app's listing.
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // no store app installed: fall back to the web page
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }


    private void openDashboard() {
        // finish() takes the splash off the back stack, so pressing back from the dashboard does
        // not return here.
        Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
        startActivity(dashboardIntent);
        finish();

    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
