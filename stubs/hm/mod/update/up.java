// Stand-in for the update module, whose server can't be had: logs.
package hm.mod.update;

import android.app.Activity;
import android.util.Log;

public class up {
    public static void process(Activity activity) {
        Log.d("up", "process " + activity.getLocalClassName());
    }
}
