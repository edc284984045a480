// Stand-in for the SDK's app info: the versionName from the package manager.
package util;

import android.content.Context;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppInfo {
    public static String getVersion() {
        Context context = Cocos2dxActivity.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
