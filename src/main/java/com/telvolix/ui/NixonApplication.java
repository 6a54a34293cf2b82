/*
 * Starts app-wide services when the process starts and tracks whether an activity is in the
 * foreground for the rest of the app. onCreate starts crash reporting, registers this object for
 * activity lifecycle callbacks, initializes analytics and ads, and configures comScore. The resume
 * and pause callbacks update a static state and tell comScore about foreground changes.
 * getAppContext and getResumeState expose static values that hold real data only after onCreate
 * and the first resume have run.
 */
package com.telvolix.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.telvolix.ui.analytics.AnalyticsTracker;

import io.fabric.sdk.android.Fabric;

public class NixonApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Context appContext;
    /**
     * 0 until any activity resumes, then 2 after a resume and 1 after a pause; when one activity
     * opens another, the old one pauses before the new one resumes, so the value settles back at
     * 2.
     */
    private static int resumeState;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        registerActivityLifecycleCallbacks(this);

        AnalyticsTracker.getInstance().initialize(getApplicationContext());

        // Set after the analytics setup above, so getAppContext returns null to anything that runs
        // before this line.
        appContext = getApplicationContext();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        comScore.setAppContext(getApplicationContext());
        comScore.setCustomerC2(getString(R.string.comscore_customer_c2));
        comScore.setPublisherSecret(getString(R.string.comscore_customer_c2));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes outside the main dex can be loaded by the time the SDKs
        // start.
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {


    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeState = 2;
        comScore.onEnterForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumeState = 1;
        comScore.onExitForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static int getResumeState() {
        return resumeState;
    }
}
