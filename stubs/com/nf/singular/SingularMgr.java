// Stand-in for the Singular SDK: the deep link is the launch intent's data.
package com.nf.singular;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import callback.SingularCallback;

import model.SingularData;

public class SingularMgr {
    public static void init(Activity activity, SingularCallback callback) {
        Uri link = activity.getIntent().getData();
        if (link != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDeepLink(new SingularData(link.toString()));
                }
            });
        }
    }
}
