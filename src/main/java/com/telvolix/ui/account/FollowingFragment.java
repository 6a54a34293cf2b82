/*
 * Fetches the accounts a user follows from the network and shows them in two grids, one for users
 * and one for celebrities. loadFollowingData sends the parameters from buildRequestParams. A
 * successful response is drawn by populateLists and kept in followingData, which onResume reuses
 * instead of fetching again. The users and celebrities headers toggle their grids. A tap on a user
 * routes through SelectedUserStore as on the followers screen, while a tap on a celebrity opens
 * CelebrityDetailActivity with that celebrity's id and name as extras.
 */
package com.telvolix.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.account.celebrity.CelebrityDetailActivity;
import com.telvolix.ui.account.other_users.OtherUsersDetailActivity;
import com.telvolix.ui.store2.SelectedUserStore;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.models.GenericRequestParamModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.account.AccountSubDetailData;
import com.telvolix.ui.models.account.FollowingDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;

import java.util.ArrayList;

public class FollowingFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lvCategories)
    ListView mListCategories;
    @Bind(R.id.lvUsers)
    GridView mListUsers;
    @Bind(R.id.lvCelebrities)
    GridView mListCelebrities;
    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.imgCelebrity)
    ImageView imgCelebrity;
    /**
     * Holds the last successful response and is null until one arrives; onItemClick indexes its
     * users and celebrities lists.
     */
    FollowingDataModel followingData;

    /**
     * Bound to the llUsers row by the view binder; toggleCelebrity does the same for
     * llCelebrities.
     */
    @OnClick(R.id.llUsers)
    void toggleUser() {
        NumberFormatter.toggleVisibility(mListUsers, imgUser);
    }

    @OnClick(R.id.llCelebrities)
    void toggleCelebrity() {
        NumberFormatter.toggleVisibility(mListCelebrities, imgCelebrity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following, container, false);
        ButterKnife.bind(this, view);
        loadFollowingData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // followingData is only set when a response arrives, so until then each resume starts
        // another request.
        if (followingData != null) {
            populateLists(followingData);
        } else {
            loadFollowingData();
        }
    }

    private void loadFollowingData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The progress dialog is dismissed in both callbacks before the activity check, so it
            // closes even when the fragment has left its screen.
            DialogHelper.showProgressDialog(getActivity(), true);
            ResponseCallback<GenericResponse<FollowingDataModel>> followingDataCallback = new ResponseCallback<GenericResponse<FollowingDataModel>>() {
                @Override
                public void success(GenericResponse<FollowingDataModel> followingResponse) {
                    DialogHelper.dismissProgressDialog();
                    // A fragment that has left its screen has no activity to show anything on.
                    if (getActivity() == null) {
                        return;
                    }
                    // populateLists copies each list in order, so grid positions match
                    // followingData's lists. Those lists are stored here for onResume and
                    // onItemClick.
                    populateLists(followingResponse.getData());
                    FollowingFragment.this.followingData = followingResponse.getData();
                }

                @Override
                public void failure(RestError error) {
                    DialogHelper.dismissProgressDialog();
                    if (getActivity() == null) {
                        return;
                    }
                    // The dialog shows the server's error message, and its action listener is
                    // empty.
                    DialogHelper.showSingleActionDialog(getActivity(), null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };
            NetworkAdapter.get(getActivity()).getFollowingData(buildRequestParams(), followingDataCallback);
        } else {
            DialogHelper.showNoNetworkDialog(getActivity());
        }
    }

    /**
     * This method is used to build request params to get following data,
     * Returns {@link GenericRequestParamModel} instance.
     */
    public GenericRequestParamModel buildRequestParams() {
        // Example: for a signed-in user on an OtherUsersDetailActivity host, userId is set to the
        // access token and otherUserId to the stored selected id, and both screen events are
        // logged. For a signed-out user on any other host, both ids are sent as null.
        GenericRequestParamModel requestParamModel = new GenericRequestParamModel();
        if (UserSession.getInstance().isLoggedIn(getActivity())) {
            AnalyticsTracker.getInstance().logScreen("Tap on account following", null);
            requestParamModel.setUserId(UserSession.getInstance().getAccessToken(getActivity()));
        } else {
            requestParamModel.setUserId(null);
        }
        if (getActivity().getClass().getSimpleName().equals("OtherUsersDetailActivity")) {
            AnalyticsTracker.getInstance().logScreen("Tap on other user account following", null);
            requestParamModel.setOtherUserId(SelectedUserStore.getInstance().getOtherUserId());
        } else {
            requestParamModel.setOtherUserId(null);
        }
        // The host must extend BaseActivityNew, or this cast throws ClassCastException.
        requestParamModel.setDeviceId(((BaseActivityNew) getActivity()).getAndroidId());
        DebugLog.verbose("PARAM", "USER_ID" + UserSession.getInstance().getAccessToken(getActivity()));
        return requestParamModel;
    }

    /**
     * This method is used populate user following and celebrity following
     */
    private void populateLists(FollowingDataModel followingData) {
        // Copies into fresh lists that the adapters hold, so later changes to followingData's
        // lists do not reach the grids.
        ArrayList<AccountSubDetailData> users = new ArrayList<>();
        for (AccountSubDetailData accountSubDetailData : followingData.getUsers()) {
            users.add(accountSubDetailData);
        }
        mListUsers.setAdapter(new FollowingGridAdapter(getActivity(), users, true));

        ArrayList<AccountSubDetailData> celebrities = new ArrayList<>();
        for (AccountSubDetailData accountSubDetailData : followingData.getCelebrities()) {
            celebrities.add(accountSubDetailData);
        }

        mListCelebrities.setAdapter(new FollowingGridAdapter(getActivity(), celebrities, true));

        // Both grids share this fragment as their listener, and onItemClick tells them apart by
        // the parent's id.
        mListUsers.setOnItemClickListener(this);
        mListCelebrities.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lvUsers:
                // Any host other than AccountActivity must be an OtherUsersDetailActivity, or the
                // cast below throws ClassCastException.
                if (getActivity().getClass().getSimpleName().equals("AccountActivity")) {
                    SelectedUserStore.getInstance().setOtherUserId(followingData.getUsers().get(position).get_id());
                    startActivity(new Intent(getActivity(), OtherUsersDetailActivity.class));
                } else {
                    SelectedUserStore.getInstance().setOtherUserId(followingData.getUsers().get(position).get_id());
                    ((OtherUsersDetailActivity) getActivity()).loadOtherUserAccount();
                }
                break;
            case R.id.lvCelebrities:
                // Celebrities open the same way from every host, with the id and name put under
                // the keys declared on CelebrityDetailActivity.
                startActivity(new Intent(getActivity(), CelebrityDetailActivity.class)
                        .putExtra(CelebrityDetailActivity.celebrityId, followingData.getCelebrities().get(position).get_id())
                        .putExtra(CelebrityDetailActivity.celebrityName, followingData.getCelebrities().get(position).getName()));
                break;
            default:
                break;
        }
    }
}
