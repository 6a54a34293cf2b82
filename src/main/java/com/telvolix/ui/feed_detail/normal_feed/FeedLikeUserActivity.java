/*
 * Lists the users who liked a feed item, taking them from the LikeStore singleton. The adapter
 * gets the list the store returns, and tapping a row stores that user's id in SelectedUserStore
 * and opens OtherUsersDetailActivity.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvolix.ui.R;
import com.telvolix.ui.account.other_users.OtherUsersDetailActivity;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.models.dashboard.LikeData;
import com.telvolix.ui.store2.LikeStore;
import com.telvolix.ui.store2.SelectedUserStore;

import java.util.ArrayList;

public class FeedLikeUserActivity extends BaseActivityNew {

    @Bind(R.id.lvUserLiked)
    ListView lvUserLiked;

    /**
     * Holds the list getLikeData returned during onCreate; the adapter reads that same list.
     */
    ArrayList<LikeData> likes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_user_liked_activity);
        ButterKnife.bind(this);

        try {

            // With an empty list no adapter or click listener is set, so the screen stays blank; a
            // null list throws here and lands in the catch.
            if(LikeStore.getInstance().getLikeData().size() > 0) {

                this.likes = LikeStore.getInstance().getLikeData();
                lvUserLiked.setAdapter(new FeedLikeUserAdapter(this, likes));

                lvUserLiked.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The selected-user store is set before the screen starts. The position
                        // indexes the store's like list.
                        SelectedUserStore.getInstance().setOtherUserId(LikeStore.getInstance().getLikeData().get(position).get_id());
                        startActivity(new Intent(FeedLikeUserActivity.this, OtherUsersDetailActivity.class));
                    }
                });
            }
        }catch (Exception e){
            // Any failure is only logged, leaving the list view as far as setup had reached.
            e.printStackTrace();
        }

    }
}
