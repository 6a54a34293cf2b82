/*
 * Shows, in two grids, the users and celebrities an account follows, for either the signed-in
 * account or another user's account depending on the host activity. Data is fetched with
 * buildFollowingParams and cached in AccountDataStore. onCreateView always fetches, while onResume
 * reuses the cached copy when there is one and fetches otherwise. populateLists keeps the data in
 * followingData and fills both grids. onItemClick uses followingData to open a user, in a new
 * OtherUsersDetailActivity or the current one, or to open CelebrityDetailActivity with the
 * celebrity's id and name.
 */
package com.telvolix.ui.account.other_users;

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
import com.telvolix.ui.account.FollowingGridAdapter;
import com.telvolix.ui.account.celebrity.CelebrityDetailActivity;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.store2.SelectedUserStore;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.models.GenericRequestParamModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.account.AccountSubDetailData;
import com.telvolix.ui.models.account.FollowingDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

import java.util.ArrayList;

public class FollowingOtherFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener {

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
     * Null until populateLists runs; the grids get copies of its lists in the same order, so a
     * grid position picks the matching entry here.
     */
    FollowingDataModel followingData;
    boolean expanded = false;



    @OnClick(R.id.llUsers)
    void toggleUser() {
        // Each header row toggles only its own grid together with that grid's image.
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
        // Fetches each time the view is created, even when AccountDataStore already holds
        // following data.
        loadFollowingData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The store is shared across fragment instances, so data cached by an earlier load is
        // shown here without a request, and a fetch happens only when the store is empty.
        if (AccountDataStore.getInstance().getFollowingData() != null) {
            populateLists(AccountDataStore.getInstance().getFollowingData());
        } else {
            loadFollowingData();
        }

    }

    private void loadFollowingData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            DialogHelper.showProgressDialog(getActivity(), true);
            ResponseCallback<GenericResponse<FollowingDataModel>> responseCallback = new ResponseCallback<GenericResponse<FollowingDataModel>>() {

                @Override
                public void success(GenericResponse<FollowingDataModel> followingResponse) {
                    DialogHelper.dismissProgressDialog();
                    // Stored before the activity check, so the result stays cached for the next
                    // onResume even if this fragment has already left its screen.
                    AccountDataStore.getInstance().setFollowingData(followingResponse.getData());
                    // A fragment that has left its screen has no activity to show anything on.
                    if (getActivity() == null) {
                        return;
                    }

                    populateLists(followingResponse.getData());
                }

                @Override
                public void failure(RestError restError) {
                    DialogHelper.dismissProgressDialog();
                    if (getActivity() == null) {
                        return;
                    }

                    DialogHelper.showSingleActionDialog(getActivity(), null, restError.getServerErrorMessage(),
                            new DialogHelper.ActionListener() {
                                @Override
                                public void onAction() {

                                }
                            }
                    );
                }
            };

            NetworkAdapter.get(getActivity()).getFollowingData(buildFollowingParams(), responseCallback);

        } else {
            DialogHelper.showNoNetworkDialog(getActivity());
        }
    }

    public GenericRequestParamModel buildFollowingParams() {

        GenericRequestParamModel genericRequestParamModel = new GenericRequestParamModel();

        // A guest sends a null user id; a signed-in user sends the access token in that field.
        if (UserSession.getInstance().isLoggedIn(getActivity())) {
            genericRequestParamModel.setUserId(UserSession.getInstance().getAccessToken(getActivity()));

        } else {
            genericRequestParamModel.setUserId(null);

        }
        // The host's simple class name decides whose list is asked for: under
        // OtherUsersDetailActivity the selected user's id is sent, and under any other host the
        // other-user id is null.
        if (getActivity().getClass().getSimpleName().equals("OtherUsersDetailActivity"))
            genericRequestParamModel.setOtherUserId(SelectedUserStore.getInstance().getOtherUserId());
        else
            genericRequestParamModel.setOtherUserId(null);

        // Casts the host to BaseActivityNew, so this fragment must only be attached to activities
        // of that type.
        genericRequestParamModel.setDeviceId(((BaseActivityNew) getActivity()).getAndroidId());


        DebugLog.verbose("PARAM", "USER_ID" + UserSession.getInstance().getAccessToken(getActivity()));
        return genericRequestParamModel;
    }

    private void populateLists(FollowingDataModel data) {
        // onItemClick indexes followingData, so it is what the grids show, cached or fresh.
        followingData = data;
        // getUsers and getCelebrities must not be null, since the loops iterate them directly; an
        // empty list gives an empty grid.
        ArrayList<AccountSubDetailData> listUsers = new ArrayList<>();
        for (AccountSubDetailData userData : data.getUsers()) {
            listUsers.add(userData);
        }

        mListUsers.setAdapter(new FollowingGridAdapter(getActivity(), listUsers, true));

        ArrayList<AccountSubDetailData> listCelebrities = new ArrayList<>();
        for (AccountSubDetailData celebritiesData : data.getCelebrities()) {
            listCelebrities.add(celebritiesData);
        }
        mListCelebrities.setAdapter(new FollowingGridAdapter(getActivity(), listCelebrities, true));

        // One listener serves both grids; onItemClick tells them apart by view id.
        mListUsers.setOnItemClickListener(this);
        mListCelebrities.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A view id other than the two grids matches no case and does nothing.
        switch (adapterView.getId()) {
            case R.id.lvUsers:
                // The host is checked by simple class name. Under AccountActivity a new
                // OtherUsersDetailActivity opens; otherwise the host is cast to
                // OtherUsersDetailActivity and reloaded in place, so the users grid must only be
                // shown under those two hosts or the cast throws.
                if (getActivity().getClass().getSimpleName().equals("AccountActivity")) {

                    // The id goes into SelectedUserStore before the screen opens or reloads,
                    // because buildFollowingParams reads the other user's id from there.
                    SelectedUserStore.getInstance().setOtherUserId(followingData.getUsers().get(position).get_id());

                    startActivity(new Intent(getActivity(), OtherUsersDetailActivity.class));
                } else {

                    SelectedUserStore.getInstance().setOtherUserId(followingData.getUsers().get(position).get_id());

                    ((OtherUsersDetailActivity) getActivity()).loadOtherUserAccount();
                }

                break;
            case R.id.lvCelebrities:
                // Passes the id and name under the keys CelebrityDetailActivity reads in onCreate,
                // both taken from the same position in the celebrities list.
                startActivity(new Intent(getActivity(), CelebrityDetailActivity.class).putExtra
                        (CelebrityDetailActivity.celebrityId, followingData.getCelebrities().get(position).get_id())
                .putExtra(CelebrityDetailActivity.celebrityName,followingData.getCelebrities().get(position).getName()));
                break;

        }

    }
}
