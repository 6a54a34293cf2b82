/*
 * A JUnit rule that gives each test a fresh NewsApiServer, plus static helpers that tests use to
 * drive the app against it. before resets static library state left by earlier tests and starts
 * the server, and after stops it. reseed swaps in a server built from edited seed data. await
 * pumps the main looper until a condition holds, and call, login and signIn build on it to run one
 * request and wait for its callback.
 */
package com.telvolix.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvolix.stubserver.NewsApiServer;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts a fresh, seeded stand-in news server on the app's base URL (127.0.0.1:8089) before each
 * test and stops it after.
 */
public class StubServerRule extends ExternalResource {
    /**
     * Replaced by reseed, so api() always returns the server that is now running.
     */
    private NewsApiServer server;

    @Override
    protected void before() throws Throwable {
        // Robolectric keeps library classes, and their static state, from test to test.
        // FileProvider caches each authority's paths with the first test's cache folder; every
        // test gets a new one, so the cache is emptied.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // ButterKnife lets one click through per turn of the main looper: a static flag, set again
        // by a posted task. Robolectric drops that task when a test ends right after a click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = new NewsApiServer();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The running server, e.g. for the OTP it issued: api().otpFor(email). */
    public NewsApiServer api() {
        return server;
    }

    /** Replaces the server by a fresh one seeded from seed.json as edit changes it. */
    public void reseed(Consumer<JsonObject> edit) throws IOException {
        // Starts from the seed file at NewsApiServer.SEED, so edit only has to make its changes.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(NewsApiServer.SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        // A temporary file is written because the server is built from a path, not from JSON in
        // memory.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before the new one starts, so the address is free for it.
        server.stop();
        server = new NewsApiServer(file.toString());
        server.start();
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // Counted in sleeps: the test's clock may be Robolectric's, which stands still.
        for (int i = 0; ; i++) {
            // Runs posted main-thread work, such as callbacks delivered from network calls, before
            // each check.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so the last idle still counts. 1000 sleeps of 10 ms
            // make up the 10 s.
            if (i >= 1000) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs one call against the server and returns what success got (on the main thread); a
     * failure fails the test.
     */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<ResponseCallback<T>> call) {
        // Slot 0 holds the result, which may itself be null. Slot 1 marks completion: true on
        // success, or the AssertionError on failure, so await can tell a finished call from a
        // pending one.
        final Object[] result = new Object[2];
        call.accept(new ResponseCallback<T>() {
            @Override
            public void success(T t) {
                // Checks that success is delivered on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = t;
                result[1] = true;
            }

            @Override
            public void failure(RestError error) {
                // Stored rather than thrown, so the test thread throws it after await instead of
                // the callback's caller.
                result[1] = new AssertionError("failure: " + error.getServerErrorMessage());
            }
        });
        await(() -> result[1] != null);
        if (result[1] instanceof AssertionError) {
            throw (AssertionError) result[1];
        }
        return (T) result[0];
    }

    /** A login at the server only (e.g. another user, not this device's session). */
    public static LoginDataModel login(String email, String password) {
        LoginUserModel user = new LoginUserModel();
        user.setEmail(email);
        user.setPassword(password);
        GenericResponse<LoginDataModel> answer =
                call(cb -> NetworkAdapter.get(RuntimeEnvironment.getApplication()).login(user, cb));
        // Returns the login data without storing a session on this device.
        return answer.getData();
    }

    /** Logs in at the server and keeps the session the way the login screen does. */
    public static void signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        // Matches the login screen: the session goes into UserSession, and the logged_in
        // preference flag is set.
        UserSession.getInstance().saveLogin(login(email, password), context);
        PreferencesHelper.putBoolean(context, "logged_in", true);
    }
}
