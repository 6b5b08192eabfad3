/*
 * Static fields that the SDK's parts share at run time; SdkAPI.initAPI writes gameId and regTime,
 * and the tests read them back.
 */
package com.telrelix.gamecenter.sdk.offline;

/**
 * State the SDK shares between its parts while the process runs.
 */
public class Global {

    /** Read from the manifest on first use; below 0 until then. */
    public static int appId = -1;
    public static int gameId;
    /** Time of this install's first init, in milliseconds. */
    public static long regTime;
}
