/*
 * Starts the app the way a launcher would, under Robolectric. It resolves the package's launch
 * intent, builds and sets up that activity, then advances the main looper three seconds so
 * anything the splash posts with a delay can run. It then sets up the activity the splash started
 * and renders that activity's window to a PNG.
 */
package com.dorrorex.radiomariaworldstations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (mvn test -Dtest=StartApp): the launcher
 * activity from its MAIN/LAUNCHER intent, the splash's 3 s, then the activity it opened, drawn to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Advancing the paused main looper runs tasks due within 3 s; if none starts an activity,
        // getNextStartedActivity returns null and activityClass below fails with
        // NullPointerException.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Showing: " + shown.getClass().getName());

        View root = shown.getWindow().getDecorView();
        // Relies on setup() having laid out the window; Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory, and
        // FileOutputStream throws FileNotFoundException if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    /**
     * Works only for explicit intents: with no component, getComponent() is null and this throws,
     * and a named class that is not an Activity makes asSubclass throw ClassCastException.
     */
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
