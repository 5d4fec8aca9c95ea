/*
 * Holds the process-wide state: a static instance set in onCreate, the logged-in user, a list of
 * live activities kept by lifecycle callbacks, and an Agent over the "agent" preferences. login
 * keeps the user in memory and hands it to CacheUtils.write under USER_FILE. recordCoins changes a
 * balance and then goes through login again. toLogin clears the user, deletes that file and
 * restarts on the login screen, and exit finishes every tracked activity. The static helpers read
 * instance, so they need onCreate to have run first.
 */
package com.mivaro.beusoft.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.sc.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CacheUtils;

/**
 * The application: the logged-in user, the open screens and the start counter.
 */
public class App extends Application {
    /**
     * File name that login writes and toLogin deletes; both must use the same name.
     */
    private static final String USER_FILE = "last_login_user.dat";
    /**
     * Assigned only in onCreate and null before it runs.
     */
    private static App instance;
    /**
     * An activity is held here from its onCreate to its onDestroy; the callbacks registered in
     * onCreate add and remove it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private TokenUserView user;
    private Agent agent;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        agent = new Agent(getSharedPreferences("agent", Context.MODE_PRIVATE));
        // Only the created and destroyed events matter for tracking which activities are alive, so
        // the other callbacks are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * The logged-in user (Context's own getUser() names the system user).
     */
    public TokenUserView getAccount() {
        return user;
    }

    public void setUser(TokenUserView user) {
        this.user = user;
    }

    /**
     * Keeps the user, also for the next start.
     */
    public void login(TokenUserView user) {
        this.user = user;
        try {
            // A failed write is logged and swallowed, so the user stays set in memory even when
            // the file is not written.
            CacheUtils.write(user, USER_FILE, this);
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * Takes a paid amount off the cached balance that paid it ("STUDY" or "LX").
     */
    public void recordCoins(int amount, String payMethod) {
        if (user == null) {
            return;
        }
        // The int amount is widened to float before it is subtracted; example: a STUDY balance of
        // 10 and an amount of 3 leave 7. Any other payMethod, null included, changes neither
        // balance, but login still runs.
        if ("STUDY".equals(payMethod)) {
            user.setStudyCardBalance(user.getStudyCardBalance() - amount);
        } else if ("LX".equals(payMethod)) {
            user.setCoinBalance(user.getCoinBalance() - amount);
        }
        // Saves the changed user again, so the written copy matches memory.
        login(user);
    }

    public Agent getAgent() {
        return agent;
    }

    /**
     * Forgets the user and opens the login screen in place of every open screen.
     */
    public static void toLogin() {
        instance.user = null;
        instance.deleteFile(USER_FILE);
        // NEW_TASK is needed because the start comes from the Application context rather than an
        // activity; CLEAR_TASK removes the task's existing activities, so Back cannot return to
        // them.
        instance.startActivity(new Intent(instance, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Finishes every open screen.
     */
    public static void exit() {
        // Walks a copy of the list, so removals made by onActivityDestroyed cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
    }

    /**
     * Counts the app's starts (each screen's start is one).
     */
    public static class Agent {
        private final SharedPreferences prefs;

        Agent(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void onAppStart() {
            // Reads start_count with 0 as the default and writes it back plus one; apply saves it
            // without blocking the caller.
            prefs.edit().putInt("start_count", prefs.getInt("start_count", 0) + 1).apply();
        }
    }
}
