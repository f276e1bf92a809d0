/*
 * Tests the settings screen's links, the equalizer screen and the sleep timer under Robolectric.
 * The DeviceEqualizer shadow answers the level range and band levels, so EqualizerActivityFM can
 * build one seek bar per band. resetStatics cancels any countdown and clears the SleepCounter
 * flags, killed-process records and the LocalBroadcastManager singleton, because they outlive each
 * test. follow turns the next started intent into a built activity of the expected type, and turn
 * sets a wheel through a slow synthetic drag. The timer-end tests post notification 2, run the
 * looper for a minute through ExitTrap.exits, and then expect the process killed and the
 * notification gone.
 */
package com.dorrorex.radiomariaworldstations;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrorex.radiomariaworldstations.Activities.EqualizerActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.PlayerActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.SettingsActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.SleeperActivityFM;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Utility.SleepCounter;
import com.dorrorex.radiomariaworldstations.Wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 (Settings), 13 (Equalizer) and 14 (Sleep timer). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsSleepTest.DeviceEqualizer.class)
public class SettingsSleepTest {

    /**
     * The device's equalizer. Robolectric's own answers only the band count: its level range is
     * 0..0 and getBandLevel throws, so the screen could not be built on it.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // The request buffer starts with the parameter id, written in native byte order.
            int which = param.order(ByteOrder.nativeOrder()).getInt(0);
            if (which == Equalizer.PARAM_LEVEL_RANGE) {
                // The range is two shorts, minimum then maximum; a nonzero span lets the seek bars
                // map their progress to levels.
                return Optional.of(shorts((short) -1500, (short) 1500));
            }
            if (which == Equalizer.PARAM_BAND_LEVEL) {
                // Every band reports level 0, so each seek bar starts at the same point.
                return Optional.of(shorts((short) 0));
            }
            // Everything else, such as the band count, keeps the default shadow's answer.
            return super.getDefaultParameter(param);
        }

        private static ByteBuffer shorts(short... values) {
            // Two bytes per short in native order, matching how the platform reads effect results.
            ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
            for (short v : values) {
                buffer.putShort(v);
            }
            // Resets the position to 0 so the caller reads the values from the start.
            buffer.rewind();
            return buffer;
        }
    }

    @Before
    public void resetStatics() throws Exception {
        // A running countdown would keep ticking on the looper and change the timer statics in the
        // next test.
        if (SleeperActivityFM.mSleepCounter != null) {
            SleeperActivityFM.mSleepCounter.cancel();
        }
        SleeperActivityFM.mSleepCounter = null;
        SleepCounter.counterIsLaunched = false;
        SleepCounter.timer_finished = false;
        SleepCounter.timerValue = "00:00:00";
        Constants.IS_PLAYING = false; // the player screen then leaves playback alone
        // wasKilled must reflect only this test's process kill.
        ShadowProcess.clearKilledProcesses();
        // Receivers of earlier tests' screens would stay in the static LocalBroadcastManager.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void settingsBackEqualizerAndSleepTimer() {
        SettingsActivityFM settings = Robolectric.buildActivity(SettingsActivityFM.class).setup().get();
        settings.findViewById(R.id.tv_equalizer).performClick();
        follow(settings, EqualizerActivityFM.class);
        settings.findViewById(R.id.tv_sleep_timer).performClick();
        follow(settings, SleeperActivityFM.class);
        settings.findViewById(R.id.iv_back).performClick();
        // The back button finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void equalizerHasOneSeekBarPerBandThatSetsItsLevel() throws Exception {
        SettingsActivityFM settings = Robolectric.buildActivity(SettingsActivityFM.class).setup().get();
        settings.findViewById(R.id.tv_equalizer).performClick();
        EqualizerActivityFM screen = follow(settings, EqualizerActivityFM.class).get();
        // ShadowAudioEffect.getAudioEffects() lists no effect on SDK 35, so the screen's own field.
        Field field = EqualizerActivityFM.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer equalizer = (Equalizer) field.get(screen);

        ViewGroup bands = screen.findViewById(R.id.ll_bands);
        List<SeekBar> bars = new ArrayList<>();
        // Only SeekBar children are counted, so other views in the band layout do not affect the
        // count.
        for (int i = 0; i < bands.getChildCount(); i++) {
            if (bands.getChildAt(i) instanceof SeekBar) {
                bars.add((SeekBar) bands.getChildAt(i));
            }
        }
        // With at least two bands, the last bar checked below is a different band from the first.
        assertTrue(equalizer.getNumberOfBands() > 1);
        assertEquals(equalizer.getNumberOfBands(), bars.size());

        short[] range = equalizer.getBandLevelRange();
        SeekBar last = bars.get(bars.size() - 1);
        // Full progress on a bar is expected to set that band to the top of the level range.
        last.setProgress(last.getMax());
        assertEquals(range[1], equalizer.getBandLevel((short) (bars.size() - 1)));
    }

    @Test
    public void sleepTimerRefusesZeroCountsDownAndCancels() {
        SettingsActivityFM settings = Robolectric.buildActivity(SettingsActivityFM.class).setup().get();
        settings.findViewById(R.id.tv_sleep_timer).performClick();
        ActivityController<SleeperActivityFM> controller = follow(settings, SleeperActivityFM.class);
        SleeperActivityFM sleeper = controller.get();
        Button button = sleeper.findViewById(R.id.btnSetCancel);
        assertEquals("Set", button.getText().toString());

        // With every wheel at zero, Set is refused with a toast and no countdown starts.
        button.performClick();
        assertEquals("Please select duration", ShadowToast.getTextOfLatestToast());
        assertFalse(SleepCounter.counterIsLaunched);

        // Returns the minutes the wheel now shows.
        int minutes = turn(sleeper, R.id.p2);
        button.performClick();
        assertEquals("Cancel", button.getText().toString());
        // Starting the timer closes the sleeper screen.
        assertTrue(sleeper.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // For example, 3 minutes set shows "00:02:59" after one second of looper time.
        String shown = String.format("00:%02d:59", minutes - 1); // one second gone
        assertEquals(shown, SleepCounter.timerValue);
        assertEquals(shown, ((TextView) sleeper.findViewById(R.id.tvSleeperTime)).getText().toString());
        controller.pause().stop().destroy();

        // Reopened while running, the screen offers Cancel.
        settings.findViewById(R.id.tv_sleep_timer).performClick();
        sleeper = follow(settings, SleeperActivityFM.class).get();
        button = sleeper.findViewById(R.id.btnSetCancel);
        // counterIsLaunched is still true, so the reopened screen offers Cancel.
        assertEquals("Cancel", button.getText().toString());
        button.performClick();
        assertFalse(SleepCounter.counterIsLaunched);
        assertEquals("Set", button.getText().toString());
        assertEquals("00:00:00", ((TextView) sleeper.findViewById(R.id.tvSleeperTime)).getText().toString());
        String stopped = SleepCounter.timerValue;
        // Two more seconds of looper time must not change the value once the countdown is
        // cancelled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(stopped, SleepCounter.timerValue);
    }

    @Test
    public void timerEndClosesAppFromSleeperScreen() {
        SettingsActivityFM settings = Robolectric.buildActivity(SettingsActivityFM.class).setup().get();
        settings.findViewById(R.id.tv_sleep_timer).performClick();
        // The seconds wheel is set, so the countdown ends well inside the minute run by
        // assertAppClosesAtEnd.
        setSeconds(follow(settings, SleeperActivityFM.class).get());
        assertAppClosesAtEnd();
    }

    @Test
    public void timerEndClosesAppFromPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityFM.class).putExtra("from", "home");
        ActivityController<PlayerActivityFM> player = Robolectric.buildActivity(PlayerActivityFM.class, intent).setup();
        // The player's alarm opens the sleeper; back on the player, onResume registers its receiver.
        player.get().findViewById(R.id.iv_alarm).performClick();
        player.pause().stop();
        ActivityController<SleeperActivityFM> sleeper = follow(player.get(), SleeperActivityFM.class);
        setSeconds(sleeper.get());
        sleeper.pause().stop().destroy();
        // The sleeper is gone, so the player alone must react to the timer end.
        player.restart().resume();
        assertAppClosesAtEnd();
    }

    private static void setSeconds(SleeperActivityFM sleeper) {
        // Only the seconds wheel is turned, keeping the countdown short.
        turn(sleeper, R.id.p3);
        sleeper.findViewById(R.id.btnSetCancel).performClick();
        assertTrue(SleepCounter.counterIsLaunched);
    }

    /** Lets the countdown end: notification 2 goes and the process ends. */
    private static void assertAppClosesAtEnd() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Posted first so that its absence afterwards shows the timer end cancelled notification
        // 2.
        nm.notify(2, new Notification());
        // Sixty seconds of looper time covers the short countdown; the exit has to happen inside
        // that run.
        assertTrue(ExitTrap.exits(() -> shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60))));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(shadowOf(nm).getNotification(2));
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started a different activity than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Drags a wheel up slowly by touch, as a user would, and returns the value it then shows. */
    private static int turn(Activity screen, int id) {
        WheelView wheel = screen.findViewById(id);
        // Drags from the wheel's centre.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, t, t, x, y);
        // Four 30 px steps one second apart make a slow 120 px drag, so the release carries too
        // little speed to fling.
        for (int step = 1; step <= 4; step++) {
            touch(wheel, MotionEvent.ACTION_MOVE, t, t + step * 1000, x, y - step * 30);
        }
        // Release two seconds after the last move at the same point, so the wheel stops where it
        // was dragged.
        touch(wheel, MotionEvent.ACTION_UP, t, t + 6000, x, y - 120);
        // Lets the wheel's posted scrolling and settling finish before its item is read.
        shadowOf(getMainLooper()).idle();
        // A zero value would be refused by the Set button, so the drag must have moved the wheel.
        assertTrue(wheel.getCurrentItem() > 0);
        return wheel.getCurrentItem();
    }

    private static void touch(WheelView wheel, int action, long down, long time, float x, float y) {
        // The down time stays fixed across the gesture, so all events belong to one touch
        // sequence.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }
}
