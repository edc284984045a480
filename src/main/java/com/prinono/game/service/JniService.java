/*
 * Connects the Cocos2d-x JavaScript layer with Android and the bundled SDKs. Its public static
 * methods expose ads and payment through the SdkHub manager, analytics fan-out through
 * NFNotification, checks for notification and storage permission, email, vibration, saving images,
 * and reads of the strings AppActivity stores. The one instance method, JniJavaToJs, goes the
 * other way: it turns an action name and a message into a PlatformMgr call evaluated on the GL
 * thread. All shared state is the static activity and the singleton, and getInstance sets both
 * when AppActivity.onCreate calls it.
 */
package com.prinono.game.service;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import callback.PermissionCallback;

import com.prinono.game.activity.AppActivity;
import com.nf.ad.AdBase;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

import core.SdkHub;

import event.EventHook;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import pay.PayChannel;

import permission.PermissionHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppInfo;
import util.LocaleUtils;
import util.VibrationUtils;

/**
 * Bridge between the game's JS and Android. The static methods use the activity stored by the
 * latest getInstance call; calling any of them before that throws NullPointerException.
 */
public class JniService {
    /**
     * Shared by every static method; each getInstance call replaces it with the caller's activity.
     */
    private static AppActivity app;
    /**
     * Created on the first getInstance call; later calls return it unchanged.
     */
    private static JniService instance;

    JniService(AppActivity app) {
        // Writes the static field through the instance; getInstance sets it again right after.
        this.app = app;
    }

    /**
     * Pushes the language, then the stored SKU string, then the deep link 3 s later, in that
     * order. SKU details that have not arrived yet go out as an empty string.
     */
    public static void appLaunched() {
        app.sendLanguage();
        app.sendSkuDetails();
        app.sendDeepLinkInfo();
    }

    public static boolean checkAd(int type, String desc) {
        // Looks up the ad SDK registered as "nf_ad_lib"; when none is registered the answer is
        // false rather than an error.
        AdBase ad = SdkHub.getManager().getAd("nf_ad_lib");
        if (ad != null) {
            return ad.checkAD(type, desc);
        }
        return false;
    }

    public static void closeAd(int type) {
        // Like checkAd, this does nothing when no "nf_ad_lib" SDK is registered; showAd behaves
        // the same way.
        AdBase ad = SdkHub.getManager().getAd("nf_ad_lib");
        if (ad != null) {
            ad.closeAd(type);
        }
    }

    /**
     * Empty string until AppActivity stores SKU details.
     */
    public static String getBilling() {
        return app.billing;
    }

    public static String getCountryCode() {
        return LocaleUtils.getCountry();
    }

    /**
     * This is not synchronized. Each call binds the caller's activity, so a relaunched activity is
     * the one served, and returns the one shared instance.
     */
    public static JniService getInstance(AppActivity app) {
        if (instance == null) {
            instance = new JniService(app);
        }
        JniService.app = app;
        return instance;
    }

    public static boolean getNotificationEnabled() {
        // Below API 33 there is no runtime permission; the switch in the app's settings decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 24 (N) the answer is true with no check; from 24 to 32
            // areNotificationsEnabled reports the settings switch.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    || app.getSystemService(NotificationManager.class).areNotificationsEnabled();
        }
        // From API 33 only the POST_NOTIFICATIONS grant counts.
        return ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns "1" after a push launch of type 1, otherwise empty, until setNotifyMsg clears it.
     */
    public static String getNotifyMsg() {
        String msg = app.notifyMsg;
        Log.d("mNotifyMsg:::::", msg);
        return msg;
    }

    public static String getRemoteMsg() {
        return app.getRemoteMsg();
    }

    public static String getVersion() {
        return AppInfo.getVersion();
    }

