// Stand-in for the SDK's bus to its modules: logs target, method and arguments.
package com.nf.notification;

import android.util.Log;

import java.util.Arrays;

public class NFNotification {
    public static void PushData(String target, String method, Object... args) {
        Log.d("NFNotification", target + " " + method + " " + Arrays.toString(args));
    }
}
