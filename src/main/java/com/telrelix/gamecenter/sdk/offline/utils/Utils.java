/*
 * Reads the app's own manifest meta-data and version through the package manager, looking up its
 * own package name. A meta-data lookup gives text, and a missing key, a manifest without meta-data
 * or a failed lookup all give null. A failed version lookup throws IllegalStateException instead
 * of returning a default.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's own settings: the manifest's meta-data and the package's version.
 */
public class Utils {

    private static final String META_APP_ID = "APP_ID";
    private static final String META_CHANNEL_ID = "CHANNEL_ID";

    public static String getAppId(Context context) {
        return getMetaData(context, META_APP_ID);
    }

    /** Null when the manifest has no channel. */
    public static String getChannelId(Context context) {
        return getMetaData(context, META_CHANNEL_ID);
    }

    public static String getVersion(Context context) {
        // versionName is whatever the manifest declares and can be null when none is set.
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    // A numeric value comes back from the Bundle as an Integer, so it is turned into text here.
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data entries leaves metaData null, so it is checked before
            // get to avoid a NullPointerException.
            Object value = metaData == null ? null : metaData.get(key);
            // For example, a manifest value of 10001 comes back as "10001", and an absent key
            // stays null instead of becoming "null".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
