// Stand-in for the SDK hub: hands out the SDK manager and the analytics module.
package core;

import com.nf.firebase.FirebaseManager;

import sdk.SdkManager;

public class SdkHub {
    private static final FirebaseManager analytics = new FirebaseManager();

    public static SdkManager getManager() {
        return SdkManager.getInstance();
    }

    public static FirebaseManager getAnalytics() {
        return analytics;
    }

    public static SdkManager getLevelHandler() {
        return SdkManager.getInstance();
    }
}
