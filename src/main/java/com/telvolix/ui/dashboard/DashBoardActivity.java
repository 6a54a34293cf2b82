/*
 * Runs the dashboard screen. onCreate binds the views, shows a one-time tutorial overlay and loads
 * the feed list, then builds the navigation drawer with section and sub-menus. It also prepares an
 * interstitial ad, forwards notification launches to a detail screen and registers the device for
 * push notifications. The feed list is rebuilt by creating a new DashboardAdapter over a fresh
 * list. The data comes from SelectedUserStore, OfflineCache or a loadFeed response, and loadFeed
 * writes each response back into SelectedUserStore. selectedFeedTab and timeWindow, set by the tab
 * and time-window handlers, decide which endpoint loadFeed calls. Most drawer buttons log an
 * analytics screen and start another activity, reading URLs and addresses from StaticUrlHolder or
 * staticUrlData.
 */
package com.telvolix.ui.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telvolix.ui.R;
import com.telvolix.ui.account.AccountActivity;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.dashboard.navigation_menu.NavigationInfoWebviewActivity;
import com.telvolix.ui.dashboard.navigation_menu.SectionMenuAdapter;
import com.telvolix.ui.dashboard.navigation_menu.SubMenuAdapter;
import com.telvolix.ui.dashboard.v4.BlurActionBarDrawerToggle;
import com.telvolix.ui.dashboard.v4.BlurDrawerLayout;
import com.telvolix.ui.store2.MenuStore;
import com.telvolix.ui.store2.SelectedUserStore;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.NotificationSubscriptionModel;
import com.telvolix.ui.models.NotificationSubscriptionResponse;
import com.telvolix.ui.models.SendNotificationSubscriptionModel;
import com.telvolix.ui.models.SendNotificationSubscriptionResponseModel;
import com.telvolix.ui.models.StaticUrlData;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.menu.Menu;
import com.telvolix.ui.models.menu.MenuData;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.search.SearchActivity;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.EmailHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.util.ShareHelper;
import com.telvolix.ui.store.HomeDataHolder;
import com.telvolix.ui.store.OfflineCache;
import com.telvolix.ui.store.StaticUrlHolder;
import com.telvolix.ui.store.UserSession;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;

public class DashBoardActivity extends BaseActivityNew {

  @Bind(R.id.rvFeeds)
  SingleScrollListView rvFeeds;

    @Bind(R.id.imgMenu)
    ImageButton imgMenu;

    @Bind(R.id.drawer_layout)
    BlurDrawerLayout mDrawerLayout;

    @Bind(R.id.rvMenus)
    RecyclerView rvMenus;

    @Bind(R.id.rvSubMenu)
    RecyclerView rvSubMenu;

    @Bind(R.id.left_drawer)
    NavigationView mLeftDrawerContainer;

    @Bind(R.id.data_container)
    SwipeRefreshLayout mSwipeContainer;

    @Bind(R.id.imgBtnLogin)
    ImageButton imgBtnLogin;

    @Bind(R.id.imgProfile)
    ImageView imgProfile;

	@Bind(R.id.imgSetting)
	ImageButton imgSetting;

	@Bind(R.id.llInfoDetail)
	ViewGroup llInfoDetail;

    @Bind(R.id.rlNavContainer)
    ViewGroup rlNavContainer;

    @Bind(R.id.txtLatest)
    TextView txtLatest;

    @Bind(R.id.vwLatest)
    View vwLatest;

    @Bind(R.id.txtTrending)
    TextView txtTrending;

    @Bind(R.id.vwTrending)
    View vwTrending;

    @Bind(R.id.llTimeline)
    ViewGroup llTimeline;

    @Bind(R.id.llTwelveHour)
    ViewGroup llTwelveHour;

    @Bind(R.id.llTwentyFourHr)
    ViewGroup llTwentyFourHr;

    @Bind(R.id.llFortyEightHr)
    ViewGroup llFortyEightHr;

    @Bind(R.id.txt12)
    TextView txt12;

    @Bind(R.id.txt24)
    TextView txt24;

    @Bind(R.id.txt48)
    TextView txt48;

    @Bind(R.id.vw12)
    View vw12;

    @Bind(R.id.vw24)
    View vw24;

