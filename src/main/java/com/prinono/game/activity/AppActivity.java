/*
 * Hosts the Cocos2d-x game surface in portrait and, in onCreate, wires the SDKs whose results the
 * game needs: remote config, ads, crash reporting, attribution deep links, Google Play billing and
 * analytics. Each callback either stores a string in a field (remoteMsg, billing, deepLink,
 * notifyMsg) that JniService hands to JS on request, or pushes an event straight to JS through
 * JniService.JniJavaToJs. The activity and jniService fields are assigned before any setup method
 * runs, because every listener reaches JS through them. The send methods are called from
 * JniService and, for late deep links, from the attribution callback.
 */
package com.prinono.game.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.ConfigCallback;
import callback.SingularCallback;

import com.prinono.game.service.JniService;
import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.notification.NFNotification;
import com.nf.pay.GooglePayService;
import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;
import com.nf.shushu.ShuShuManager;
import com.nf.singular.SingularMgr;
import com.onet.connect.puzzle.match.game.wh.R;
import com.push.highly.HighlyPushManager;

import hm.mod.update.up;

import model.ConfigData;
import model.ConfigResult;
import model.SingularData;

import pay.PayCallback;

import sdk.SdkManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import util.GameUtils;
import util.LocaleUtils;

import ad.AdManager;

import base.BaseActivity;

public class AppActivity extends BaseActivity {

    /**
     * Set to this in onCreate; the listeners and runnables below dereference it, so it is null
     * until then.
     */
    private AppActivity activity;
    private JniService jniService;
    /**
     * Text form of the last remote-config fetch; empty until the first callback arrives.
     */
    private String remoteMsg = "";
    /**
     * SKU list in the format built by onSkuDetails; empty until the billing library reports
     * details.
     */
    public String billing = "";
    /**
     * Empty at start, then either the attribution link or the marker "unRevice" once two seconds
     * pass with no link; onDeepLink checks the marker to decide whether to send at once.
     */
    private String deepLink = "";
    /**
     * Holds "1" when the app was launched from a push with launch type 1, else empty; JniService
     * reads and clears it.
     */
    public String notifyMsg = "";

