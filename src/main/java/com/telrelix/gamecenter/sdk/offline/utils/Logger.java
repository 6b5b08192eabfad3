/*
 * Thin wrappers over android.util.Log: debug lines use the caller's tag, and exceptions always use
 * the SDK's fixed tag.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "GameCenterSDK";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
