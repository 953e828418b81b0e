/*
 * Reports whether the app's recorded installer is something other than the Play Store package. A
 * null installer returns true with no message, the Play Store package returns false, and any other
 * installer returns true after a short warning toast on the launcher activity.
 */
package com.raltebex.tlmn.platform;

import android.content.Context;
import android.widget.Toast;

import com.raltebex.tlmn.AndroidLauncher;

public class SourceInstallerUtils {
    public static boolean isNotSourceInstallFromGooglePlay(Context context) {
        String appPackage = context.getPackageName();
        String sourceInstallerPackageName = context.getPackageManager().getInstallerPackageName(appPackage);

        // No installer recorded
        if (sourceInstallerPackageName == null) {
            return true;
        }

        // Install from Google Play
        if (sourceInstallerPackageName.equals("com.android.vending")) {
            return false;
        }

        Toast.makeText(AndroidLauncher.getActivity(AndroidLauncher.instance), "At risk! You are not installed from CHPlay", Toast.LENGTH_SHORT).show();

        return true;
    }
}