    @Bind(R.id.vw48)
    View vw48;

	@Bind(R.id.imgTutorial)
	ImageView imgTutorial;

    /**
     * 0 selects the latest feed and 1 the trending feed. Only onLatest and onTrending change it,
     * and the refresh listener passes it to loadFeed as the mode.
     */
    int selectedFeedTab = 0;
    /**
     * This value is sent to the trending endpoint. The 12, 24 and 48 hour handlers set it to 1, 2
     * and 4, and it starts at 1, the same value on12Hr sets.
     */
    int timeWindow = 1;

    private BlurActionBarDrawerToggle drawerToggle;

    private SectionMenuAdapter menuAdapter;

    /**
     * These are static, so the list and adapter outlive this activity instance. Each load replaces
     * both instead of updating them in place.
     */
    public static ArrayList<DashboardData> dashboardItems;

    public static DashboardAdapter dashboardAdapter;

    StaticUrlData staticUrlData;

    private InterstitialAd interstitialAd;

    private Handler handler;

    /**
     * Posted by showInterstitialDelayed. Created in onCreate, so it is null before then.
     */
    private Runnable interstitialRunnable;

	boolean tutorialShown = false;

	/**
	 * Preference key that records that the tutorial overlay has already been shown once.
	 */
	public static String overlayPrefKey = "overlay";

