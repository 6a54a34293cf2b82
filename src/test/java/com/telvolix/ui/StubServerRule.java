package com.telvolix.ui;

import static org.junit.Assert.fail;

import com.telvolix.stubserver.NewsApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Starts a fresh, seeded stand-in news server on the app's base URL (127.0.0.1:8089) before each
 * test and stops it after.
 */
public class StubServerRule extends ExternalResource {
    private NewsApiServer server;

    @Override
    protected void before() throws Throwable {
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

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // Counted in sleeps: the test's clock may be Robolectric's, which stands still.
        for (int i = 0; ; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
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
}
