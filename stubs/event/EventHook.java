// Stand-in for the SDK's hook after each statistics event: logs.
package event;

import android.util.Log;

public class EventHook {
    public static void afterEvent() {
        Log.d("EventHook", "afterEvent");
    }
}
