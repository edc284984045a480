/*
 * Drives the app by hand. The launch intent takes its data URI from -Dlink and its launch_type
 * extra from -Dpush. AppActivity is then set up and idled for 5 seconds. Each line of the -Djs
 * file calls a JniService static method and prints the call with its result or with what it threw.
 * Logs go to standard output, so each call's log lines appear next to its result.
 */
package com.prinono.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.prinono.game.activity.AppActivity;
import com.prinono.game.service.JniService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches AppActivity as Android would, then calls JniService's static methods as
 * the game's JS would, one line of the -Djs file each ("name|arg|arg").
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        if (System.getProperty("link") != null) {
            intent.setData(Uri.parse(System.getProperty("link")));
        }
        if (System.getProperty("push") != null) {
            intent.putExtra("launch_type", Integer.parseInt(System.getProperty("push")));
        }
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(5));

        for (String line : Files.readAllLines(Paths.get(System.getProperty("js")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields. "shake|250" gives shake(250),
            // "saveTextureToLocal|" passes one empty string, and a bare name passes no arguments.
            String[] fields = line.split("\\|", -1);
            String[] args = Arrays.copyOfRange(fields, 1, fields.length);
            String call = fields[0] + "(" + String.join(", ", args) + ")";
            try {
                System.out.println(call + " -> " + invoke(fields[0], args));
            } catch (InvocationTargetException e) {
                System.out.println(call + " threw " + e.getCause());
            } catch (Exception e) {
                System.out.println(call + " threw " + e);
            }
            // Idling after each call lets the work that call posted run and log before the next
            // line.
            looper.idleFor(Duration.ofSeconds(5));
        }
    }

    /**
     * Takes the first public static method, declared or inherited, whose name and parameter count
     * match.
     */
    private static Object invoke(String name, String[] args) throws Exception {
        for (Method method : JniService.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length
                    && Modifier.isStatic(method.getModifiers())) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // int parameters are parsed from the text; every other parameter gets the text
                    // as is.
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }
}
