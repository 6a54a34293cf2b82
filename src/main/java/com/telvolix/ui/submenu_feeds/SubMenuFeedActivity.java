/*
 * Shows one feed, fetched from the network for a submenu id passed in the starting intent.
 * onCreate binds the views, reads the id and a menu type, and picks one of two loaders. Both
 * loaders show a progress dialog, copy the response into the static list, build a static adapter
 * for the list view, and set the header from the first section; a failure shows the server's
 * message instead. onStop stops the player of the current static adapter.
 */
package com.telvolix.ui.submenu_feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.dashboard.SingleScrollListView;
import com.telvolix.ui.dashboard.DashboardAdapter;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

import java.util.ArrayList;

public class SubMenuFeedActivity extends BaseActivityNew {

    @Bind(R.id.rvFeeds)
    SingleScrollListView rvFeeds;
    @Bind(R.id.txtSection)
    TextView mTxtSection;
    @Bind(R.id.llHeader)
    ViewGroup llHeader;
    @Bind(R.id.imgBack)
    ImageView imgBack;

    /**
     * Keys of the intent extras read in onCreate: whoever starts this screen puts the submenu id
     * and the menu type under these names.
     */
    public static String submenuIdKey = "submenuId";
    public static String menuTypeKey = "menu";

    private String submenuId;
    private String menuType;

    /**
     * Static, so these are shared by every instance of the screen and outlive it; each successful
     * load replaces both, and onStop reads feedAdapter.
     */
    public static DashboardAdapter feedAdapter;
    public static ArrayList<DashboardData> submenuFeeds;

    /**
     * The generated binder attaches this to the back image, and finish closes the screen.
     */
    @OnClick(R.id.imgBack)
    void goBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submenu_feeds);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);

        // After these two reads, the fields hold the extra values. Both loaders send submenuId as
        // the submenu id.
        submenuId = getIntent().getStringExtra(submenuIdKey);
        menuType = getIntent().getStringExtra(menuTypeKey);

        // A missing menu type starts no request and shows no dialog, so the list stays empty.
        if (menuType != null) {
            // The match ignores case, so "CHILD" also loads the child feed; any other value, even
            // an empty one, loads the parent feed.
            if (menuType.equalsIgnoreCase("child")) {
                loadChildFeed();
            } else {
                loadParentFeed();
            }
        }

    }

    // Loads the feed of a child submenu and shows it in the list
    private void loadChildFeed() {
        // When offline, only the no-network dialog is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The success path and the failure path each dismiss this dialog.
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<DashboardFeedModel> callback = new ResponseCallback<DashboardFeedModel>() {
                @Override
                public void success(DashboardFeedModel dashboardFeedModel) {
                    onFeedLoaded(dashboardFeedModel);
                }

                public void onFeedLoaded(DashboardFeedModel feedModel) {
                    DialogHelper.dismissProgressDialog();
                    // Any exception is caught and only printed. With empty data, get(0) throws
                    // after the adapter is set, so the list is empty and the header keeps its old
                    // text and color.
                    try {
                        // A new list on each load, so a second load replaces the sections rather
                        // than appending to them.
                        submenuFeeds = new ArrayList<>();
                        for (DashboardData section : feedModel.getData()) {
                            submenuFeeds.add(section);
                        }

                        feedAdapter = new DashboardAdapter(SubMenuFeedActivity.this, submenuFeeds, new DashboardAdapter.FeedListener() {
                        });
                        rvFeeds.setAdapter(feedAdapter);
                        rvFeeds.setSingleScroll(true);
                        rvFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                            }
                        });

                        // The header text and color come only from the first section's main
                        // section.
                        mTxtSection.setText(submenuFeeds.get(0).getMainSection().getParentSection());
                        // The child feed colors the whole header bar, while the parent feed colors
                        // only the section text view.
                        llHeader.setBackgroundColor(ColorUtil.parseColor(submenuFeeds.get(0).getMainSection().getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RestError restError) {
                    DialogHelper.dismissProgressDialog();
                    // The dialog has no title, and its action does nothing more, so the screen
                    // stays open after it is dismissed.
                    DialogHelper.showSingleActionDialog(SubMenuFeedActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };
            // Besides the submenu id, the request sends the device's id and the logged-in user's
            // id from the base activity, plus the platform name "android".
            NetworkAdapter.get(this).getSubMenuFeed(submenuId, getAndroidId(), getLoggedInUserId(), "android", callback);
        } else {
            DialogHelper.showNoNetworkDialog(SubMenuFeedActivity.this);
        }
    }

    // Loads the feed of a parent menu and shows it in the list
    private void loadParentFeed() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<DashboardFeedModel> callback = new ResponseCallback<DashboardFeedModel>() {
                @Override
                public void success(DashboardFeedModel dashboardFeedModel) {
                    onFeedLoaded(dashboardFeedModel);
                }

                public void onFeedLoaded(DashboardFeedModel feedModel) {
                    DialogHelper.dismissProgressDialog();
                    try {
                        // As in the child loader, a fresh list replaces the previous sections.
                        submenuFeeds = new ArrayList<>();
                        for (DashboardData section : feedModel.getData()) {
                            submenuFeeds.add(section);
                        }

                        feedAdapter = new DashboardAdapter(SubMenuFeedActivity.this, submenuFeeds, new DashboardAdapter.FeedListener() {
                        });
                        rvFeeds.setAdapter(feedAdapter);
                        rvFeeds.setSingleScroll(true);
                        rvFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                            }
                        });

                        mTxtSection.setText(submenuFeeds.get(0).getMainSection().getParentSection());
                        // Unlike the child loader, the color goes on mTxtSection rather than on
                        // llHeader.
                        mTxtSection.setBackgroundColor(ColorUtil.parseColor(submenuFeeds.get(0).getMainSection().getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RestError restError) {
                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(SubMenuFeedActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };
            // The only other difference from loadChildFeed is this endpoint, getSubMenuParentFeed.
            NetworkAdapter.get(this).getSubMenuParentFeed(submenuId, getAndroidId(), getLoggedInUserId(), "android", callback);
        } else {
            DialogHelper.showNoNetworkDialog(SubMenuFeedActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("PlayerState", "Submenu onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // If no load has succeeded, feedAdapter is null and the exception is caught. Because
            // the field is static, it can also hold the adapter built by another instance of this
            // screen.
            feedAdapter.getPlayer().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
