/*
 * Keeps a random UUID and the time of the first init in private shared preferences, then copies
 * them into static fields so getUid and Global.regTime answer without reading preferences again.
 * getUid returns null until initAPI has run.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.Global;

import java.util.UUID;

/**
 * Entry point of the SDK. initAPI registers the install once, and restores its user id and
 * registration time on every later init.
 */
public class SdkAPI {

    private static final String PREFS = "gamecenter_sdk";
    private static final String KEY_UID = "uid";
    private static final String KEY_REG_TIME = "regTime";

    private static String uid = null;

    public static void initAPI(Context context, int gameId) {
        Global.gameId = gameId;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The uid's presence gates both writes, so a stored uid always has a regTime beside it;
        // commit writes synchronously, so the reads below see the new values.
        if (!prefs.contains(KEY_UID)) {
            prefs.edit()
                    .putString(KEY_UID, UUID.randomUUID().toString())
                    .putLong(KEY_REG_TIME, System.currentTimeMillis())
                    .commit();
        }
        uid = prefs.getString(KEY_UID, null);
        Global.regTime = prefs.getLong(KEY_REG_TIME, 0);
    }

    public static String getUid() {
        return uid;
    }
}
