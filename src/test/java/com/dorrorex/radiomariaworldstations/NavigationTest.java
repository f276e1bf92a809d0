/*
 * Robolectric tests that drive the real activities through their lifecycles and check the intents
 * they start, along with toasts, dialogs, receivers and the stored ad time. setUp resets static
 * Constants flags and the shadow process record, since these live across tests in one JVM. Timed
 * cases move the main looper on with idleFor. Intent checks read the shadow activity's next
 * started activity, which also removes it from the queue. ExitTrap turns a System.exit call into a
 * value the test can assert.
 */
package com.dorrorex.radiomariaworldstations;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Process;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorex.radiomariaworldstations.Activities.Category;
import com.dorrorex.radiomariaworldstations.Activities.CategoriesActivity;
import com.dorrorex.radiomariaworldstations.Activities.FavouriteActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.HomeActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.PrivacyPolicyFM;
import com.dorrorex.radiomariaworldstations.Activities.SettingsActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.SplashActivityFM;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Utility.AdPreferenceFM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, the region pickers, the drawer, the exit dialog, the home key and the ad timing.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Source of resources, system services and the application-level shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Constants.IS_PLAYING = false;
        Constants.HOME_PRESSED = false;
        // Without this, wasKilled could report a kill from an earlier test.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void splashOpensCategoryAfterThreeSeconds() {
        SplashActivityFM splash = Robolectric.setupActivity(SplashActivityFM.class);
        // 2.9 s is just short of the 3 s delay, so nothing has started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 2900 + 200 = 3100 ms, past the delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Category.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has opened Category.
        assertTrue(splash.isFinishing());

        // Left during the splash and come back: the 3 s run again from the return.
        ActivityController<SplashActivityFM> left = Robolectric.buildActivity(SplashActivityFM.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Stopped at 1 s; the further 5 s would pass the original 3 s mark if the timer were still
        // running.
        left.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        // On return the 3 s start over, and 3100 ms passes them.
        left.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(Category.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void regionPickerShowsRegionsAndOpensTheTappedOne() {
        Category category = Robolectric.setupActivity(Category.class);
        assertEquals(app.getString(R.string.app_name), ((Toolbar) category.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = category.findViewById(R.id.recyclerview);
        // Two columns and four regions on the grid.
        assertEquals(2, grid.getNumColumns());
        assertEquals(4, grid.getChildCount());
        // Europe is the fourth region, at index 3.
        View europe = grid.getChildAt(3);
        assertEquals("Europe", ((TextView) europe.findViewById(R.id.tv_station_name)).getText().toString());
        // The badge is a text view holding the region's first letter.
        TextView badge = europe.findViewById(R.id.iv_station);
        assertEquals("E", badge.getText().toString());
        int colour = ((ColorDrawable) badge.getBackground()).getColor();
        boolean fromPalette = false;
        // Any entry of the androidcolors array passes, so the test does not pin which colour is
        // chosen.
        for (int c : app.getResources().getIntArray(R.array.androidcolors)) {
            fromPalette |= c == colour;
        }
        assertTrue(fromPalette);

        europe.performClick();
        Intent opened = shadowOf(category).getNextStartedActivity();
        assertEquals(HomeActivityFM.class.getName(), opened.getComponent().getClassName());
        // The region name travels in the stationName extra.
        assertEquals("Europe", opened.getStringExtra("stationName"));
    }

    @Test
    public void noNetworkGivesToastsInsteadOfScreens() {
        Category category = Robolectric.setupActivity(Category.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both network types leaves the device offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        ((RecyclerView) category.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        assertNull(shadowOf(category).getNextStartedActivity());
        // The text is checked exactly; Home's toast below differs in capitals.
        assertEquals("No Internet Found", ShadowToast.getTextOfLatestToast());

        // Home is created with playback marked on and a local asset as the current image.
        Constants.IS_PLAYING = true;
        Constants.IMAGE_URL = "file:///android_asset/burundi.png";
        HomeActivityFM home = Robolectric.buildActivity(HomeActivityFM.class, region("Africa")).setup().get();
        home.findViewById(R.id.iv_go).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No internet found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensEachScreenOnCategoryAndHome() {
        Activity[] screens = {Robolectric.setupActivity(Category.class),
                Robolectric.buildActivity(HomeActivityFM.class, region("Asia and Oceania")).setup().get()};
        for (Activity screen : screens) {
            DrawerLayout drawer = screen.findViewById(R.id.drawerlayout);
            ListView list = screen.findViewById(R.id.lv_drawer);
            ImageButton navigation = navigationButton((Toolbar) screen.findViewById(R.id.toolbar));
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
            // The first press shows the drawer list and the second hides it.
            navigation.performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
            navigation.performClick();
            assertEquals(View.GONE, list.getVisibility());

            // Drawer order: favourites, this app's store page, the publisher's apps, settings,
            // privacy; startsWith leaves the text after pub: unchecked.
            String[] expected = {FavouriteActivityFM.class.getName(),
                    "https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                    "market://search?q=pub:", SettingsActivityFM.class.getName(), PrivacyPolicyFM.class.getName()};
            for (int i = 0; i < expected.length; i++) {
                navigation.performClick();
                // Position and id are both i; no row view is needed.
                list.performItemClick(null, i, i);
                // Each choice must close the drawer again.
                assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
                Intent opened = shadowOf(screen).getNextStartedActivity();
                // Screens are matched by class, store links by data URI.
                String target = opened.getComponent() != null
                        ? opened.getComponent().getClassName() : opened.getDataString();
                assertTrue(target, target.startsWith(expected[i]));
            }
        }
    }

    @Test
    public void moreAppsFallsBackToTheWebStore() {
        // With checking on, starting an intent that no activity resolves fails, so the market:
        // link cannot open and moreApps has to fall back.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only https is registered, so just the web store link resolves.
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        Activity category = Robolectric.setupActivity(Category.class);
        Category.moreApps(category);
        assertTrue(shadowOf(category).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search?q=pub:"));
        Activity home = Robolectric.buildActivity(HomeActivityFM.class, region("Europe")).setup().get();
        HomeActivityFM.moreApps(home);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search?q=pub:"));
    }

    @Test
    public void exitDialogNoStaysAndYesEndsTheApp() {
        Activity[] screens = {Robolectric.setupActivity(Category.class), Robolectric.setupActivity(CategoriesActivity.class)};
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Activity screen : screens) {
            // Posted so the test can see Yes cancel notification 2.
            nm.notify(2, new Notification.Builder(app).setSmallIcon(R.drawable.if_radio).build());
            screen.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // No closes the dialog and leaves the screen running.
            dialog.findViewById(R.id.tv_no).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(screen.isFinishing());

            screen.onBackPressed();
            final Dialog again = ShadowDialog.getLatestDialog();
            // Yes must call System.exit; ExitTrap refuses it and returns true.
            assertTrue(ExitTrap.exits(() -> again.findViewById(R.id.tv_yes).performClick()));
            assertNull(shadowOf(nm).getNotification(2));
            // Recorded by ShadowProcess when the app kills its own pid.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            // Cleared so the second screen's check is its own.
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void homeKeyKeepsHomesPlayPauseReceiver() {
        ActivityController<HomeActivityFM> home = Robolectric.buildActivity(HomeActivityFM.class, region("Africa")).setup();
        for (String reason : new String[]{"homekey", "recentapps"}) {
            // Reset on each pass, so each reason is proven to set the flag on its own.
            Constants.HOME_PRESSED = false;
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            // Idling delivers the broadcast to the registered receiver.
            shadowOf(getMainLooper()).idle();
            assertTrue(reason, Constants.HOME_PRESSED);
        }

        home.pause();
        // The hello1 receiver stays registered while Home is paused.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("hello1")));
        home.resume();
        // Exactly one after resume, so resuming does not register it a second time.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("hello1")).size());
    }

    @Test
    public void mexicanStatesOpenHomeWithNoStations() {
        CategoriesActivity states = Robolectric.setupActivity(CategoriesActivity.class);
        RecyclerView grid = states.findViewById(R.id.recyclerview);
        // The state picker lists 30 states.
        assertEquals(30, grid.getAdapter().getCount());
        // Row 1 is Baja California Norte.
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(states).getNextStartedActivity();
        assertEquals("Baja California Norte", opened.getStringExtra("stationName"));

        HomeActivityFM home = Robolectric.buildActivity(HomeActivityFM.class, opened).setup().get();
        // No adapter is set: that state has no station list.
        assertNull(((RecyclerView) home.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void interstitialWaitsThreeMinutesBetweenAds() {
        // 200000 ms is 3 min 20 s ago, beyond the three-minute gap of 180000 ms.
        long longAgo = System.currentTimeMillis() - 200000;
        AdPreferenceFM.getInstance(app).save_prev_time(longAgo);
        Robolectric.setupActivity(Category.class);
        long shown = AdPreferenceFM.getInstance(app).get_prev_time();
        // The ad was due, so a new time was stored.
        assertTrue(shown > longAgo);

        // Under three minutes since then, so the stored time must stay the same.
        Robolectric.setupActivity(Category.class);
        assertEquals(shown, AdPreferenceFM.getInstance(app).get_prev_time());
    }

    private Intent region(String name) {
        // An intent for Home carrying the region name, as the pickers send it.
        return new Intent(app, HomeActivityFM.class).putExtra("stationName", name);
    }

    /**
     * Returns the toolbar's first ImageButton child, taken to be its navigation icon.
     */
    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
