/*
 * Drives the home, player, favourites and notification screens and the radio service under
 * Robolectric, checking which stations are streamed, how the screens reflect playback and what the
 * service holds. setUp points the http.proxyHost and http.proxyPort properties at a MockWebServer,
 * so every plain HTTP address the app opens is answered by the dispatcher. Paths containing ".m3u"
 * get a fixed playlist, and every other path gets a slow ICY stream with one title block. The
 * played helper drains the server's recorded requests to prove a stream was fetched. awaitMain
 * alternates real sleeps with main-looper time so background stream threads and posted UI work can
 * meet. Static state in Constants, GlobalClass and RadiophonyServiceFM outlives each test, so
 * setUp resets flags and tearDown pauses the service and waits for reader threads to end before
 * clearing the proxy.
 */
package com.dorrorex.radiomariaworldstations;

import android.app.*;
import android.content.*;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.net.*;
import android.view.*;
import android.widget.*;

import com.dorrorex.radiomariaworldstations.Activities.*;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.Services.*;
import com.dorrorex.radiomariaworldstations.Utility.*;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.upstream.DataSpec;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;
import okio.Buffer;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-11 and 15 and their rules; streams come from a local server as the proxy. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Address that tapping the first card of the Africa home list is expected to store in
     * Constants.STREAMING_URL; the dispatcher serves it as an ICY stream because it has no ".m3u"
     * in it.
     */
    private static final String BURUNDI = "http://dreamsiteradiocp2.com:8082/streaming.mp3";
    /**
     * Base for the playlist and HLS addresses built in the tests; only the path after it decides
     * the dispatcher's answer.
     */
    private static final String HOST = "http://dreamsiteradiocp.com";
    /**
     * Title the server embeds in the stream; job9_player expects the artist to be cut at the first
     * hyphen and the album to stop before the StreamUrl part, with surrounding spaces kept.
     */
    private static final String TITLE = "Artist - Song - Live StreamUrl=https://x.example/a";
    /**
     * Starts with a header, then a blank and a whitespace-only line before two addresses, so
     * parserTakesFirstStream only passes if empty lines are skipped; it is ASCII, so its length is
     * also its byte count for okHttpDataSourceReadsOrRefuses.
     */
    private static final String PLAYLIST = "#EXTM3U\n\n  \nhttp://live.example/a\nhttp://b\n";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test gets its own server and request
     * queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through the proxy the request line carries the whole absolute address, so the
                // contains checks below see the host and path together.
                String line = request.getRequestLine();
                // Also matches ".m3u8", so an HLS address that reaches the network gets this
                // playlist body too.
                if (line.contains(".m3u")) {
                    // The data source test accepts only this content type, and any path containing
                    // "/missing" turns the answer into a 404 for the error cases.
                    return new MockResponse().setBody(PLAYLIST).setHeader("Content-Type", "audio/x-mpegurl")
                            .setResponseCode(line.contains("/missing") ? 404 : 200);
                }
                // ICY: 16 audio bytes, the title block, then silence sent slowly
                byte[] meta = ("StreamTitle='" + TITLE + "';").getBytes();
                // The ICY length byte counts 16-byte blocks, so the length is rounded up: the
                // 65-byte title block needs (65 + 15) / 16 = 5 blocks, which is 80 bytes with 15
                // bytes of zero padding.
                int blocks = (meta.length + 15) / 16;
                // Layout is 16 audio bytes (matching icy-metaint), the block count, the title and
                // its padding, then 1 MiB of zeros; every later length byte is therefore zero,
                // which reads as an empty metadata block.
                Buffer body = new Buffer().write(new byte[16]).writeByte(blocks).write(meta)
                        .write(new byte[blocks * 16 - meta.length + 1024 * 1024]);
                // At 1024 bytes per 50 ms the body takes about 51 s to send, so stream readers
                // stay connected until tearDown shuts the server down.
                return new MockResponse().setHeader("icy-metaint", "16").setHeader("Content-Type", "audio/mpeg")
                        .setBody(body).throttleBody(1024, 50, MILLISECONDS);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is known only after start().
        System.setProperty("http.proxyPort", "" + server.getPort());
        // AsyncTasks then run inline on the calling thread, so their effects are done before the
        // test's next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As on a device, start() without a source is an error, not a crash.
        shadowOf(RadiophonyServiceFM.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // These statics carry over between tests; a leftover IS_PLAYING or back-pressed flag would
        // change how screens react.
        Constants.IS_PLAYING = GlobalClass.isBackPressed = false;
        Constants.ARTIST_NAME = Constants.ALBUM_NAME = "";
    }

    @After
    public void tearDown() throws Exception {
        RadiophonyServiceFM.getInstance().pause();
        // Shutting down breaks the throttled responses, so reader threads hit an I/O error and
        // finish.
        server.shutdown();
        // No stream reader may connect once the proxy is gone.
        awaitMain(() -> !running("ExtractorSampleSource|AudiostreamMetadataManager"));
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void job7_cardPlaysStation() throws Exception {
        card(home().get(), 0).performClick();
        assertEquals(BURUNDI, Constants.STREAMING_URL);
        // next fails if no NotificationService start was queued.
        next(NotificationService.class); // asserts it was started
        startRadio();
        assertEquals("home", next(PlayerActivityFM.class).getStringExtra("from"));
    }

    @Test
    public void job8_nowPlayingBar() {
        ActivityController<HomeActivityFM> controller = home();
        Activity home = controller.get();
        View bar = home.findViewById(R.id.relative);
        // The bar stays hidden until a station has been chosen.
        assertEquals(View.GONE, bar.getVisibility());
        card(home, 0).performClick();
        // Drops the player start queued by the card tap, so the next lookup can only find the
        // start made by the bar's button.
        shadowOf(app).clearNextStartedActivities();
        Constants.ARTIST_NAME = "A";
        Constants.ALBUM_NAME = "B";
        // The bar is refreshed in onResume from Constants, so the new artist and album appear only
        // after a pause and resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Burundi", text(bar, R.id.tv_station_name));
        assertEquals("A - B", text(bar, R.id.tv_artist));
        click(home, R.id.iv_go);
        assertEquals("play", next(PlayerActivityFM.class).getStringExtra("from"));

        // With the mobile network's info removed, the same tap is expected to show a toast instead
        // of opening the player.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        click(home, R.id.iv_go);
        assertEquals("No internet found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job9_player() throws Exception {
        MyPreference favourites = MyPreference.getInstance(app);
        // Saved with a different address so the filled star on opening can only come from the
        // station name; after removal and re-adding, the stored address is the current stream's.
        favourites.addFavorite(app, station("Burundi", "http://old/"));
        PlayerActivityFM player = player();
        // The title arrives from the ICY reader on another thread, so this waits for it to be
        // posted to the views.
        awaitMain(() -> text(player, R.id.tv_artist).equals("Artist "));
        assertEquals(" Song - Live ", text(player, R.id.tv_album));
        assertEquals("Burundi", text(player, R.id.tv_station_name));
        ImageView image = player.findViewById(R.id.iv_station);
        awaitMain(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 64); // burundi.png

        // Pausing then playing again must reconnect, which played(BURUNDI) checks by finding a
        // fresh stream request.
        click(player, R.id.iv_playupause);
        assertEquals(R.drawable.play_btn, image(player, R.id.iv_playupause));
        click(player, R.id.iv_playupause);
        assertEquals(R.drawable.pause_btn, image(player, R.id.iv_playupause));
        played(BURUNDI);

        assertEquals(R.drawable.star_fill, image(player, R.id.iv_fav)); // matched by name
        click(player, R.id.iv_fav);
        assertEquals(R.drawable.star, image(player, R.id.iv_fav));
        assertTrue(favourites.getFavorites(app).isEmpty());
        click(player, R.id.iv_fav);
        assertEquals(R.drawable.star_fill, image(player, R.id.iv_fav));
        assertEquals(BURUNDI, favourites.getFavorites(app).get(0).streaming_url);

        click(player, R.id.iv_alarm);
        next(SleeperActivityFM.class);
        // Triggers the share item of the options menu; the started activity is a chooser whose
        // EXTRA_INTENT is the actual send intent.
        player.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_share, 0);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The doubled spaces come from the artist and album keeping their own spaces around the
        // joining hyphen.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Artist  -  Song - Live  en Burundi"));
    }

    @Test
    public void job10_notification() throws Exception {
        PlayerActivityFM player = player();
        awaitMain(() -> text(player, R.id.tv_artist).equals("Artist "));
        // The notification service is built from the exact intent the player queued and then given
        // a start command.
        Robolectric.buildService(NotificationService.class, next(NotificationService.class)).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        awaitMain(() -> shadowOf(manager).getNotification(2) != null);
        assertEquals(1, shadowOf(manager).size());
        // Inflating the RemoteViews against the player's context gives real views whose clicks
        // fire the notification's pending intents.
        View view = shadowOf(manager).getNotification(2).contentView.apply(player, null);
        assertEquals("Burundi", text(view, R.id.tv_title));
        assertEquals("Artist ", text(view, R.id.tv_radiostationname));
        assertEquals(R.drawable.pause_btn, image(view, R.id.iv_playpause));

        click(view, R.id.iv_playpause);
        // The pause request is delivered through the main looper, so it must be idled before
        // checking state.
        shadowOf(getMainLooper()).idle();
        assertFalse(Constants.IS_PLAYING);
        assertEquals(R.drawable.play_btn, image(player, R.id.iv_playupause));
        shadowOf(app).clearNextStartedActivities();
        click(view, R.id.iv_station_img);
        assertEquals("play", next(PlayerActivityFM.class).getStringExtra("from"));

        // Notify is expected to queue another NotificationService start.
        RadiophonyServiceFM.getInstance().Notify();
        next(NotificationService.class);
    }

    @Test
    public void job11_favourites() throws Exception {
        String kenya = "http://dreamsiteradiocp.com:8108/;";
        String togo = "http://dreamsiteradiocp.com:8050/streaming.mp3";
        // Favourites are listed in the order they were added, so Kenya is card 0 and Togo card 1.
        MyPreference.getInstance(app).addFavorite(app, station("Kenya", kenya));
        MyPreference.getInstance(app).addFavorite(app, station("Togo", togo));
        Activity list = Robolectric.buildActivity(FavouriteActivityFM.class).setup().get();
        assertEquals("Togo", text(card(list, 1), R.id.tv_station_name));

        card(list, 0).performClick();
        startRadio();
        Intent intent = next(PlayerActivityFM.class);
        assertEquals("fav", intent.getStringExtra("from"));
        PlayerActivityFM player = Robolectric.buildActivity(PlayerActivityFM.class, intent).setup().get();
        // Forward moves through the favourites list, not the home list, because the player was
        // opened with from set to "fav".
        click(player, R.id.iv_forward);
        assertEquals("Togo", text(player, R.id.tv_station_name));
        played(togo);
        click(player, R.id.iv_backward);
        assertEquals("Kenya", text(player, R.id.tv_station_name));
    }

    @Test
    public void job15_audioFocus() throws Exception {
        card(home().get(), 0).performClick();
        startRadio();
        // The service registers a focus listener when it starts playing; taking it from the last
        // request lets the test send focus changes directly.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // The loader thread's name marks an open stream connection.
        assertTrue(running("ExtractorSampleSource"));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        awaitMain(() -> !running("ExtractorSampleSource"));

        // A regained focus resumes only when IS_PLAYING says playback was wanted; here it must
        // stay stopped.
        Constants.IS_PLAYING = false;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(running("ExtractorSampleSource"));
        Constants.IS_PLAYING = true;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        played(BURUNDI);
    }

    @Test
    public void serviceKeepsOneWifiLockAndReleasesAllWhenDestroyed() throws Exception {
        card(home().get(), 0).performClick();
        // Built from the intent the card tap queued, then started twice to check that repeated
        // starts reuse the same Wi-Fi lock.
        ServiceController<RadiophonyServiceFM> radio =
                Robolectric.buildService(RadiophonyServiceFM.class, next(RadiophonyServiceFM.class)).create().startCommand(0, 1);
        radio.startCommand(0, 2);
        ShadowWifiManager wifi = shadowOf(app.getSystemService(WifiManager.class));
        assertEquals(1, wifi.getActiveLockCount());
        RadiophonyServiceFM.Mute();
        // Reads the private volume of the static audioRenderer through reflection; a null owner
        // reads a static field.
        assertEquals(0f, field(MediaCodecAudioTrackRenderer.class, "volume", field(RadiophonyServiceFM.class, "audioRenderer", null)));

        radio.get().stop();
        awaitMain(() -> !running("ExtractorSampleSource"));
        // stop() released the player, so this start must build a new one and open the stream
        // again.
        radio.startCommand(0, 3); // a new player for the next start
        assertTrue(running("ExtractorSampleSource"));
        radio.destroy();
        assertNull(RadiophonyServiceFM.exoPlayer);
        assertEquals(0, wifi.getActiveLockCount());
        // The service itself is the focus listener that destroy() gives up.
        assertSame(radio.get(), shadowOf(app.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void streamThatFailsToPrepareIsNotPlayed() {
        // No media info is registered for this HLS address, so the shadow MediaPlayer fails to
        // prepare it.
        RadiophonyServiceFM.initialize(app, station("Unknown", HOST + "/unknown.m3u8"), 1); // MediaPlayer refuses it
        Robolectric.buildService(RadiophonyServiceFM.class).create().startCommand(0, 1);
        assertFalse(RadiophonyServiceFM.getInstance().isPlaying());
        RadiophonyServiceFM.getInstance().PlayStation();
        shadowOf(getMainLooper()).idle();
        assertFalse(RadiophonyServiceFM.getInstance().isPlaying());
        // A stream that never played must leave no Wi-Fi lock held.
        assertEquals(0, shadowOf(app.getSystemService(WifiManager.class)).getActiveLockCount());
    }

    @Test
    public void nextAndPreviousPlayTheStationGiven() throws Exception {
        card(home().get(), 0).performClick();
        startRadio();
        RadiophonyServiceFM radio = RadiophonyServiceFM.getInstance();
        // A playlist station is resolved to the playlist's first entry before it is played.
        radio.playNext(station("List", HOST + "/list.m3u"));
        played("http://live.example/a");
        radio.playprevious(station("Togo", HOST + "/togo"));
        played(HOST + "/togo");

        String[] hls = {HOST + "/one.m3u8", HOST + "/two.m3u8"};
        for (String address : hls) {
            // Registering media info lets the shadow MediaPlayer prepare these addresses without
            // any network access.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        radio.playprevious(station("One", hls[0]));
        radio.playNext(station("Two", hls[1]));
        ShadowMediaPlayer media = shadowOf(RadiophonyServiceFM.mediaPlayer);
        // Only the last station should remain as the player's source and be started.
        assertEquals(DataSource.toDataSource(hls[1]), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void playlistGoesThroughParserAndHlsThroughMediaPlayer() throws Exception {
        String hls = HOST + "/live.m3u8", hls2 = HOST + "/more.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hls), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hls2), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Opened with a region name that gives no preset list; Parse below supplies the three
        // stations from XML.
        HomeActivityFM home = Robolectric.buildActivity(HomeActivityFM.class,
                new Intent(app, HomeActivityFM.class).putExtra("stationName", "none")).setup().get();
        String xml = "<stations><station name='List' image='file:///android_asset/togo.png' link='" + HOST + "/list.m3u'/>"
                + "<station name='Hls' image='file:///android_asset/peru.png' link='" + hls + "'/>"
                + "<station name='More' image='file:///android_asset/peru.png' link='" + hls2 + "'/></stations>";
        home.Parse(new ByteArrayInputStream(xml.getBytes()));
        // Parsing posts the list update to the main looper, so it must run before the cards exist.
        shadowOf(getMainLooper()).idle();

        card(home, 0).performClick();
        startRadio();
        played("http://live.example/a"); // the playlist's first stream
        card(home, 1).performClick();
        Robolectric.buildService(RadiophonyServiceFM.class, next(RadiophonyServiceFM.class)).create().startCommand(0, 1);
        ShadowMediaPlayer media = shadowOf(RadiophonyServiceFM.mediaPlayer);
        assertEquals(DataSource.toDataSource(hls), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // Checks the shared MediaPlayer can switch from one HLS source to another and still start.
        card(home, 2).performClick(); // HLS after HLS
        Robolectric.buildService(RadiophonyServiceFM.class, next(RadiophonyServiceFM.class)).create().startCommand(0, 1);
        assertEquals(DataSource.toDataSource(hls2), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void nextAndPreviousWrapAround() throws Exception {
        PlayerActivityFM player = player();
        List<ModelStations> list = ListPreference.getInstance(app).getList(app);
        ModelStations last = list.get(list.size() - 1);
        // Backward from the first station wraps to the last one in the stored list.
        click(player, R.id.iv_backward);
        assertEquals(last.station_name, text(player, R.id.tv_station_name));
        played(last.streaming_url);
        // Forward from the last wraps to the first, and once more lands on index 1.
        click(player, R.id.iv_forward);
        assertEquals("Burundi", text(player, R.id.tv_station_name));
        click(player, R.id.iv_forward);
        assertEquals(list.get(1).station_name, text(player, R.id.tv_station_name));
    }

    @Test
    public void okHttpDataSourceReadsOrRefuses() throws IOException {
        // The predicate accepts only the playlist content type, so the ICY stream's audio/mpeg is
        // refused; OkHttp honours the proxy properties set in setUp.
        OkHttpDataSource source = new OkHttpDataSource(new OkHttpClient(), "test", "audio/x-mpegurl"::equals, null, null);
        // open returns the length known from the response, here the whole playlist.
        assertEquals(PLAYLIST.length(), source.open(new DataSpec(Uri.parse(HOST + "/list.m3u"))));
        byte[] buffer = new byte[256];
        assertEquals(PLAYLIST, new String(buffer, 0, source.read(buffer, 0, 256)));
        source.close();
        // The first path gets a 404 and the second an unaccepted content type; both must surface
        // as IOException.
        for (String path : new String[] {"/missing.m3u", "/stream"}) { // an error status; a refused type
            try {
                source.open(new DataSpec(Uri.parse(HOST + path)));
                fail(path);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void parserTakesFirstStream() {
        assertEquals("http://live.example/a", Parser.parse(HOST + "/list.m3u"));
        // When the playlist cannot be fetched, the given address is returned unchanged.
        assertEquals(HOST + "/missing.m3u", Parser.parse(HOST + "/missing.m3u"));
    }

    private ActivityController<HomeActivityFM> home() {
        return Robolectric.buildActivity(HomeActivityFM.class,
                new Intent(app, HomeActivityFM.class).putExtra("stationName", "Africa")).setup();
    }

    /**
     * Takes the service start queued by a card tap, runs its create and start command, idles the
     * looper, then waits until the current station's stream is requested.
     */
    private void startRadio() throws InterruptedException {
        Robolectric.buildService(RadiophonyServiceFM.class, next(RadiophonyServiceFM.class)).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        played(Constants.STREAMING_URL);
    }

    /** Home, a tap on Burundi (then covered by the player), the radio service, the player. */
    private PlayerActivityFM player() throws InterruptedException {
        // The home screen is paused and stopped as if the player had covered it before the radio
        // starts.
        ActivityController<HomeActivityFM> home = home();
        card(home.get(), 0).performClick();
        home.pause().stop();
        startRadio();
        return Robolectric.buildActivity(PlayerActivityFM.class, next(PlayerActivityFM.class)).setup().get();
    }

    private static View card(Activity activity, int index) {
        // Indexes the RecyclerView's laid-out children, so only cards on screen can be reached.
        return ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildAt(index);
    }

    /**
     * Pops started intents from the service or activity queue until one targets cls, failing with
     * the class name if the queue runs dry; skipped intents are discarded.
     */
    private Intent next(Class<?> cls) {
        Intent i;
        do {
            i = Service.class.isAssignableFrom(cls) ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
            assertNotNull(cls.getName(), i);
        } while (!new ComponentName(app, cls).equals(i.getComponent()));
        return i;
    }

    /** Waits for the player's (not the title reader's) request for the address. */
    private void played(String address) throws InterruptedException {
        // One 5 s deadline covers every request taken in this call.
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        do {
            // Waits only for the time left; once it runs out the request is null and the assertion
            // fails.
            r = server.takeRequest(end - System.currentTimeMillis(), MILLISECONDS);
            assertNotNull("no stream request for " + address, r);
        } while (!r.getRequestLine().contains(address) || r.getHeader("Icy-MetaData") != null);
    }

    private static boolean running(String name) {
        // matches requires the whole thread name to fit the pattern.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().matches(name));
    }

    /** Lets real and looper time pass (Picasso batches 200 ms) until the condition holds. */
    private static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time and advances the looper 20 ms, for up to about 5 s.
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static Object field(Class<?> cls, String name, Object of) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    private static ModelStations station(String name, String address) {
        ModelStations station = new ModelStations();
        station.station_name = name;
        station.streaming_url = address;
        station.image_url = "file:///android_asset/togo.png";
        return station;
    }

    /**
     * Accepts either an Activity or a View as the search root, so one helper serves screens and
     * inflated notification views.
     */
    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void click(Object root, int id) {
        find(root, id).performClick();
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static int image(Object root, int id) {
        // Returns the drawable resource the image was loaded from, which lets the tests compare
        // against R.drawable ids.
        return shadowOf(((ImageView) find(root, id)).getDrawable()).getCreatedFromResId();
    }
}