    // Setup Pay
    private void setupPay() {
        GooglePayService.setPayListener(new PayCallback() {
            @Override
            public void onSkuDetails(NFPayList list) {
                // Each item becomes id|price|status|currency|micros followed by ";". Two items
                // give "a|p|s|c|m;b|p|s|c|m;", and an empty list gives an empty string.
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < list.size(); i++) {
                    NFPayData payData = list.Get(i);
                    stringBuffer.append(payData.mPayId);
                    stringBuffer.append("|");
                    stringBuffer.append(payData.mPrice);
                    stringBuffer.append("|");
                    stringBuffer.append(payData.mStatus);
                    stringBuffer.append("|");
                    stringBuffer.append(payData.mPriceCurrencyCode);
                    stringBuffer.append("|");
                    stringBuffer.append(payData.mPriceAmountMicros);
                    stringBuffer.append(";");
                }
                GameUtils.log(stringBuffer.toString());
                // Only stored here; JS receives it when sendSkuDetails runs, and a later call
                // replaces the whole string.
                activity.billing = stringBuffer.toString();
            }

            @Override
            public void onPayResult(NFPayData payData) {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A status of 1 counts as success and every other value is reported as
                        // payFail. JniJavaToJs posts to the GL thread again, so the JS call runs
                        // one turn later.
                        if (payData.mStatus == 1) {
                            jniService.JniJavaToJs("paySuccess", "");
                        } else {
                            jniService.JniJavaToJs("payFail", "");
                        }
                    }
                });
            }
        });
        GooglePayService.init(this);
    }

    // Setup Ads
    private void setupAds() {
        AdManager.setAdListener(new AdListener() {
            @Override
            public void AdStatusListen(AdInfo info) {
                super.AdStatusListen(info);

                // Errors while forwarding ad state are caught and reported as a custom exception
                // event, so they are not rethrown into the ad SDK's callback; OnVideoAdReward has
                // no such guard.
                try {
                    jniService.JniJavaToJs("onAdState", info.toString());
                } catch (Exception exception) {
                    NFNotification.PushData("postCatchedException",
                            "customize",
                            "AdStatusListen" + exception.getMessage());
                }
            }

            @Override
            public void OnVideoAdReward(AdInfo info) {
                super.OnVideoAdReward(info);
                jniService.JniJavaToJs("OnVideoAdReward", info.toString());
            }
        });
        AdManager.init(activity);
    }

    // Setup Remote Config
    private void setupRemoteConfig() {
        // Defaults come from R.xml.remote_config_defaults; the fetched result is kept only as its
        // toString text.
        FirebaseManager.initRemoteConfig(activity, R.xml.remote_config_defaults,
                new ConfigCallback() {
                    @Override
                    public void onConfigFetched(ConfigResult<ConfigData> result) {
                        activity.remoteMsg = result.toString();
                    }
                });
    }

    // Setup Singular
    private void setupSingular() {
        SingularMgr.init(activity, new SingularCallback() {
            @Override
            public void onDeepLink(Object data) {
                SingularData singularData = (SingularData) data;
                Log.d("DeepInfo", singularData.deepLinkInfo);
                // If the two-second timer already set the marker, the link came late, so it is
                // stored and sent now (sendDeepLinkInfo waits 3 s more). Otherwise it is only
                // stored and goes out with JniService.appLaunched. For example, a link at 1 s is
                // just stored, while a link at 5 s replaces "unRevice" and reaches JS at about 8
                // s.
                if (deepLink.length() > 0 && deepLink.equals("unRevice")) {
                    deepLink = singularData.deepLinkInfo;
                    sendDeepLinkInfo();
                    return;
                }
                GameUtils.log(singularData.deepLinkInfo);
                deepLink = singularData.deepLinkInfo;
            }
        });

        // new Handler() binds to the looper of the calling thread, here the main thread running
        // onCreate. After 2000 ms an empty deepLink becomes the marker.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deepLink == null || deepLink.length() <= 0) {
                    deepLink = "unRevice";
                }
            }
        }, 2000);

    }

    public String getRemoteMsg() {
        return remoteMsg;
    }


    /**
     * JniService.verifyNotificationPermissions calls this below API 23, where no permission screen
     * is needed.
     */
    public void sendNotificationSuccess() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniService.JniJavaToJs("notificationSuccess", "");
            }
        });
    }

    /**
     * Sends whatever billing holds when the GL runnable runs; before SKU details arrive that is an
     * empty string.
     */
    public void sendSkuDetails() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniService.JniJavaToJs("sendSkuDetails", activity.billing);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        up.process(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Assigned before jniService and the setup calls, since their listeners dereference
        // activity.
        activity = this;
        // The try keeps a failure here from stopping the SDK setup that follows.
        try {
            if (getGLSurfaceView() != null) {
                getGLSurfaceView().requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebinds JniService's static activity to this instance, so a relaunched activity replaces
        // the old one.
        jniService = JniService.getInstance(activity);

        setupRemoteConfig();
        setupAds();

        FBCrashlytics.init(this, false);
        SdkManager.getInstance().Init(activity);
        setupSingular();
        setupPay();
        ShuShuManager.init(activity);

        // 推送
        int launchType = HighlyPushManager.getInstance().getLaunchType(this);
        Log.e("APP_ACTIVITY", launchType + "");
        // Only launch type 1 is recorded, as the string "1"; any other value leaves notifyMsg
        // empty.
        if (launchType == 1) {
            notifyMsg = launchType + "";
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Red 5, green 6, blue 5 and alpha 0 bits (RGB565 with no alpha), a 16-bit depth buffer
        // and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void sendDeepLinkInfo() {
        // Waits 3000 ms on the main looper, then moves to the GL thread. deepLink is read when the
        // inner runnable runs, so a link stored during the wait is the one sent; if none came, JS
        // gets "" or "unRevice".
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniService.JniJavaToJs("reciveDeepLinkInfo", activity.deepLink);
                    }
                });
            }
        }, 3000);
    }

    public void sendLanguage() {
        // The language is read on the GL thread when the runnable runs, not when this method is
        // called.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniService.JniJavaToJs("reciveLanguage", LocaleUtils.getLanguage());
            }
        });
    }
}
