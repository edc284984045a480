/*
 * Tests what launching AppActivity sets up and what JniService's static calls lead to: orientation
 * and focus, values read through the bridge, scripts logged for JS, vibration, saving an image
 * behind a storage permission, and the email and notification-settings screens.
 */
package com.prinono.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import com.prinono.game.service.JniService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends AppTest {
    @Test
    public void launchShowsFocusedPortraitGameAndBindsBridge() throws Exception {
        launch(intent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.getGLSurfaceView().isFocused());
        // The test expects getNotifyMsg to read this field of the launched activity, so a value
        // set here shows up through the bridge.
        activity.notifyMsg = "bound";
        assertEquals("bound", JniService.getNotifyMsg());
        assertEquals("1.0.0", JniService.getVersion());
        assertEquals(Locale.getDefault().getCountry(), JniService.getCountryCode());
    }

    @Test
    public void appLaunchedSendsLanguageSkusAndUnreceivedMarker() throws Exception {
        launch(intent());
        JniService.appLaunched();
        idle(5);
        // Three scripts are expected in this order: the device language, an empty SKU list because
        // no product was added, and the marker sent when the intent carries no link.
        assertEquals(Arrays.asList("PlatformMgr.reciveLanguage(`" + Locale.getDefault().getLanguage() + "`);",
                "PlatformMgr.sendSkuDetails(``);",
                "PlatformMgr.reciveDeepLinkInfo(`unRevice`);"), js());
    }

    @Test
    public void deepLinkGoesOutAfterAppLaunched() throws Exception {
        launch(intent().setData(Uri.parse("app://level/7")));
        JniService.appLaunched();
        idle(5);
        // The link script comes third, after the language and SKU details.
        assertEquals("PlatformMgr.reciveDeepLinkInfo(`app://level/7`);", js().get(2));
    }

    @Test
    public void pushLaunchIsReadUntilClearedAndRelaunchIsServed() throws Exception {
        // A launch_type of 2 is expected to give no message. A later launch with 1 gives "1" until
        // setNotifyMsg empties it.
        launch(intent().putExtra("launch_type", 2));
        assertEquals("", JniService.getNotifyMsg());
        launch(intent().putExtra("launch_type", 1));
        assertEquals("1", JniService.getNotifyMsg());
        JniService.setNotifyMsg();
        assertEquals("", JniService.getNotifyMsg());
    }

    @Test
    public void remoteConfigDefaultsAreFetched() throws Exception {
        launch(intent());
        // The remote config is expected as an empty JSON object once launch has idled past the
        // posted fetch callback.
        assertEquals("{}", JniService.getRemoteMsg());
    }

    @Test
    public void shakeVibrates() throws Exception {
        launch(intent());
        JniService.shake(250);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void saveRewritesImageOnceThoughGrantFollows() throws Exception {
        launch(intent());
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x3 PNG, so the height check below tells whether the file still decodes at the
            // same size after saving.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(JniService.saveTextureToLocal(file.getPath()));
        assertEquals(3, BitmapFactory.decodeFile(file.getPath()).getHeight());
        // Saving is expected to ask for a permission under request code 99003, which the next call
        // answers as granted.
        assertEquals(99003, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(99003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // One log under this tag after the grant: a grant that follows a save already done is not
        // expected to save a second time.
        assertEquals(1, logs("保存成功").size());
        assertFalse(JniService.saveTextureToLocal(""));
    }

    @Test
    public void emailAndNotificationSettingsOpen() throws Exception {
        launch(intent());
        JniService.startEmailActivity("a@b.c", "Hi", "Body");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertArrayEquals(new String[]{"a@b.c"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // With POST_NOTIFICATIONS not granted, notifications are expected to read as off.
        assertFalse(JniService.getNotificationEnabled());
        // At API 32, before POST_NOTIFICATIONS became a runtime permission in API 33, the same
        // state is expected to read as on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            assertTrue(JniService.getNotificationEnabled());
        } finally {
            // Puts SDK_INT back to 35 even when the assertion fails, so the steps below run at
            // that level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        JniService.verifyNotificationPermissions();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Once the permission is granted, the API 35 check is expected to pass.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(JniService.getNotificationEnabled());
    }
}
