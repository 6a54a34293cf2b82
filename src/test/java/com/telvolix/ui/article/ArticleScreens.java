package com.telvolix.ui.article;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.PreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Steps the article tests share. */
final class ArticleScreens {

    private ArticleScreens() {
    }

    static FeedDetailActivityNew openArticle(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivityNew.class)
                .putExtra(FeedDetailActivityNew.articleIdKey, id);
        FeedDetailActivityNew activity = Robolectric.buildActivity(FeedDetailActivityNew.class, intent).setup().get();
        StubServerRule.await(() -> text(activity, R.id.txtTitle).length() > 0);
        showDelayedSections();
        return activity;
    }

    /** Tags, trending and related show 500 ms after the article. */
    static void showDelayedSections() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /**
     * A tap, after what the screen had queued. ButterKnife takes one click per turn of the loop
     * through a static flag; a test that ends right after a click leaves it off, so it is reset.
     */
    static void click(View view) {
        ShadowLooper.idleMainLooper();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /**
     * Taps share and answers what the chooser offers. FileProvider keeps each test's (different)
     * cache folder in a static map, so that map is emptied before and after.
     */
    static Intent share(Activity activity, View button) {
        Map<?, ?> fileRoots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        fileRoots.clear();
        click(button);
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        fileRoots.clear();
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row the list's adapter gives for position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The laid-out row of a horizontal list. */
    static View holderView(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether some TextView under root shows text (a Snackbar, for one). */
    static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Signs in on the server and keeps the session as the login screens do. */
    static void signIn(String email, String password) {
        final Context context = RuntimeEnvironment.getApplication();
        LoginUserModel user = new LoginUserModel();
        user.setEmail(email);
        user.setPassword(password);
        final AtomicBoolean done = new AtomicBoolean();
        NetworkAdapter.get(context).login(user, new ResponseCallback<GenericResponse<LoginDataModel>>() {
            @Override
            public void success(GenericResponse<LoginDataModel> response) {
                UserSession.getInstance().saveLogin(response.getData(), context);
                PreferencesHelper.putBoolean(context, "logged_in", true);
                done.set(true);
            }

            @Override
            public void failure(RestError error) {
                throw new AssertionError(error.getServerErrorMessage());
            }
        });
        StubServerRule.await(done::get);
    }
}