    /**
     * Decodes the image at pathName, rewrites the same file as PNG (PNG is lossless, so quality
     * 100 has no effect), then adds it to the gallery and requests a media scan. Returns true only
     * when the file write succeeded; the gallery steps do not change the result. A path that holds
     * no image is left untouched and gives false.
     */
    private static boolean invokeSaveToLocal(String pathName) {
        Log.d("图片地址", pathName);

        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        if (bitmap == null) {
            return false;
        }

        // The gallery title is the path minus its last character, e.g. "/x/a.png" gives "/x/a.pn".
        // An empty or one-character path gives an empty title, which falls back to "diffImg".
        int endIndex = Math.max(pathName.length() - 1, 0);

        String fileName = pathName.substring(0, endIndex);


        if (fileName == null || fileName.length() <= 0) {
            fileName = "diffImg";
        }

        // The output goes back to pathName itself, overwriting the source, so a file named "a.jpg"
        // ends up holding PNG data.
        File file = new File(pathName);
        boolean isCompressed = true;
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG,
                    100, fos);
            fos.flush();

            Log.d("保存成功", pathName);
        } catch (FileNotFoundException e) {
            isCompressed = false;
            Log.d("保存错误1", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            isCompressed = false;
            Log.d("保存错误2", e.toString());
            e.printStackTrace();
        }

        // A failed gallery insert is only logged; the scan broadcast below still runs.
        try {
            //把图片插入到系统图库
            MediaStore.Images.Media.insertImage(Cocos2dxActivity.getContext().getApplicationContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        Cocos2dxActivity.getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        return isCompressed;
    }

    public static void localNotify(String title, String message, int timeDelay,
                                   String btnTitle) {
        // Values go into the template unquoted. For example, "Hi", "Play", 60, "OK" give
        // {title:Hi, content:Play, time_long:60, btnTitle:OK}.
        NFNotification.PushData("LocalNotification",
                "ShareText",
                String.format("{title:%s, content:%s, time_long:%d, btnTitle:%s}",
                        title, message, timeDelay, btnTitle));
    }

    /**
     * Routes one game event to several sinks in a fixed order. The SdkHub analytics and the
     * NFNotification channels come first, then ShuShu chosen by eventType, then the level handler
     * for "level_end", and EventHook last.
     */
    public static void onStatistics(String eventName, String params, int eventType) throws JSONException {
        NFBundle bundle = NFBundle.obtain();

        JSONObject jsonObject = null;

        // Each key is copied into the bundle as a string, and getString converts non-string
        // values, so {"level":3} gives level="3". Empty params give an empty bundle and a null
        // JSON object. Malformed JSON throws JSONException before any event is sent.
        if (!params.isEmpty()) {
            jsonObject = new JSONObject(params);

            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                bundle.putString(key, jsonObject.getString(key));
            }
        }

        // An empty eventName or missing analytics skips only this block; the ShuShu branch, the
        // level check and EventHook still run.
        if (SdkHub.getAnalytics() != null && eventName.length() > 0) {
            SdkHub.getAnalytics().logEvent(eventName, bundle);
            NFNotification.PushData("GameAnalytics",
                    "LogEvent_NFBundle", eventName, bundle);
            NFNotification.PushData("Appsflyer_customMethod",
                    "LogEvent_NFBundle", eventName, bundle);
            NFNotification.PushData("Appsflyer_OnEvent",
                    "LogEvent_NFBundle", eventName, bundle);
            NFNotification.PushData("TalkingData_OnEvent",
                    "LogEvent_NFBundle", eventName, bundle);
            // BytePlus receives the parsed JSON rather than the bundle, and that JSON is null when
            // params was empty.
            NFNotification.PushData("BytePlusEvent",
                    "LogEvent_JSON", eventName, jsonObject);
        }

        // eventType picks the ShuShu call: 0 sends the name only, 1 the name and bundle, 2 a
        // public action, 3 sets user properties, 4 adds to them, and 5 sets them once. Any other
        // value sends nothing to ShuShu.
        if (eventType == 0) {
            NFNotification.PushData("ShuShuOnEvent",
                    "LogEvent", eventName);
        } else if (eventType == 1) {
            NFNotification.PushData("ShuShuOnEvent",
                    "LogEvent_NFBundle", eventName, bundle);
        } else if (eventType == 2) {
            NFNotification.PushData("ShuShuOnEvent",
                    "LogActionPublicEvent", bundle);
        } else if (eventType == 3) {
            NFNotification.PushData("ShuShuOnEvent",
                    "UserProperties", bundle);
        } else if (eventType == 4) {
            NFNotification.PushData("ShuShuOnEvent",
                    "UserPropertiesAdd", bundle);
        } else if (eventType == 5) {
            NFNotification.PushData("ShuShuOnEvent",
                    "UserPropertiesOnce", bundle);
        }

        if (eventName.equals("level_end")) {
            SdkHub.getLevelHandler().onLevelEnd();
        }

        EventHook.afterEvent();
        // Released last, after every sink above has been handed the bundle.
        bundle.release();
    }

    public static boolean saveTextureToLocal(String pathName) {

        return verifyStoragePermissions(pathName);
    }

    public static void setNotifyMsg() {
        // Clears the push marker so that later getNotifyMsg calls return an empty string.
        app.notifyMsg = "";
        Log.d("setNotifyMsg :::: ", app.notifyMsg);
    }

    public static void shake(int time) {
        Context context = app.getApplicationContext();
        if (context != null) {
            // time is passed unchanged to VibrationUtils.vibrate.
            VibrationUtils.vibrate(context, time);
        }
    }

    public static void showAd(int adId, String pos) {
        AdBase ad = SdkHub.getManager().getAd("nf_ad_lib");

        if (ad != null) {
            ad.showAd(adId, pos);
        }
    }

    public static void startEmailActivity(String to, String title,
                                          String content) {
        String[] targets = {to};

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the recipient
        // goes in EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, targets);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        app.startActivity(Intent.createChooser(intent, "Send Email"));
    }

    public static void toPay(int sku, int payType) {
        PayChannel channel = SdkHub.getManager().getPayChannel();

        // With no channel nothing happens. For a channel of payType 1, a payType of 1 buys the
        // item, 2 subscribes, and any other value does nothing. Every other channel type calls
        // purchaseItem whatever payType is.
        if (channel != null) {
            if (channel.payType == 1) {
                if (payType == 1) {
                    channel.payItem(sku);
                } else if (payType == 2) {
                    channel.subscribeItem(sku);
                }
            } else {
                channel.purchaseItem(sku);
            }
        }
    }

    public static void verifyNotificationPermissions() {
        // Below API 23 (M) success goes to JS at once. Otherwise the app's notification settings
        // screen opens, and nothing is sent back from this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            app.sendNotificationSuccess();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, app.getPackageName());
        app.startActivity(intent);
    }

    public static boolean verifyStoragePermissions(String pathName) {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array, so that the anonymous callback can write the result.
        final boolean[] result = {false};

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            PermissionHelper.requestPermission(app, 99003,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onPermissionResult(int type) {
                            // Saves again only when the callback reports type 1 and no earlier try
                            // has succeeded.
                            if (type == 1 && !result[0]) {
                                result[0] = invokeSaveToLocal(pathName);
                            }
                        }
                    });
            // Without the grant the save is still tried right away, and again only if that try
            // failed and the callback reports type 1. The return value is that first try's.
            result[0] = invokeSaveToLocal(pathName);
        } else {
            result[0] = invokeSaveToLocal(pathName);
        }

        return result[0];
    }

    public void JniJavaToJs(String action, String eventMsg) {
        // Escape the message so it stays inside the JS template literal
        final String safeMsg = eventMsg == null ? null
                : eventMsg.replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$");
        // For example, action "payFail" with message "" evaluates PlatformMgr.payFail(``); and a
        // null message becomes the text null inside the backticks. With no activity bound, the
        // event is dropped and logged as an exception.
        if (app != null) {
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String jniMsg = String.format("PlatformMgr.%s(`%s`);",
                            action, safeMsg);
                    Log.d("RemoteMsg", jniMsg);
                    Cocos2dxJavascriptJavaBridge.evalString(jniMsg);
                }
            });
        } else {
            NFNotification.PushData("Firebase_Data_Log",
                    "LogException",
                    new Exception("JniJavaToJs this.appActivity is null"));
        }
    }
}
