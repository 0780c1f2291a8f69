/*
 * Starts the app by creating the SettingsStore singleton and the Firebase Analytics instance that
 * the static logEvent forwards to.
 */
package com.ixvenia.messageworld.app;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import data.SettingsStore;

/** The Application: sets up the settings store before MainActivity reads it. */
public class App extends Application {
    private static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        SettingsStore.init(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Usable only once onCreate has set analytics.
     */
    public static void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
