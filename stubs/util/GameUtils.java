// Stand-in for the SDK's game utilities: logs.
package util;

import android.util.Log;

public class GameUtils {
    public static void log(String msg) {
        Log.d("GameUtils", msg);
    }
}
