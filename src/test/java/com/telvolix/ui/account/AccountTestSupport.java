package com.telvolix.ui.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.PreferencesHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Sign-in and lookups shared by the account and search tests. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Logs in at the stand-in server and keeps the session the way the login screen does. */
    static void signIn(String email, String password) {
        final Context context = RuntimeEnvironment.getApplication();
        LoginUserModel user = new LoginUserModel();
        user.setEmail(email);
        user.setPassword(password);
        final boolean[] done = new boolean[1];
        NetworkAdapter.get(context).login(user, new ResponseCallback<GenericResponse<LoginDataModel>>() {
            @Override
            public void success(GenericResponse<LoginDataModel> answer) {
                UserSession.getInstance().saveLogin(answer.getData(), context);
                PreferencesHelper.putBoolean(context, "logged_in", true);
                done[0] = true;
            }

            @Override
            public void failure(RestError error) {
                throw new AssertionError(error.getServerErrorMessage());
            }
        });
        StubServerRule.await(() -> done[0]);
    }

    /** The host's fragment of the given class, waiting until it has a view. */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        final Object[] found = new Object[1];
        StubServerRule.await(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /**
     * Taps a view bound by ButterKnife. Its debouncing listener keeps a static flag that a posted
     * runnable re-enables; a test that ended before that ran would leave it off for the next.
     */
    static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the grid or list item at position, as a finger on it would. */
    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The activity the host started last, and that it named the expected screen. */
    static Intent started(Activity host, Class<?> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return intent;
    }
}
