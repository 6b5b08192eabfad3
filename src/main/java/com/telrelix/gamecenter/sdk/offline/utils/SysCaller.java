/*
 * Checks whether a package is installed by asking the package manager for its info and treating
 * NameNotFoundException as absent.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysCaller {

    /** True when the package manager knows the package. */
    public static boolean isInstall(Context context, String packageName) {
        try {
            // Flags 0 requests no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
