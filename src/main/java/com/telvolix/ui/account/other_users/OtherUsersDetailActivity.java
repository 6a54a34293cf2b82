/*
 * Loads another user's profile from the server and fills a collapsing header, a follow toggle and
 * three tabs with it. onCreate binds the views, links the tabs to the pager, then calls
 * loadOtherUserAccount. Its success callback saves the data to AccountDataStore, installs the
 * collapsed-title listener, builds the tab adapter and sets the name, picture and follow label.
 * The load and the follow button both send an OtherUserRequest built at call time from
 * SelectedUserStore and the logged-in id. Both show a progress dialog that each of their callbacks
 * dismisses.
 */
package com.telvolix.ui.account.other_users;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.account.FollowersFragment;
import com.telvolix.ui.account.LikedArticlesFragment;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.store2.SelectedUserStore;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.models.BasicResponseModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.account.OtherAccountDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for another user: a header with name and picture, a follow/unfollow button for
 * logged-in viewers, and three tabs. Which user is shown comes from SelectedUserStore, not from
 * the intent.
 */
public class OtherUsersDetailActivity extends BaseActivityNew {

    /**
     * Not bound by ButterKnife; onCreate looks it up by id, and it gets an adapter only after a
     * profile load succeeds.
     */
    ViewPager viewPager;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;

    @Bind(R.id.txtUserName)
    TextView mName;
    /** The title listener of the last load, replaced by the next one. */
    AppBarLayout.OnOffsetChangedListener titleListener;

    /**
     * Sends one follow/unfollow request for the selected user. With no network, only the no-network
     * dialog is shown and nothing is sent.
     */
    @OnClick(R.id.txtFollowUn)
    void onFollowUnClick() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The progress dialog stays up until the success or failure callback dismisses it.
            DialogHelper.showProgressDialog(this,true);

