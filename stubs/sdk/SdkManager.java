// Stand-in for the SDK manager: keeps the registered ad modules and pay channel.
package sdk;

import android.app.Activity;
import android.util.Log;

import com.nf.ad.AdBase;

import java.util.HashMap;
import java.util.Map;

import pay.PayChannel;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private final Map<String, AdBase> mAds = new HashMap<>();
    private PayChannel mPayChannel;

    public static SdkManager getInstance() {
        return instance;
    }

    public void Init(Activity activity) {
        Log.d("SdkManager", "Init " + activity.getLocalClassName());
    }

    public void addAd(String name, AdBase ad) {
        mAds.put(name, ad);
    }

    public AdBase getAd(String name) {
        return mAds.get(name);
    }

    public void setPayChannel(PayChannel channel) {
        mPayChannel = channel;
    }

    public PayChannel getPayChannel() {
        return mPayChannel;
    }

    public void onLevelEnd() {
        Log.d("SdkManager", "onLevelEnd");
    }
}
