// Stand-in for ShuShu analytics: logs.
package com.nf.shushu;

import android.app.Activity;
import android.util.Log;

public class ShuShuManager {
    public static void init(Activity activity) {
        Log.d("ShuShuManager", "init " + activity.getLocalClassName());
    }
}