            ResponseCallback<GenericResponse<BasicResponseModel>> responseCallback = new ResponseCallback<GenericResponse<BasicResponseModel>>() {
                @Override
                public void success(GenericResponse<BasicResponseModel> responseModel) {
                    handleFollowResult(responseModel);
                }

                public void handleFollowResult(GenericResponse<BasicResponseModel> responseModel) {
                    DialogHelper.dismissProgressDialog();
                    // A success value of 1 means the server applied the change; the button then
                    // shows the server's message rather than a local follow or unfollow string.
                    if (responseModel.getData().getSuccess() == 1) {
                        mFollowUn.setText(responseModel.getData().getMessage());
                    } else {
                        // On any other value the label is left unchanged and the message is shown
                        // in a dialog whose action listener is empty.
                        DialogHelper.showSingleActionDialog(OtherUsersDetailActivity.this, null, responseModel.getData().getMessage(), new DialogHelper.ActionListener() {
                            @Override
                            public void onAction() {

                            }
                        });
                    }
                }

                @Override
                public void failure(RestError restError) {
                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(OtherUsersDetailActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };

            // The request is built at tap time, so it uses whichever user SelectedUserStore holds
            // at that moment.
            NetworkAdapter.get(this).followUnfollow(buildOtherUserRequest(), responseCallback);
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }


    @Bind(R.id.txtFollowUn)
    TextView mFollowUn;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.imgProfilePic)
    ImageView mProfilePic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_users_detail);
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are linked to the pager here, before the pager has an adapter; the adapter is set
        // in the load's success callback.
        tabLayout.setupWithViewPager(viewPager);
        loadOtherUserAccount();

    }

    public void loadOtherUserAccount() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<GenericResponse<OtherAccountDataModel>> responseCallback = new ResponseCallback<GenericResponse<OtherAccountDataModel>>() {
                @Override
                public void success(GenericResponse<OtherAccountDataModel> accountData) {
                    handleAccountResult(accountData);
                }


                public void handleAccountResult(final GenericResponse<OtherAccountDataModel> accountData) {
                    DialogHelper.dismissProgressDialog();

                    // The data is stored before setupViewPager runs further down, so it is already
                    // in AccountDataStore when the tab fragments are created.
                    AccountDataStore.getInstance().setOtherAccountData(accountData.getData());


                    // A transparent expanded title hides the toolbar title while the header is
                    // open; the listener below sets a title only once the bar is fully collapsed.
                    mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(OtherUsersDetailActivity.this, android.R.color.transparent));


                    // Removing the previous load's listener before adding the new one leaves a
                    // single title listener on the app bar when the profile is loaded again.
                    appBarLayout.removeOnOffsetChangedListener(titleListener);
                    appBarLayout.addOnOffsetChangedListener(titleListener = new AppBarLayout.OnOffsetChangedListener() {
                        boolean titleShown = false;
                        // -1 marks the range as not yet read; it is read on the first offset
                        // callback and then kept for the life of this listener.
                        int totalScrollRange = -1;

                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                            if (totalScrollRange == -1) {
                                totalScrollRange = appBarLayout.getTotalScrollRange();
                            }

                            // verticalOffset runs from 0 when expanded to minus the scroll range
                            // when collapsed, so the sum is 0 only when fully collapsed. With a
                            // range of 300, an offset of -300 shows the upper-cased name; a later
                            // offset of -120 resets the title because titleShown is true.
                            if (totalScrollRange + verticalOffset == 0) {
                                // The bold font is loaded from assets on every callback that finds
                                // the bar collapsed.
                                Typeface tf = (Typeface.createFromAsset(getAssets(), "fonts/bold.otf"));
                                mCollapsingToolbarLayout.setTitle(accountData.getData().getUserName().toUpperCase());


                                mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                                mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(OtherUsersDetailActivity.this, R.color.selected_tab_color));
                                mCollapsingToolbarLayout.setCollapsedTitleTypeface(tf);
                                titleShown = true;
                            } else if (titleShown) {
                                // A single space replaces the name, and clearing titleShown stops
                                // repeated resets while the bar stays open.
                                mCollapsingToolbarLayout.setTitle(" ");
                                titleShown = false;
                            }
                        }
                    });

                    // Each successful load builds a new adapter holding new fragment instances.
                    if (viewPager != null) {
                        setupViewPager(viewPager);
                    }

                    // For viewers who are not logged in, the follow button's visibility is not
                    // touched here, so it stays as the layout declares it.
                    if (UserSession.getInstance().isLoggedIn(OtherUsersDetailActivity.this)) {

                        mFollowUn.setVisibility(View.VISIBLE);

                        // A follow value of 0 labels the button follow; any other value labels it
                        // unfollow.
                        if(accountData.getData().getFollow()==0) {
                            mFollowUn.setText(getString(R.string.follow));
                        }else
                            mFollowUn.setText(getString(R.string.unfollow));
                    }

                    mName.setText(accountData.getData().getUserName());
                    // Glide loads the picture asynchronously into the header image and caches it
                    // on disk under DiskCacheStrategy.ALL.
                    Glide.with(OtherUsersDetailActivity.this).load(accountData.getData().getUserImage())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(mProfilePic);
                }

                @Override
                public void failure(RestError restError) {
                    // On failure the header and tabs stay unfilled; only the server's error text
                    // is shown.
                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(OtherUsersDetailActivity.this, null, restError.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };

            NetworkAdapter.get(this).getOtherUserAccountInfo(buildOtherUserRequest(), responseCallback);
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    /**
     * Tabs appear in the order they are added, and their titles are fixed strings rather than
     * resources.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LikedArticlesFragment(), "Liked Articles");
        adapter.addFragment(new FollowersFragment(), "Followers");
        adapter.addFragment(new FollowingOtherFragment(), "Following");
        viewPager.setAdapter(adapter);
    }

    /**
     * Create other user request
     *
     * @return other user request model
     */
    public OtherUserRequest buildOtherUserRequest() {
        // Pairs the viewed user (SelectedUserStore) with the logged-in viewer. The same request
        // serves both the profile load and follow/unfollow.
        OtherUserRequest otherUserRequestModel = new OtherUserRequest();
        otherUserRequestModel.setOtherUserId(SelectedUserStore.getInstance().getOtherUserId());
        otherUserRequestModel.setUserId(getLoggedInUserId());
        return otherUserRequestModel;
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so one
     * position names the same tab in each.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager and stay below getCount, which is the size of the
            // fragment list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
