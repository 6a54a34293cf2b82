/*
 * Shows the signed-in user's account screen and lets them replace the profile picture. onCreate
 * binds the views and starts loadAccountData, whose success stores the data, sets up the
 * collapsing title, the three-tab pager, the greeting and the avatar. Picking a picture runs
 * through showImagePicker, then takePhoto or pickFromGallery, then onActivityResult, which writes
 * the bitmap to a cache file held in the static profilePicFile and reveals the save button.
 * updateAccountData then uploads that file with buildRequestParams, and each request shows a
 * progress dialog that its callbacks dismiss first.
 */
package com.telvolix.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NavigationHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericRequestParamModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.UserRegistration;
import com.telvolix.ui.models.account.AccountDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

/**
 * Implements View.OnClickListener only for the two picker dialog options, which onClick routes by
 * view id.
 */
public class AccountActivity extends BaseActivityNew implements View.OnClickListener {
    /**
     * Static, so the chosen file outlives this activity instance, and a later instance sees it
     * before anything is picked; null means no picture has been saved yet.
     */
    public static File profilePicFile;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Looked up by hand instead of bound, so it may be null if the layout lacks it;
     * loadAccountData checks for that before setting the adapter.
     */
    ViewPager viewPager;

    /**
     * Recreated on every showImagePicker call; takePhoto and pickFromGallery dismiss whichever
     * dialog was created last, so they rely on showImagePicker having run first.
     */
    AlertDialog imagePickerDialog;

    @Bind(R.id.txtUserName)
    TextView mName;

    @Bind(R.id.txtSave)
    TextView mtxtSave;


    @Bind(R.id.txtGuestUserPrompt)
    TextView mTxtGuestUserPrompTextView;

    @Bind(R.id.imgProfilePic)
    ImageView mProfilePic;

