// Stand-in for the ad networks: no ad is fetched or shown, every type is ready and states are reported.
package ad;

import android.app.Activity;

import com.nf.ad.AdBase;
import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;

import sdk.SdkManager;

public class AdManager {
    private static AdListener mListener;

    public static void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public static void init(Activity activity) {
        SdkManager.getInstance().addAd("nf_ad_lib", new AdBase() {
            @Override
            public boolean checkAD(int type, String desc) {
                return true;
            }

            @Override
            public void showAd(int type, String pos) {
                AdInfo info = new AdInfo(type, pos, AdInfo.STATE_SHOWN);
                mListener.AdStatusListen(info);
                if (type == AdInfo.TYPE_VIDEO) {
                    mListener.OnVideoAdReward(info);
                }
            }

            @Override
            public void closeAd(int type) {
                mListener.AdStatusListen(new AdInfo(type, "", AdInfo.STATE_CLOSED));
            }
        });
    }
}
