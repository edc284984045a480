// Stand-in for Firebase Analytics and Remote Config: logs events, and hands on the defaults resource as the fetched config.
package com.nf.firebase;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.ConfigCallback;

import com.nf.util.NFBundle;

import model.ConfigData;
import model.ConfigResult;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class FirebaseManager {
    public void logEvent(String eventName, NFBundle bundle) {
        Log.d("FirebaseManager", "logEvent " + eventName + " " + bundle);
    }

    public static void initRemoteConfig(Activity activity, int defaultsXml, ConfigCallback callback) {
        ConfigData data = new ConfigData();
        XmlResourceParser parser = activity.getResources().getXml(defaultsXml);
        String key = null;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    data.put(key, parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.d("FirebaseManager", e.toString());
        }
        parser.close();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onConfigFetched(new ConfigResult<>(data));
            }
        });
    }
}