    /**
     * Opens the login screen and finishes the dashboard, so pressing back on the login screen does
     * not return here.
     */
    @OnClick(R.id.txtLogout)
    void onLogout() {
        startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Both branches open the login screen. Only a logged-in user also has the dashboard finished,
     * and the drawer is closed in either case.
     */
    @OnClick(R.id.imgBtnLogin)
    void onLogin() {
        if(UserSession.getInstance().isLoggedIn(this)) {
            startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
            finish();
        } else {
			startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
        }

        closeDrawer();
    }



    @OnClick(R.id.imgProfile)
    void onAccountClick() {

        AnalyticsTracker.getInstance().logScreen("Tap on Account",null);

        startActivity(new Intent(DashBoardActivity.this, AccountActivity.class));
        closeDrawer();
    }

    @OnClick(R.id.imgMenuNew)
    void onNavigationIconClick(){
        AnalyticsTracker.getInstance().logScreen("Tap Menu",null);
        openDrawer();
    }

    @OnClick(R.id.txtSearch)
    void onSearchClick(){
        AnalyticsTracker.getInstance().logScreen("Tap Search",null);
        startActivity(new Intent(DashBoardActivity.this, SearchActivity.class));
        closeDrawer();
    }

    /**
     * Does nothing until static URLs have arrived. The editor address is read from the holder's
     * current response, not from staticUrlData.
     */
    @OnClick(R.id.imgEditorMail)
    void onEditorClick(){

        AnalyticsTracker.getInstance().logScreen("Tap editor mail",null);

        if(StaticUrlHolder.getInstance().getStaticUrlResponse() != null){
            EmailHelper.sendEmail(DashBoardActivity.this, StaticUrlHolder.getInstance().getStaticUrlResponse().getData().getHelloEditorEmail(), getString(R.string.hello_editor_subject), getString(R.string.email_chooser_text));
        }
    }

    /**
     * Offline, this shows the no-network dialog. Online without a store URL in the static
     * response, it does nothing.
     */
    @OnClick(R.id.imgAppShare)
    void onAppShare(){

        AnalyticsTracker.getInstance().logScreen("Tap App Share",null);

        if(NetworkUtils.isNetworkAvailable(DashBoardActivity.this)){
            if(StaticUrlHolder.getInstance().getStaticUrlResponse() != null && StaticUrlHolder.getInstance().getStaticUrlResponse().getData().getAndroidAppStoreUrl() != null){
                ShareHelper.shareTextBody(StaticUrlHolder.getInstance().getStaticUrlResponse().getData().getAndroidAppStoreUrl(), this);
            }
        } else {
            DialogHelper.showNoNetworkDialog(DashBoardActivity.this);
        }
    }

    /**
     * These three views are static and are looked up with findViewById in onCreate, not by the
     * binder. They hold the views of the most recently created dashboard.
     */
    public static ImageView blurryImage;

    public static ViewGroup infoView;

    public static ViewGroup settingView;

	/**
	 * Slides the info panel up from the bottom, animating within the drawer layout. It relies on
	 * infoView having been assigned in onCreate.
	 */
	@OnClick(R.id.imgInfo)
	void showInfoOption(){
		TransitionManager.beginDelayedTransition(mDrawerLayout, new Slide(Gravity.BOTTOM));
		infoView.setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles notification muting. The current "notification_enable" flag picks the request: when
	 * enabled it sends dnd and mute as true, otherwise both as false. The flag and the bell icon
	 * flip only in the success callback, so a failed request leaves both unchanged. With no
	 * network, or no device id saved by registerNotifications, nothing is sent and no message is
	 * shown.
	 */
	@OnClick(R.id.imgSetting)
	void showSetting(){
		final boolean enable = PreferencesHelper.getBoolean(this, "notification_enable", false);

		if (NetworkUtils.isNetworkAvailable(this) && PreferencesHelper.getGcmDeviceId(DashBoardActivity.this) != null) {
			SendNotificationSubscriptionModel notificationSubscriptionModel = new SendNotificationSubscriptionModel();
			notificationSubscriptionModel.setDeviceId(PreferencesHelper.getGcmDeviceId(this));
			if (enable) {
				notificationSubscriptionModel.setDnd(true);
				notificationSubscriptionModel.setMute(true);
			} else {
				notificationSubscriptionModel.setDnd(false);
				notificationSubscriptionModel.setMute(false);
			}

			ResponseCallback<GenericResponse<SendNotificationSubscriptionResponseModel>> responseCallback = new ResponseCallback<GenericResponse<SendNotificationSubscriptionResponseModel>>() {
				@Override
				public void success(GenericResponse<SendNotificationSubscriptionResponseModel> notificationSubscriptionResponseGenericResponse) {
					DebugLog.debug("SPOTBOYE", "GCM registration successful");

					if (enable) {
						PreferencesHelper.putBoolean(DashBoardActivity.this, "notification_enable", false);
						imgSetting.setImageResource(R.drawable.notification_off);
					} else {
						PreferencesHelper.putBoolean(DashBoardActivity.this, "notification_enable", true);
						imgSetting.setImageResource(R.drawable.notification);
					}

					DialogHelper.dismissProgressDialog();
				}

				@Override
				public void failure(RestError error) {
					DialogHelper.dismissProgressDialog();
				}
			};

            NetworkAdapter.get(DashBoardActivity.this).toggleNotification(notificationSubscriptionModel, responseCallback);
        }
    }

    /**
     * Hides the info panel with the same bottom slide, but scopes the transition to
     * rlNavContainer.
     */
    @OnClick(R.id.txtCloseInfo)
    void onCloseInfo(){
        TransitionManager.beginDelayedTransition(rlNavContainer, new Slide(Gravity.BOTTOM));
        infoView.setVisibility(View.GONE);
    }

    /**
     * Hides the settings panel immediately, with no transition.
     */
    @OnClick(R.id.txtCloseSetting)
    void onCloseSetting(){
        settingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.txtFeedback)
    void onFeedbackClick(){

        AnalyticsTracker.getInstance().logScreen("Tap Feedback",null);

        if(StaticUrlHolder.getInstance().getStaticUrlResponse() != null){
            EmailHelper.sendEmail(DashBoardActivity.this, StaticUrlHolder.getInstance().getStaticUrlResponse().getData().getFeedbackEmail(), getString(R.string.feedback_email_subject), getString(R.string.email_chooser_text));
        }
    }

    /**
     * Tries the Play Store app first. If no activity handles the market URI,
     * ActivityNotFoundException is caught and the same package's store page opens in a browser
     * instead.
     */
    @OnClick(R.id.txtRateNReview)
    void onRateReviewClick(){

        AnalyticsTracker.getInstance().logScreen("Tap Rate Review",null);

        String appPackageName = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        }
        catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @OnClick(R.id.txtTermCondition)
    void onTermConditionClick(){

        AnalyticsTracker.getInstance().logScreen("Tap Terms Condition",null);

        // The info-page handlers read staticUrlData, which is assigned only once, in onCreate, and
        // do nothing while it is null.
        if(staticUrlData != null){
            startActivity(new Intent(DashBoardActivity.this, NavigationInfoWebviewActivity.class).putExtra(NavigationInfoWebviewActivity.urlKey, staticUrlData.getTermsAndConditionsUrl()).putExtra(NavigationInfoWebviewActivity.titleKey, getString(R.string.settings_terms_conditions)));
        }
    }

    /**
     * Follows the same pattern as the terms handler, but logs no analytics screen.
     */
    @OnClick(R.id.txtPrivacyPolicy)
    void onPrivacyPolicyClick(){

        if(staticUrlData != null){
            startActivity(new Intent(DashBoardActivity.this, NavigationInfoWebviewActivity.class).putExtra(NavigationInfoWebviewActivity.urlKey, staticUrlData.getPrivacyPolicyUrl()).putExtra(NavigationInfoWebviewActivity.titleKey, getString(R.string.privacy_policy)));
        }
    }

    @OnClick(R.id.txtAboutUs)
    void onAboutUsClick(){

        if(staticUrlData != null){
            startActivity(new Intent(DashBoardActivity.this, NavigationInfoWebviewActivity.class).putExtra(NavigationInfoWebviewActivity.urlKey, staticUrlData.getAboutUsUrl()).putExtra(NavigationInfoWebviewActivity.titleKey, getString(R.string.about_us)));
            DebugLog.verbose("Data", staticUrlData.getAboutUsUrl() + " " + getString(R.string.about_us));
        }
    }

    @OnClick(R.id.txtContactUs)
    void onContactUsClick(){

        if(staticUrlData != null){
            startActivity(new Intent(DashBoardActivity.this, NavigationInfoWebviewActivity.class).putExtra(NavigationInfoWebviewActivity.urlKey, staticUrlData.getContactusUrl()).putExtra(NavigationInfoWebviewActivity.titleKey, getString(R.string.cont_us)));
        }
    }

    @OnClick(R.id.txtDisclaimer)
    void onDisclaimerClick(){
        if(staticUrlData != null){
            startActivity(new Intent(DashBoardActivity.this, NavigationInfoWebviewActivity.class).putExtra(NavigationInfoWebviewActivity.urlKey, staticUrlData.getDisclaimerUrl()).putExtra(NavigationInfoWebviewActivity.titleKey, getString(R.string.disclaimer)));
        }
    }

    /**
     * Reloads the currently selected tab. Offline, it stops the spinner itself because no network
     * callback will. Online, loadFeed's success or failure callback stops it.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtils.isNetworkAvailable(DashBoardActivity.this)) {
                loadFeed(selectedFeedTab);
            } else {
                mSwipeContainer.setRefreshing(false);
                DialogHelper.showNoNetworkDialog(DashBoardActivity.this);
            }
        }
    };

	// Only an upward swipe dismisses the tutorial overlay
	private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener{
		/**
		 * Example: e1 at (100, 900), e2 at (110, 700), velocityY -1800. The x gap is 10, the y gap
		 * is 200, which is more than 120, and |velocityY| is more than 200, so the overlay hides.
		 * The horizontal tests run first, so a diagonal fling that also moves more than 120 px
		 * sideways at over 200 px/s returns false without hiding.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if(e1.getX()- e2.getX() > 120 && Math.abs(velocityX) > 200){
				return false;
			} else
				if(e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200){
				return false;
			} else
				if(e1.getY() - e2.getY() > 120 && Math.abs(velocityY) > 200){
					TransitionManager.beginDelayedTransition(mDrawerLayout, new Slide(Gravity.TOP));
					imgTutorial.setVisibility(View.GONE);
					return true;
			} else
				if(e2.getY() - e1.getY() > 120 && Math.abs(velocityY) > 200){
				return false;
			}
			return false;
		}
	}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Binding must come before anything below, because every bound field is null until then.
        ButterKnife.bind(this);

		/*Firebase notification*/
		String token = FirebaseInstanceId.getInstance().getToken();

		// the token itself is kept out of the log
		String msg = getString(R.string.msg_token_fmt, token != null ? "<hidden>" : null);

		DebugLog.verbose("FCM", msg);

		// The flag is saved as soon as the overlay becomes visible, so it appears only on the
		// first launch, even if the user never flings it away.
		tutorialShown = PreferencesHelper.getBoolean(DashBoardActivity.this, overlayPrefKey, false);
		if(!tutorialShown){
			imgTutorial.setVisibility(View.VISIBLE);
			tutorialShown = true;
			PreferencesHelper.putBoolean(this, overlayPrefKey, tutorialShown);
		}

		// Sets the bell icon from the same preference that showSetting flips and
		// registerNotifications turns on.
		boolean enable = PreferencesHelper.getBoolean(DashBoardActivity.this, "notification_enable", false);
		if(enable){
			imgSetting.setImageResource(R.drawable.notification);
		} else {
			imgSetting.setImageResource(R.drawable.notification_off);
		}

        final GestureDetector gestureDetector = new GestureDetector(new FlingGestureListener());

        // Returning true consumes every touch on the overlay, so nothing underneath reacts while
        // it is shown. Only the detector's upward fling hides it.
        imgTutorial.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });


