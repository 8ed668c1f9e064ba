// Stand-in for the maker's SDK ulric.li.utils.AppUtils: facts about this app and installed apps.
package ulric.li.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The manifest's versionCode, or 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The authority of the app's FileProvider: the package name + ".fileprovider".
     */
    public static String getFileProviderAuthority(Context context) {
        return getPackageName(context) + ".fileprovider";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
