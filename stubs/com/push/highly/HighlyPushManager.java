// Stand-in for the push SDK: the launch type is the launching intent's "launch_type" extra.
package com.push.highly;

import android.app.Activity;
import android.content.Context;

public class HighlyPushManager {
    private static final HighlyPushManager instance = new HighlyPushManager();

    public static HighlyPushManager getInstance() {
        return instance;
    }

    public int getLaunchType(Context context) {
        return ((Activity) context).getIntent().getIntExtra("launch_type", 0);
    }
}
