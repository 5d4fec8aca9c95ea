/*
 * The base of the Robolectric tests. It runs one stub server per test class. Before each test, it
 * points the app's base and upload URLs at that server and re-enables Butterknife clicks. login
 * and waitFor let a test reach a logged-in state and wait for answers that arrive on other
 * threads.
 */
package com.mivaro.beusoft.sc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import scstub.StubServer;
import unnamed.ApiClient;
import unnamed.PrefsUtils;

/**
 * Runs the app under Robolectric against a stub server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer after its last test.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // Runs before every test, since Robolectric gives each test a new application.
        App app = (App) RuntimeEnvironment.getApplication();
        PrefsUtils.setBaseUrl(app, server.baseUrl());
        PrefsUtils.setUploadUrl(app, server.uploadUrl());
    }

    /**
     * Butterknife lets one click through per frame by a static flag that the next frame sets
     * again; a test that ended before that frame would leave every later click ignored.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The target is null because the field is static.
        enabled.setBoolean(null, true);
    }

    /** Logs the seeded user in, as a finished login leaves the app. */
    protected static TokenUserView login() {
        // blockingFirst waits for the real login call to the stub server, made with its seeded
        // phone and password.
        TokenUserView user = ApiClient.getInstance().getService()
                .loginUsingPhone(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD).blockingFirst();
        App.getInstance().login(user);
        return user;
    }

    /**
     * Runs the main looper, its clock 100 ms a step, until the condition holds (network answers
     * arrive on other threads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 30000 ms of real time, not looper time, bounds the wait.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each step first lets the main looper run whatever is due within the next 100 ms of
            // its own clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives other threads real time to post their results before the next step.
            Thread.sleep(20);
        }
    }
}
