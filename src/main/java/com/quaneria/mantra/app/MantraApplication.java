/*
 * Application subclass that keeps a static reference to itself so static helpers can reach the
 * context, package manager and preferences without one being passed in. Helpers return the app
 * version, a per-install identifier kept in private preferences, and intents for launching the app
 * or its Play Store page. When debug logging is enabled it also starts Stetho and logs a hash of
 * each signing certificate.
 */
package com.quaneria.mantra.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import com.bumptech.glide.request.target.ViewTarget;
import com.quaneria.mantra.R;
import com.facebook.stetho.Stetho;
import com.nominanuda.zen.common.Check;

import java.security.MessageDigest;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MantraApplication extends Application {
    private static final Logger LOG = LoggerFactory.getLogger(MantraApplication.class);
    private static final String PLAY_STORE_PREFIX = "market://details?id=";

    private static MantraApplication mThis;

    private static final String PREFS_FILENAME = "MANTRA_PREFS";
    private static final String PREFS_APPUUID = "appUUID";
    private static String mAppUUID;

    @Override
    public void onCreate() {
        // Set before anything else so the static helpers work as soon as onCreate starts; every
        // helper assumes this has run.
        mThis = this;
        super.onCreate();

        ViewTarget.setTagId(R.id.mantra__glide_tag_id);

        if (LOG.isDebugEnabled()) {
            Stetho.initializeWithDefaults(this);

            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                // Logs the Base64 of a SHA digest of each signing certificate, one line per
                // signature.
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    LOG.debug("App key hash:{}", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                }
            } catch (Exception e) {
                LOG.error("could not compute App key hash", e);
            }
        }
    }

    public static Context getAppCtx() {
        Check.illegalstate.assertNotNull(mThis);
        return mThis.getApplicationContext();
    }

    public static String getAppVersion() {
        try {
            return mThis.getPackageManager().getPackageInfo(mThis.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            // Any lookup failure yields an empty string instead of an exception.
            return "";
        }
    }

    public static String getAppUUID() {
        // Cached after the first call; preferences are read once, and a missing or empty entry
        // gets a new random UUID saved with apply(), so later calls and restarts return the same
        // value.
        if (mAppUUID == null) {
            SharedPreferences preferences = mThis.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
            mAppUUID = preferences.getString(PREFS_APPUUID, "");

            if (mAppUUID.isEmpty()) {
                mAppUUID = UUID.randomUUID().toString();
                preferences.edit().putString(PREFS_APPUUID, mAppUUID).apply();
            }
        }
        return mAppUUID;
    }

    public static Intent getAppLaunchIntent() {
        return mThis.getPackageManager().getLaunchIntentForPackage(mThis.getPackageName());
    }

    public static Intent getPlayStoreLaunchIntent() {
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(PLAY_STORE_PREFIX + mThis.getPackageName()));
    }
}
