/*
 * Reads the stored bearer token from the private preferences file named by PREF_NAME.
 * ScreenTest.signIn writes the same entry through these public names.
 */
package com.privofen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in shared preferences by sign-in.
 */
public class AppSession {

    public static final String PREF_NAME = "app_session";
    public static final String KEY_BEARER_TOKEN = "bearer_token";

    private final SharedPreferences preferences;

    private AppSession(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppSession getMySession(Context context) {
        // Each call wraps the named preferences again; no instance is cached.
        return new AppSession(context);
    }

    public String getKeyBearerToken() {
        // Returns an empty string when no token was stored.
        return preferences.getString(KEY_BEARER_TOKEN, "");
    }
}