    @Bind(R.id.main_content)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc);
        // Must come after setContentView, because binding searches the inflated layout for each
        // annotated id.
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The pager has no adapter yet at this point; the tabs fill in only once the account
        // request succeeds and setupViewPager runs.
        tabLayout.setupWithViewPager(viewPager);
        loadAccountData();
    }

    /**
     * Builds a fresh dialog from the picker layout on each call; the option listeners are attached
     * after it is shown, which works because the inflated views already exist.
     */
    @OnClick(R.id.txtChangePhoto)
    void showImagePicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = layoutInflater.inflate(R.layout.dialog_image_picker, null);
        builder.setView(pickerView);
        imagePickerDialog = builder.create();
        imagePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imagePickerDialog.show();
        // Touching outside does not close the dialog, so Cancel, one of the two options or the
        // back key must dismiss it.
        imagePickerDialog.setCanceledOnTouchOutside(false);
        TextView txtTakePhoto = (TextView) pickerView.findViewById(R.id.txtTakePhoto);
        txtTakePhoto.setOnClickListener(this);
        TextView txtOpenGallery = (TextView) pickerView.findViewById(R.id.txtOpenGallery);
        txtOpenGallery.setOnClickListener(this);
        TextView txtCancel = (TextView) pickerView.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePickerDialog.dismiss();
            }
        });
        imagePickerDialog.show();
    }

    @OnClick(R.id.txtSave)
    void updateAccountData() {

        // Three gates are checked in order: a logged-in session, then a picture file from
        // onActivityResult, then the network. Each failing gate shows its own prompt instead of
        // sending.
        if (UserSession.getInstance().isLoggedIn(this)) {
            if (profilePicFile != null) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Every callback path below dismisses this dialog before it does anything
                    // else.
                    DialogHelper.showProgressDialog(this, true);
                    ResponseCallback<GenericResponse<GenericMessageModel>> callback = new
                            ResponseCallback<GenericResponse<GenericMessageModel>>() {
                                @Override
                                public void success(GenericResponse<GenericMessageModel> response) {
                                    DialogHelper.dismissProgressDialog();
                                    // Hiding the button after a successful upload lets
                                    // showSaveButton slide it in again on the next pick, because
                                    // that method acts only when the button is GONE.
                                    mtxtSave.setVisibility(View.GONE);
                                    Snackbar
                                            .make(coordinatorLayout, response.getData().getMessage(), Snackbar.LENGTH_LONG)
                                            .show();

                                }

                                @Override
                                public void failure(RestError error) {
                                    DialogHelper.dismissProgressDialog();
                                    // The dialog's action is empty, so it only lets the user
                                    // acknowledge the server message.
                                    DialogHelper.showSingleActionDialog(AccountActivity.this,
                                            null, (error.getServerErrorMessage()),
                                            new DialogHelper.ActionListener() {
                                                @Override
                                                public void onAction() {
                                                }
                                            });
                                }
                            };
                    NetworkAdapter.get(this)
                            .updateAccount(buildUserRegistration(), buildRequestParams(), callback);

                } else {
                    DialogHelper.showNoNetworkDialog(this);
                }
            } else {

                // The Ok action reopens the picker so the user can supply the missing picture.
                Snackbar
                        .make(coordinatorLayout, "Select image to update", Snackbar.LENGTH_LONG)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showImagePicker();
                            }
                        })
                        .show();
            }
        } else {
            Snackbar
                    .make(coordinatorLayout, "Please Login in to continue", Snackbar.LENGTH_LONG)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationHelper.openLoginScreen(AccountActivity.this);

                        }
                    })
                    .show();
        }

    }

    /**
     * Fetches the account data once per onCreate; without a network it shows the offline dialog
     * and leaves the pager, greeting and avatar empty.
     */
    private void loadAccountData() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<GenericResponse<AccountDataModel>> callback = new
                    ResponseCallback<GenericResponse<AccountDataModel>>() {
                        @Override
                        public void success(final GenericResponse<AccountDataModel> accountData) {
                            DialogHelper.dismissProgressDialog();
                            // Stored in the shared AccountDataStore before setupViewPager creates
                            // the tab fragments.
                            AccountDataStore.getInstance().setAccountData(accountData.getData());
                            // A transparent expanded title keeps the toolbar title invisible while
                            // the header is open, and the greeting in mName is shown there
                            // instead.
                            mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(AccountActivity.this, android.R.color.transparent));
                            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                                boolean titleShown = false;
                                // -1 until the first callback; the range is read once and reused,
                                // so it does not follow later changes in header height.
                                int scrollRange = -1;

                                @Override
                                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                                    if (scrollRange == -1) {
                                        scrollRange = appBarLayout.getTotalScrollRange();
                                    }
                                    // verticalOffset runs from 0 when the header is fully expanded
                                    // down to minus the total range when it is fully collapsed, so
                                    // the sum is 0 only at full collapse. With a range of 300, an
                                    // offset of -300 shows the greeting title, and a later offset
                                    // of -200 (sum 100) clears it because titleShown is true.
                                    if (scrollRange + verticalOffset == 0) {
                                        // The typeface is loaded from assets again on every
                                        // full-collapse event instead of being kept.
                                        Typeface tf = Typeface.createFromAsset(getAssets(),
                                                "fonts/bold.otf");

                                        mCollapsingToolbarLayout.setTitle(String.format("%s %s",
                                                "Hi",
                                                accountData.getData().getUserName()));
                                        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                                        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(AccountActivity.this, R.color.selected_tab_color));
                                        mCollapsingToolbarLayout.setCollapsedTitleTypeface(tf);
                                        titleShown = true;
                                    } else if (titleShown) {
                                        // Cleared to a single space; titleShown keeps this branch
                                        // from running on every scroll step while the header stays
                                        // open.
                                        mCollapsingToolbarLayout.setTitle(" ");
                                        titleShown = false;
                                    }
                                }

                            });

                            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                                boolean titleShown = false;
                                int scrollRange = -1;

                                @Override
                                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                    if (scrollRange == -1) {
                                        scrollRange = appBarLayout.getTotalScrollRange();
                                    }
                                    if (scrollRange + verticalOffset == 0) {
                                        Typeface tf = Typeface.createFromAsset(getAssets(),
                                                "fonts/bold.otf");
                                        mCollapsingToolbarLayout.setTitle(String.format("%s %s",
                                                "Hi",
                                                accountData.getData().getUserName()));
                                        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                                        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(AccountActivity.this, R.color.selected_tab_color));
                                        mCollapsingToolbarLayout.setCollapsedTitleTypeface(tf);

                                        titleShown = true;
                                    } else if (titleShown) {
                                        mCollapsingToolbarLayout.setTitle(" ");
                                        titleShown = false;
                                    }
                                }
                            });
                            // Guarded because viewPager came from findViewById and may be null.
                            if (viewPager != null) {
                                setupViewPager(viewPager);
                            }

                            // Gives, for example, "Hi jo" for the user name "jo"; a null name
                            // prints "Hi null", because %s formats null as "null".
                            mName.setText(String.format("%s %s", "Hi", (accountData.getData().getUserName())));
                            Glide.with(AccountActivity.this)
                                    .load(accountData.getData().getUserImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mProfilePic);
                        }

                        @Override
                        public void failure(RestError error) {
                            DialogHelper.dismissProgressDialog();
                            DialogHelper.showSingleActionDialog(AccountActivity.this,
                                    null, (error.getServerErrorMessage()),
                                    new DialogHelper.ActionListener() {
                                        @Override
                                        public void onAction() {
                                        }
                                    });
                        }
                    };
            // Uses the same param builder as the update call, so both requests identify the user
            // and the device in the same way.
            NetworkAdapter.get(this)
                    .getAccountData(buildRequestParams(), callback);
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    /**
     * Builds the common request body for both calls. When the user is logged in, the user id field
     * carries the session access token; otherwise it is null. The device id comes from the
     * inherited getAndroidId.
     */
    public GenericRequestParamModel buildRequestParams() {

        final GenericRequestParamModel genericRequestParamModel = new GenericRequestParamModel();
        if (UserSession.getInstance().isLoggedIn(this)) {
            genericRequestParamModel.setUserId(UserSession.getInstance().getAccessToken(this));
        } else {
            genericRequestParamModel.setUserId(null);
        }
        genericRequestParamModel.setDeviceId(getAndroidId());

        return genericRequestParamModel;

    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so index i in one
     * matches index i in the other; getCount follows the fragment list.
     */
    static class AccountPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public AccountPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Fragments are added in tab order, so position 0 is liked articles, 1 is followers and 2
        // is following.
        AccountPagerAdapter adapter = new AccountPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LikedArticlesFragment(), "Liked Articles");
        adapter.addFragment(new FollowersFragment(), "Followers");
        adapter.addFragment(new FollowingFragment(), "Following");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

        // Only the two picker options are routed here; any other id does nothing.
        switch (view.getId()) {
            case R.id.txtTakePhoto:
                takePhoto();
                break;
            case R.id.txtOpenGallery:
                pickFromGallery();
                break;
        }
    }

    private UserRegistration buildUserRegistration() {

        UserRegistration userRegistration = new UserRegistration();

        // Without a file, the registration is sent with no picture; updateAccountData calls this
        // only after it has checked that profilePicFile is non-null.
        if (profilePicFile != null)
            userRegistration.setProfilePic(new TypedFile("application/octet-stream", profilePicFile));
        return userRegistration;
    }

    private void pickFromGallery() {
        imagePickerDialog.dismiss();
        // Request code 102 matches the gallery branch of onActivityResult.
        Intent chooseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(chooseIntent, 102);
    }

    private void takePhoto() {
        imagePickerDialog.dismiss();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is started and the dialog is simply closed.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap imageBitmap = null;
        if (data != null) {
            switch (requestCode) {

                // picked from gallery
                case 102:

                    // The content URI of the chosen image; decoding it below reads the full-size
                    // image into memory.
                    Uri imageUri = data.getData();

                    try {
                        // Any failure here is printed and swallowed, which leaves imageBitmap
                        // null.
                        imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        mProfilePic.setImageBitmap(imageBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An unreadable picture keeps any earlier file, as the camera case does.
                    if (imageBitmap != null) {
                        profilePicFile = saveBitmapToFile(imageBitmap);
                    }

                    // This is also true when an earlier pick saved a file, so the save button can
                    // appear even when this pick failed.
                    if (profilePicFile != null) {
                        showSaveButton();
                    }
                    break;


                // taken with the camera
                case 101:

                    // The "data" extra holds only a small thumbnail bitmap, because the capture
                    // intent was given no output URI.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        imageBitmap = (Bitmap) extras.get("data");
                        mProfilePic.setImageBitmap(imageBitmap);
                        profilePicFile = saveBitmapToFile(imageBitmap);
                    }

                    if (profilePicFile != null) {
                        showSaveButton();
                    }
                    break;
            }
        }
    }

    /**
     * Slides the button up from the bottom only when it is GONE; calling it while the button is
     * visible does nothing, so repeated picks do not replay the animation.
     */
    private void showSaveButton() {
        if (mtxtSave.getVisibility() == View.GONE) {
            TransitionSet set = new TransitionSet();
            set.addTransition(new Slide(Gravity.BOTTOM));
            // beginDelayedTransition must come before the visibility change so that the transition
            // records the change and animates it.
            TransitionManager.beginDelayedTransition(coordinatorLayout, set);
            mtxtSave.setBackgroundColor(ContextCompat.getColor(this, R.color.light_green));
            mtxtSave.setText(getString(R.string.update_account));
            mtxtSave.setVisibility(View.VISIBLE);
        }

    }

    private File saveBitmapToFile(Bitmap bitmap) {
        // Always the same cache file name, so each pick overwrites the last. No file is returned
        // when writing fails.
        File pictureFile = new File(getCacheDir(), "profilepic.jpg");
        OutputStream os;
        try {
            os = new BufferedOutputStream(new FileOutputStream(pictureFile));
            // Quality 100 is the highest JPEG setting; compress returns false when encoding fails,
            // and then null is returned after the stream is closed.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            if (!written) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return pictureFile;
    }
}