        blurryImage = (ImageView) findViewById(R.id.blurryImage);
        infoView = (ViewGroup)findViewById(R.id.llInfoView);
        settingView = (ViewGroup) findViewById(R.id.llSettingView);

        loadDashboardData();

        setupNavigation();

        // getStaticUrlResponse() may be null at this point. The resulting NullPointerException is
        // caught, which leaves staticUrlData null.
        try {
            if (StaticUrlHolder.getInstance().getStaticUrlResponse().getData() != null) {
                staticUrlData = StaticUrlHolder.getInstance().getStaticUrlResponse().getData();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        setupSwipeRefresh();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        // After each close the listener requests a new ad, so a later showInterstitialDelayed
        // finds one loaded if that request has finished.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
        // This handler runs on the main looper, so the posted runnable already runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());

        interstitialRunnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                    }
                });
            }
        };

        // A notification launch carries "notificationClick". "notificationType" chooses the screen
        // and "feedId" is passed on as the content id. Contest and poll share one activity and are
        // told apart by contentTypeKey. Unknown types open the normal article detail. A recreated
        // dashboard (saved state present) has forwarded already.
        if(savedInstanceState == null && getIntent().hasExtra("notificationClick")){
            DebugLog.verbose("NOT", "INTENT");
            String type = getIntent().getStringExtra("notificationType");

            // notificationType must be present: a switch on a null String throws a
            // NullPointerException.
            switch (type){
                case "article": {
                    AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                    startActivity(new Intent(DashBoardActivity.this, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, getIntent().getStringExtra("feedId")));
                }
                break;
                case "video": {
                    AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
                    startActivity(new Intent(DashBoardActivity.this, VideoFeedDetailActivity.class).putExtra(VideoFeedDetailActivity.articleId, getIntent().getStringExtra("feedId")));
                }
                break;
                case "photo": {
                    AnalyticsTracker.getInstance().logScreen("Tap on photo detail", null);
                    startActivity(new Intent(DashBoardActivity.this, PhotoGalleryActivity.class).putExtra(PhotoGalleryActivity.photoId, getIntent().getStringExtra("feedId")));
                }
                break;
                case "contest": {
                    startActivity(new Intent(DashBoardActivity.this, SpecialFeedContestActivity.class).putExtra(SpecialFeedContestActivity.articleIdKey, getIntent().getStringExtra("feedId")).putExtra(SpecialFeedContestActivity.contentTypeKey, "contest"));
                }
                break;
                case "poll": {
                    startActivity(new Intent(DashBoardActivity.this, SpecialFeedContestActivity.class).putExtra(SpecialFeedContestActivity.articleIdKey, getIntent().getStringExtra("feedId")).putExtra(SpecialFeedContestActivity.contentTypeKey, "poll"));
                }
                break;
                default: {
                    startActivity(new Intent(DashBoardActivity.this, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, getIntent().getStringExtra("feedId")));
                }
                break;
            }
        }

        // Called on every creation, but it returns early once registration has succeeded.
        registerNotifications();
    }

    private void setupSwipeRefresh(){
        mSwipeContainer.setOnRefreshListener(onRefreshListener);
    }

    void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Must be called after onCreate has created handler and interstitialRunnable. The ad is shown
     * only if it has finished loading when the 1 ms delay expires; otherwise nothing happens.
     */
    public void showInterstitialDelayed(){
        handler.postDelayed(interstitialRunnable, 1);
    }

    /**
     * Online, this reuses SelectedUserStore's data if present and otherwise fetches the latest
     * feed. Offline, it falls back to OfflineCache. If nothing is cached, the list is left as it
     * was and no dialog appears.
     */
    private void loadDashboardData() {

        if(NetworkUtils.isNetworkAvailable(DashBoardActivity.this)) {

            if (SelectedUserStore.getInstance().getDashboardData() != null) {
                dashboardItems = new ArrayList<>();
                for (DashboardData dashboardData : SelectedUserStore.getInstance().getDashboardData()) {
                    dashboardItems.add(dashboardData);
                }

                dashboardAdapter = new DashboardAdapter(this, dashboardItems, new DashboardAdapter.FeedListener() {
                });
                rvFeeds.setAdapter(dashboardAdapter);
                rvFeeds.setSingleScroll(true);
            } else {
                loadFeed(0);
            }
        } else {
            if (OfflineCache.loadDashboardFeed(this) != null) {
                dashboardItems = new ArrayList<>();
                for (DashboardData dashboardData : OfflineCache.loadDashboardFeed(this).getData()) {
                    dashboardItems.add(dashboardData);
                }

                dashboardAdapter = new DashboardAdapter(this, dashboardItems, new DashboardAdapter.FeedListener() {
                });
                rvFeeds.setAdapter(dashboardAdapter);
                rvFeeds.setSingleScroll(true);
            }
        }
    }

    /**
     * loadDashboardData first shows whatever SelectedUserStore holds, which may be the last
     * trending response because loadFeed stores every response there. loadFeed(0) then replaces it
     * when the latest feed arrives. This also re-enables the pull-to-refresh that onTrending
     * turned off.
     */
    @OnClick(R.id.txtLatest)
    void onLatest(){
        llTimeline.setVisibility(View.GONE);
        selectedFeedTab = 0;
        txtLatest.setAlpha(1);
        txtTrending.setAlpha((float)0.5);
        vwLatest.setVisibility(View.VISIBLE);
        vwTrending.setVisibility(View.GONE);
        loadDashboardData();
        loadFeed(selectedFeedTab);
        mSwipeContainer.setEnabled(true);
    }

    /**
     * Shows the time-window row and disables pull-to-refresh. It loads with the timeWindow left
     * from the last choice, which starts at the 12-hour value.
     */
    @OnClick(R.id.txtTrending)
    void onTrending(){
        llTimeline.setVisibility(View.VISIBLE);
        selectedFeedTab = 1;
        txtLatest.setAlpha((float)0.5);
        txtTrending.setAlpha(1);
        vwLatest.setVisibility(View.GONE);
        vwTrending.setVisibility(View.VISIBLE);
        mSwipeContainer.setEnabled(false);
        loadFeed(selectedFeedTab);
    }

    /**
     * Calls loadFeed(1) directly, so it fetches the trending feed whatever selectedFeedTab holds.
     * The same applies to on24Hr and on48Hr.
     */
    @OnClick(R.id.llTwelveHour)
    void on12Hr(){
        timeWindow = 1;
        vw12.setVisibility(View.VISIBLE);
        vw24.setVisibility(View.GONE);
        vw48.setVisibility(View.GONE);
        txt12.setAlpha(1);
        txt24.setAlpha((float)0.5);
        txt48.setAlpha((float)0.5);
        loadFeed(1);
    }

    @OnClick(R.id.llTwentyFourHr)
    void on24Hr(){
        timeWindow = 2;
        vw12.setVisibility(View.GONE);
        vw24.setVisibility(View.VISIBLE);
        vw48.setVisibility(View.GONE);
        txt12.setAlpha((float)0.5);
        txt24.setAlpha(1);
        txt48.setAlpha((float)0.5);
        loadFeed(1);
    }

    @OnClick(R.id.llFortyEightHr)
    void on48Hr(){
        timeWindow = 4;
        vw12.setVisibility(View.GONE);
        vw24.setVisibility(View.GONE);
        vw48.setVisibility(View.VISIBLE);
        txt12.setAlpha((float)0.5);
        txt24.setAlpha((float)0.5);
        txt48.setAlpha(1);
        loadFeed(1);
    }

    /**
     * Menu data is saved only when present, so on restore getParcelable may return null and be
     * stored into MenuStore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (MenuStore.getInstance().getMenuData() != null){
            outState.putParcelable("menu_data", MenuStore.getInstance().getMenuData());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // restore the saved menu data when the home data is gone
        if (HomeDataHolder.getInstance().getHomeData() == null) {
            MenuStore.getInstance().setMenuData((MenuData) savedInstanceState.getParcelable("menu_data"));
        }
    }

    /**
     * Mode 0 requests the latest feed with the Android id, the logged-in user id and "android".
     * Any other mode requests the trending feed with timeWindow. Offline, it only shows the
     * no-network dialog.
     */
    private void loadFeed(int mode){

        if(NetworkUtils.isNetworkAvailable(this)) {
            ResponseCallback<DashboardFeedModel> responseCallback = new ResponseCallback<DashboardFeedModel>() {
                @Override
                public void success(DashboardFeedModel feedModel) {
                    DialogHelper.dismissProgressDialog();
                    // Storing the response lets loadDashboardData reuse it later without a
                    // request. The store holds whichever feed loaded last.
                    SelectedUserStore.getInstance().setDashboardData(feedModel.getData());
                    mSwipeContainer.setRefreshing(false);
                    dashboardItems = new ArrayList<>();
                    for (DashboardData dashboardData : feedModel.getData()) {
                        dashboardItems.add(dashboardData);
                    }

                        dashboardAdapter = new DashboardAdapter(DashBoardActivity.this, dashboardItems, new DashboardAdapter.FeedListener() {
                        });
                        rvFeeds.setAdapter(dashboardAdapter);
                    rvFeeds.setSingleScroll(true);
                }

                @Override
                public void failure(RestError error) {
                    // Stops the spinner and shows the server's message in a one-button dialog
                    // whose action does nothing.
                    mSwipeContainer.setRefreshing(false);
                    DialogHelper.showSingleActionDialog(DashBoardActivity.this, null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }

            };
            if (mode == 0)
                NetworkAdapter.get(this).getDashboardFeed(getAndroidId(), getLoggedInUserId(), "android", responseCallback);
            else
                NetworkAdapter.get(this).getTrendingDashboardFeed(timeWindow, responseCallback);
        } else{
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    /**
     * Releases the feed adapter's player. The catch also covers a null adapter or player, for
     * example when no feed has loaded yet.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            dashboardAdapter.getPlayer().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            dashboardAdapter.getPlayer().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null and state checks make this a no-op when the drawer is missing or already open;
     * closeDrawer mirrors it for the closed state.
     */
    private void openDrawer(){
        if(mDrawerLayout != null){
            if(!mDrawerLayout.isDrawerOpen(Gravity.START)){
                mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    private void closeDrawer(){
        if(mDrawerLayout != null){
            if(mDrawerLayout.isDrawerOpen(Gravity.START)){
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    /**
     * Sets the login button's icon from the session state and builds the section menu. Selecting a
     * section stores the position in the adapter's static field, redraws it and loads that
     * section's sub-menus with a progress dialog. The drawer is then widened to the full screen
     * width: on a display 1080 px wide, the drawer becomes 1080 px.
     */
    private void setupNavigation(){
        drawerToggle = new BlurActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_launcher,  R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        if(UserSession.getInstance().isLoggedIn(DashBoardActivity.this)){
            imgBtnLogin.setImageResource(R.drawable.logout);
        } else {
            imgBtnLogin.setImageResource(R.drawable.login);
        }

        menuAdapter = new SectionMenuAdapter(this, MenuStore.getInstance().getMenus(), new SectionMenuAdapter.MenuListener() {
            @Override
            public void onMenuSelected(String id, int position) {
                SectionMenuAdapter.selectedPosition = position;
                menuAdapter.notifyDataSetChanged();
                loadSubMenus(id, 0);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvMenus.setLayoutManager(linearLayoutManager);
        rvMenus.setAdapter(menuAdapter);


        if(MenuStore.getInstance().getMenus() != null){
            // A non-null menu list must have at least one entry, because get(0) on an empty list
            // throws. This first load passes show 1, so no progress dialog appears.
            loadSubMenus(MenuStore.getInstance().getMenus().get(0).get_id(), 1);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mLeftDrawerContainer.getLayoutParams().width = metrics.widthPixels;
    }

    /**
     * show 0 means the user picked a section, and a progress dialog is shown and then dismissed on
     * success. show 1 is the silent initial load. Failure dismisses the dialog in both cases.
     */
    private void loadSubMenus(final String id, final int show){
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if(NetworkUtils.isNetworkAvailable(this)) {
            if(show == 0)
                DialogHelper.showProgressDialog(this, true);
            ResponseCallback<MenuData> responseCallback = new ResponseCallback<MenuData>() {
                @Override
                public void success(MenuData menuData) {
                    if(show == 0)
                        DialogHelper.dismissProgressDialog();
                    ArrayList<Menu> data = new ArrayList<>();
                    for(Menu menu : menuData.getData()){
                        data.add(menu);
                    }

                    // Example: three sub-menus become four rows, with a "Show All" entry carrying
                    // the parent id placed first. With zero or one sub-menu, no "Show All" entry
                    // is added.
                    if(data.size() > 1){
                        Menu menu = new Menu();
                        menu.set_id(id);
                        menu.setTitle("Show All");
                        data.add(0, menu);
                    }

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DashBoardActivity.this, LinearLayoutManager.VERTICAL, false);

                    rvSubMenu.setLayoutManager(linearLayoutManager);
                    rvSubMenu.setAdapter(new SubMenuAdapter(DashBoardActivity.this, data));
                }

                @Override
                public void failure(RestError error) {
                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(DashBoardActivity.this, null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };
            NetworkAdapter.get(this).getSubMenus(id, deviceId, responseCallback);
        } else{
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open start drawer first, then an open end drawer, and only then leaves
        // the screen.
        if(mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if(mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	private void registerNotifications(){
		// Registers this device for push notifications once
		if(NetworkUtils.isNetworkAvailable(this) && !PreferencesHelper.getBoolean(DashBoardActivity.this, "fcm_registered_", false)) {

			DebugLog.verbose("CALLED", "called");

			// The token and device id are saved even when one of them is null. Only a successful
			// request sets "fcm_registered_", so a missing token or a failed request retries on
			// the next onCreate. Success also turns "notification_enable" on, which the bell icon
			// and showSetting read.
			String gcmToken = FirebaseInstanceId.getInstance().getToken();
			PreferencesHelper.saveGcmToken(this, gcmToken);
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			PreferencesHelper.saveGcmDeviceId(this, deviceId);

			if(gcmToken != null && deviceId != null){
				DebugLog.verbose("CALLED", "Here");
				NotificationSubscriptionModel notificationSubscriptionModel = new NotificationSubscriptionModel();
				notificationSubscriptionModel.setDeviceId(deviceId);
				notificationSubscriptionModel.setDeviceToken(gcmToken);
				notificationSubscriptionModel.setPlatform("android");

				ResponseCallback<GenericResponse<NotificationSubscriptionResponse>> responseCallback = new ResponseCallback<GenericResponse<NotificationSubscriptionResponse>>() {
					@Override
					public void success(GenericResponse<NotificationSubscriptionResponse> notificationSubscriptionResponseGenericResponse) {
						DebugLog.debug("SPOTBOYE", "GCM registration successful");
						PreferencesHelper.putBoolean(DashBoardActivity.this, "fcm_registered_", true);
						PreferencesHelper.putBoolean(DashBoardActivity.this, "notification_enable", true);
						PreferencesHelper.saveSubscriptionState(DashBoardActivity.this, true);
						PreferencesHelper.saveShowNotificationCategories(DashBoardActivity.this, true);
						DialogHelper.dismissProgressDialog();
					}

					@Override
					public void failure(RestError error) {
						DialogHelper.dismissProgressDialog();
						DebugLog.debug("SPOTBOYE", "GCM registration failure");
						PreferencesHelper.saveSubscriptionState(DashBoardActivity.this, false);
					}
				};


				NetworkAdapter.get(this).subscribeForNotifications(notificationSubscriptionModel, responseCallback);
			}
		}
    }
}
