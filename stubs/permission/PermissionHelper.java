// Stand-in for the SDK's permission helper: asks Android and answers the callback kept under the request code.
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import callback.PermissionCallback;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {
    private static final Map<Integer, PermissionCallback> mCallbacks = new HashMap<>();

    public static void requestPermission(Activity activity, int requestCode, String permission,
                                         PermissionCallback callback) {
        mCallbacks.put(requestCode, callback);
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            boolean granted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            callback.onPermissionResult(granted ? 1 : 0);
        }
    }
}
