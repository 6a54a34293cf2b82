/*
 * Shows one celebrity's profile, picked by the id and name passed as intent extras, and lets a
 * signed-in user follow or unfollow that celebrity. onCreate binds views, links the tab strip to
 * the pager and calls loadCelebrityDetail, which sends buildCelebrityParams to the server behind a
 * progress dialog. On success it stores the data in AccountDataStore and fills the name, picture
 * and follow button. It also adds a listener that shows the name only when the app bar is fully
 * collapsed, and gives the pager a single tab. The follow button sends buildFollowParams and takes
 * the server's message as its new label, and both requests show a no-network dialog instead when
 * offline.
 */
package com.telvolix.ui.account.celebrity;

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
import com.telvolix.ui.account.LikedArticlesFragment;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.models.BasicResponseModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.account.AccountDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

import java.util.ArrayList;
import java.util.List;

public class CelebrityDetailActivity extends BaseActivityNew {

    /**
     * Extra keys, not values: callers such as FollowingOtherFragment put the celebrity's name and
     * id under these strings.
     */
    public static String celebrityName = "celebrityName";
    public static String celebrityId = "celebrityId";
    /** The shown celebrity's id and name, read from the extras keyed by the fields above. */
    private String id;
    private String name;

    @Bind(R.id.txtUserName)
    TextView mName;
    @Bind(R.id.txtFollowUn)
    TextView mFollowUn;
    @Bind(R.id.imgProfilePic)
    ImageView mProfilePic;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    /**
     * Found by id in onCreate rather than bound, and null-checked before the detail callback gives
     * it an adapter.
     */
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity_detail);
        // Must come after setContentView so the bound views exist; the generated binder throws if
        // any bound id is missing from this layout.
        ButterKnife.bind(this);

        // Either extra is null when the caller leaves it out, and both are passed as they are into
        // the detail and follow request parameters.
        name = getIntent().getStringExtra(celebrityName);
        id = getIntent().getStringExtra(celebrityId);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The pager has no adapter yet, so its tabs appear only once setupViewPager runs in the
        // detail response.
        tabLayout.setupWithViewPager(viewPager);

        loadCelebrityDetail();

    }

    /**
     * loadCelebrityDetail makes this button visible only when a user is signed in.
     */
    @OnClick(R.id.txtFollowUn)
    void onFollowUnClick() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            DialogHelper.showProgressDialog(CelebrityDetailActivity.this, true);
            ResponseCallback<GenericResponse<BasicResponseModel>> responseCallback = new ResponseCallback<GenericResponse<BasicResponseModel>>() {
                @Override
                public void success(GenericResponse<BasicResponseModel> responseModel) {
                    DialogHelper.dismissProgressDialog();

                    // A success flag of 1 means the toggle went through, and the server's message
                    // becomes the label in upper case, e.g. "Unfollow" shows as UNFOLLOW. Any
                    // other flag shows the message in a dialog and leaves the label as it was.
                    if (responseModel.getData().getSuccess() == 1) {

                        mFollowUn.setText(responseModel.getData().getMessage().toUpperCase());

                    } else {
                        DialogHelper.showSingleActionDialog(CelebrityDetailActivity.this, null, responseModel.getData()
                                        .getMessage(),
                                new DialogHelper.ActionListener() {
                                    // The dialog only informs the user, so its action listener
                                    // does nothing.
                                    @Override
                                    public void onAction() {

                                    }
                                }
                        );

                    }

                }

                @Override
                public void failure(RestError restError) {

                    // The progress dialog is dismissed first on both outcomes so it does not stay
                    // up behind the error dialog.
                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(CelebrityDetailActivity.this, null, restError.getServerErrorMessage(),
                            new DialogHelper.ActionListener() {
                                @Override
                                public void onAction() {

                                }
                            }
                    );
                }
            };
            NetworkAdapter.get(this).celebrityFollowUnfollow(buildFollowParams(), responseCallback);

        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }
    private void loadCelebrityDetail() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            DialogHelper.showProgressDialog(CelebrityDetailActivity.this, true);
            ResponseCallback<GenericResponse<AccountDataModel>> responseCallback = new ResponseCallback<GenericResponse<AccountDataModel>>() {
                @Override
                public void success(final GenericResponse<AccountDataModel> accountData) {
                    DialogHelper.dismissProgressDialog();
                    // Kept apart from the signed-in account's data, which the account screen's
                    // tabs read.
                    AccountDataStore.getInstance().setCelebrityData(accountData.getData());

                    // With a transparent expanded title, the toolbar shows no title while the
                    // header with the name view is open.
                    mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(CelebrityDetailActivity.this, android.R.color.transparent));
                    // Show the name as toolbar title only while the app bar is fully collapsed
                    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                        // State private to this listener: whether the collapsed title is set, and
                        // the scroll range cached on the first callback, where -1 means not read
                        // yet.
                        boolean titleShown = false;
                        int scrollRange = -1;

                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                            // The range is read once and reused, so a later change in header
                            // height is not picked up.
                            if (scrollRange == -1) {
                                scrollRange = appBarLayout.getTotalScrollRange();
                            }
                            // verticalOffset goes from 0 when expanded to minus the scroll range
                            // when fully collapsed. With a range of 300, an offset of -300 sums to
                            // 0 and sets the title, while -299 does not.
                            if (scrollRange + verticalOffset == 0) {

                                // The collapsed title uses the bold font asset, the medium device
                                // text style and the selected-tab color, with the user name in
                                // upper case.
                                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/bold.otf");
                                mCollapsingToolbarLayout.setTitle(String.format(accountData.getData().getUserName().toUpperCase()));
                                mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                                mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(CelebrityDetailActivity.this,R.color.selected_tab_color));
                                mCollapsingToolbarLayout.setCollapsedTitleTypeface(tf);
                                titleShown = true;
                            } else if (titleShown) {
                                // Blanks the title once the bar leaves full collapse; titleShown
                                // makes this run once per collapse, not on every offset change.
                                mCollapsingToolbarLayout.setTitle(" ");
                                titleShown = false;
                            }
                        }

                    });


                    // viewPager comes from findViewById and is null when the layout has no pager
                    // with that id.
                    if (viewPager != null) {
                        setupViewPager(viewPager);
                    }

                    // Guests never get the button made visible. For signed-in users, a follow flag
                    // of 0 shows the follow label and any other value shows the unfollow label.
                    if(UserSession.getInstance().isLoggedIn(CelebrityDetailActivity.this)){

                         mFollowUn.setVisibility(View.VISIBLE);

                    if(accountData.getData().getFollow()==0)
                    {
                        mFollowUn.setText(getString(R.string.follow));

                    }
                    else
                    {
                        mFollowUn.setText(getString(R.string.unfollow));

                    }

                    }

                    // Every space becomes a line break, so a two-word name shows one word per
                    // line.
                    mName.setText(accountData.getData().getUserName().replace(" ", "\n"));



                    // DiskCacheStrategy.ALL keeps both the source image and the resized result in
                    // Glide's disk cache.
                    Glide.with(CelebrityDetailActivity.this)
                            .load(accountData.getData().getUserImage())
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                            .into(mProfilePic );

                }

                @Override
                public void failure(RestError restError) {

                    DialogHelper.dismissProgressDialog();
                    DialogHelper.showSingleActionDialog(CelebrityDetailActivity.this, null, restError
                                    .getServerErrorMessage(),
                            new DialogHelper.ActionListener() {
                                @Override
                                public void onAction() {

                                }
                            }
                    );


                }
            };
            NetworkAdapter.get(this).celebrityDetail(buildCelebrityParams(), responseCallback);

        } else {
            DialogHelper.showNoNetworkDialog(this);

        }
    }

    /**
     * Detail request body: the session access token fills the user id when signed in and null
     * otherwise. It also carries the getAndroidId value and the celebrity id and name from the
     * extras.
     */
    public CelebrityDetailParamModel buildCelebrityParams() {

        CelebrityDetailParamModel celebrityParamModel = new CelebrityDetailParamModel();

        if (UserSession.getInstance().isLoggedIn(CelebrityDetailActivity.this)) {

            celebrityParamModel.setUserId(UserSession.getInstance().getAccessToken(this));

        } else {
            celebrityParamModel.setUserId(null);

        }
        celebrityParamModel.setDeviceId(getAndroidId());
        celebrityParamModel.setCelebrityId(id);
        celebrityParamModel.setCelebrityName(name);
        return celebrityParamModel;

    }
    /**
     * Only one tab is added, so the strip shows a single "Related Articles" tab; each successful
     * load builds a new adapter and fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        CelebrityTabsAdapter adapter = new CelebrityTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new LikedArticlesFragment(), "Related Articles");
        viewPager.setAdapter(adapter);
    }
    /**
     * Unlike buildCelebrityParams, the user id comes from getLoggedInUserId rather than the access
     * token, and no device id or name is sent.
     */
    public CelebrityFollowParamModel buildFollowParams() {

        CelebrityFollowParamModel celebrityFollowParamModel = new CelebrityFollowParamModel();


        celebrityFollowParamModel.setUserId(getLoggedInUserId());
        celebrityFollowParamModel.setCelebrityId(id);


        return celebrityFollowParamModel;

    }

    /**
     * Fragments and titles live in two parallel lists that addFragment fills together, so index i
     * of each belongs to the same page; getCount follows the fragment list.
     */
    static class CelebrityTabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CelebrityTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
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
