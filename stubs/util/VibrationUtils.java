// Stand-in for the SDK's vibration utilities: vibrates through the Vibrator service.
package util;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtils {
    public static void vibrate(Context context, int ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
