/*
 * Base for the Robolectric tests. launch builds AppActivity through setup and then runs the main
 * looper for 5 seconds, so callbacks posted during start-up have fired. logs gathers ShadowLog
 * messages for one tag in logging order. js idles one more second before it returns the
 * "RemoteMsg" messages, which the tests match against JS calls.
 */
package com.prinono.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prinono.game.activity.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does and reads what reached JS and the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Null until launch; each launch replaces it with the newly built instance.
     */
    protected AppActivity activity;

    protected Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
    }

    protected AppActivity launch(Intent intent) {
        activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        idle(5);
        return activity;
    }

    protected void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected List<String> js() {
        idle(1);
        return logs("RemoteMsg");
    }
}
