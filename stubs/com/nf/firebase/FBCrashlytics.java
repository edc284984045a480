// Stand-in for Firebase Crashlytics: logs.
package com.nf.firebase;

import android.content.Context;
import android.util.Log;

public class FBCrashlytics {
    public static void init(Context context, boolean enabled) {
        Log.d("FBCrashlytics", "init " + enabled);
    }
}
