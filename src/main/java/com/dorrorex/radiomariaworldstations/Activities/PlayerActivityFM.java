/*
 * Runs the full-screen player for the shared radio service. On create it finds the views,
 * registers a play/pause receiver, chooses the station list from the "from" extra, wires the
 * buttons, draws the current station and loads a banner ad. Playback state lives in static
 * Constants fields (IS_PLAYING, CURRENT_POSITION, STREAMING_URL, names) and in
 * RadiophonyServiceFM. After each change the screen restarts NotificationService. Stream titles
 * arrive through AudiostreamMetadataManager and are split into artist and album labels. A local
 * sleep-timer broadcast ends the whole process once the timer has finished.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Services.NotificationService;
import com.dorrorex.radiomariaworldstations.Services.RadiophonyServiceFM;
import com.dorrorex.radiomariaworldstations.Utility.AdPreferenceFM;
import com.dorrorex.radiomariaworldstations.Utility.ListPreference;
import com.dorrorex.radiomariaworldstations.Utility.MyPreference;
import com.dorrorex.radiomariaworldstations.Utility.SleepCounter;
import com.vodyasov.amr.AudiostreamMetadataManager;
import com.vodyasov.amr.OnNewMetadataListener;
import com.vodyasov.amr.UserAgent;

import java.util.List;

public class PlayerActivityFM extends Activity implements View.OnClickListener {


    ImageView iv_station, iv_playpause, iv_backward, iv_forward, iv_fav, iv_alarm, iv_background;
    ModelStations station;
    TextView tv_album, tv_artist, tv_station_name;
    /**
     * Set in GetStationList; CURRENT_POSITION indexes into it, so it must be filled before
     * SetMusicData, SetNext or SetPrevious run.
     */
    List<ModelStations> list_stations;
    Typeface typeface, typeface2;
    SleeperTimeBroadcast mSTimeBroadcast;
    PlayPause reciever_playpause;
    /**
     * Local broadcast action the sleep receiver listens for; the receiver is registered only in
     * onResume.
     */
    public static String MESSAGE_TIMER = "player";
    /**
     * Epoch millis of the last interstitial shown from here, saved to AdPreferenceFM so the
     * interval outlasts this screen.
     */
    private long prevTime = 0;
    private long currentTime;
    /**
     * Action of the context-registered broadcast that PlayPause answers by toggling playback.
     */
    public static String RECIEVER_NOTI_PLAYPAUSE = "hello1";

    InterstitialAd mInterstitialAd;
    /**
     * Read once per instance; SetMetaData compares it with KITKAT.
     */
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_player);


        initView();

        showAdvertisementEveryTime();

    }


    /**
     * Unlike showAdvertisement this ignores the saved time, so the back flag alone decides. The
     * flag is cleared, so one back press gives at most one show here, and the next ad is then
     * preloaded.
     */
    private void showAdvertisementEveryTime() {
        if (GlobalClass.isBackPressed) {
            GlobalClass.showInterstitial();
            GlobalClass.isBackPressed = false;
            GlobalClass.loadIntersialAds(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.is_destroy = true;

        // Sets the flag that makes the next ad check show an interstitial. NotificationService is
        // restarted so the notification follows the state after leaving.
        GlobalClass.isBackPressed = true;
        startService(new Intent(this, NotificationService.class));

    }


    /**
     * Called only when the user pauses, from HandlePlayPause. For example, with a saved time of
     * 1,000 and now at 1,000 + REQUIRED_TIME, the difference equals the limit and the ad shows.
     * After showing, it clears both flags, preloads the next ad and saves the new time.
     */
    private void showAdvertisement() {
        currentTime = System.currentTimeMillis();
        // Show at most once every three minutes, or right after returning via back
        boolean showAd = (currentTime - AdPreferenceFM.getInstance(this).get_prev_time()) >= Constants.REQUIRED_TIME;
        if (showAd || GlobalClass.isBackPressed) {
            GlobalClass.showInterstitial();
            GlobalClass.isFirstTime = false;
            GlobalClass.isBackPressed = false;
            GlobalClass.loadIntersialAds(this);
            prevTime = System.currentTimeMillis();
            AdPreferenceFM.getInstance(this).save_prev_time(prevTime);

        }
    }


    /**
     * The steps depend on their order: init finds the views, GetStationList fills list_stations,
     * and SetMusicData indexes that list. A single try wraps them all, so an exception in an early
     * step skips every later one, the banner ad included.
     */
    private void initView() {
        try {
            init();
            RegisterReciever();
            GetStationList();
            SetListeners();
            SetMusicData();
            bannerAdd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        Constants.is_destroy = true;
        // Both receivers, from RegisterReciever and onResume, are released here so they no longer
        // call into the finished screen.
        unregisterReceiver(reciever_playpause);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mSTimeBroadcast);
        // The title reader holds this screen through its listener.
        AudiostreamMetadataManager.getInstance().stop();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sleep receiver of the last resume goes before a new one is made.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mSTimeBroadcast);
        mSTimeBroadcast = new SleeperTimeBroadcast();
        Constants.HOME_PRESSED = false;
        // The sleep receiver is registered only when the stored count is exactly 1.
        if (MyPreference.getInstance(this).getCount() == 1) {
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mSTimeBroadcast, new IntentFilter(MESSAGE_TIMER));
        }
    }

    /**
     * Must run first, because every later step uses these views and GetStationList applies
     * typeface.
     */
    public void init() {
        iv_station = findViewById(R.id.iv_station);
        iv_background = findViewById(R.id.iv_background);
        tv_station_name = findViewById(R.id.tv_station_name);
        tv_artist = findViewById(R.id.tv_artist);
        iv_playpause = findViewById(R.id.iv_playupause);
        iv_forward = findViewById(R.id.iv_forward);
        iv_backward = findViewById(R.id.iv_backward);
        iv_fav = findViewById(R.id.iv_fav);
        iv_alarm = findViewById(R.id.iv_alarm);
        tv_album = findViewById(R.id.tv_album);
        Constants.is_destroy = false;
        typeface = Typeface.createFromAsset(getAssets(), "dense_regular.otf");
        typeface2 = Typeface.createFromAsset(getAssets(), "aero_matics_light.ttf");
    }


    public void SetListeners() {
        iv_playpause.setOnClickListener(this);
        iv_alarm.setOnClickListener(this);
        iv_backward.setOnClickListener(this);
        iv_forward.setOnClickListener(this);
        iv_fav.setOnClickListener(this);

        Constants.is_destroy = false;


    }


    /**
     * The "play" value means playback is already running, so the labels are restored from the
     * names SetMetaData last saved in Constants. The "fav" value steps through the saved
     * favorites, and any other value uses the full list.
     */
    public void GetStationList() {

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        if (from.equalsIgnoreCase("play")) {

            list_stations = ListPreference.getInstance(this).getList(this);

            tv_artist.setText(Constants.ARTIST_NAME);
            tv_album.setText(Constants.ALBUM_NAME);
            tv_station_name.setText(Constants.RADIO_STATION_NAME);
            Constants.STOP = true;
            Log.d("hello", "null");

        } else if (from.equalsIgnoreCase("fav")) {
            list_stations = MyPreference.getInstance(this).getFavorites(this);
        } else {
            list_stations = ListPreference.getInstance(this).getList(this);
        }

        tv_artist.setTypeface(typeface);
        tv_album.setTypeface(typeface);
        tv_station_name.setTypeface(typeface);

    }

    /**
     * Draws the station the service reports as playing; if it reports none, nothing changes. When
     * IS_PLAYING is false it also pauses and stops the media player so the player matches the play
     * icon. In both branches the star shows whether the list entry at CURRENT_POSITION is a
     * favorite, and metadata reading restarts for STREAMING_URL.
     */
    public void SetMusicData() {

        try {

            station = RadiophonyServiceFM.getInstance().getPlayingRadioStation();

            if (station != null) {

                if (Constants.IS_PLAYING) {
                    iv_playpause.setImageResource(R.drawable.pause_btn);
                    Picasso.with(this).load(Constants.IMAGE_URL).into(iv_station);
                    if (MyPreference.getInstance(this).isFavorite(list_stations.get(Constants.CURRENT_POSITION)))
                        iv_fav.setImageResource(R.drawable.star_fill);
                    else
                        iv_fav.setImageResource(R.drawable.star);
                    SetMetaData(Constants.STREAMING_URL);
                } else {
                    iv_playpause.setImageResource(R.drawable.play_btn);
                    RadiophonyServiceFM.getInstance().pause();
                    RadiophonyServiceFM.mediaPlayer.stop();
                    Picasso.with(this).load(Constants.IMAGE_URL).into(iv_station);

                    if (MyPreference.getInstance(this).isFavorite(list_stations.get(Constants.CURRENT_POSITION)))
                        iv_fav.setImageResource(R.drawable.star_fill);
                    else
                        iv_fav.setImageResource(R.drawable.star);
                    SetMetaData(Constants.STREAMING_URL);


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sharemenu, menu);

        MenuItem itemShare = menu.findItem(R.id.action_share);
        itemShare.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_share) {
                    Share();
                }
                // Returning false lets the default menu handling run after Share.
                return false;
            }
        });


        return true;
    }

    /**
     * Builds the text from whatever the three labels show now. Below KitKat the artist and album
     * labels are empty, so the text has only " - " between them.
     */
    public void Share() {
        String Station = tv_station_name.getText().toString();
        String songinfo = tv_artist.getText().toString() + " - " + tv_album.getText().toString();
        String share = " Estoy escuchando " + songinfo + " en " + Station;
        String credits = ".Tu también puedes escuchar usando esta app: " + "https://play.google.com/store/apps/details?id=com.dorrorex.radiomariaworldstations";
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, share + credits);
        startActivity(Intent.createChooser(i, "Compartir via"));
    }

    /**
     * Registered on the context rather than through LocalBroadcastManager, so it receives the
     * action from outside this screen. It is unregistered in onDestroy.
     */
    public void RegisterReciever() {
        reciever_playpause = new PlayPause();
        registerReceiver(reciever_playpause, new IntentFilter(RECIEVER_NOTI_PLAYPAUSE));


    }

    public void SetMetaData(String url) {


        // Stream metadata is only read when SDK_INT is above KitKat. On older devices the labels
        // are cleared and only the station name is shown.
        if (currentapiVersion > Build.VERSION_CODES.KITKAT) {

            Uri uri = Uri.parse(url);
            OnNewMetadataListener onNewMetadataListener = new OnNewMetadataListener() {
                @Override
                public void onNewStreamTitle(String mUrl, String streamTitle) {
                    String title = streamTitle;
                    Log.d("title2", title);


                    // Strip embedded links and the StreamUrl= marker from the title
                    if (title.contains("http")) {
                        // Removes each http or https link up to the next whitespace, together with
                        // one whitespace character after it.
                        title = title.replaceAll("https?://\\S+\\s?", "");
                        Log.d("title", title);

                        if (title.contains("StreamUrl=")) {
                            title = title.replace("StreamUrl=", "");
                            Log.d("title1", title);
                        }

                    } else {
                        if (title.contains("StreamUrl="))
                            title = title.replace("StreamUrl=", "");

                    }

                    // Titles that arrive while paused change nothing. While playing, the names are
                    // also written to Constants so GetStationList can restore them later, and
                    // NotificationService is restarted for every title.
                    if (Constants.IS_PLAYING) {

                        tv_station_name.setText(Constants.RADIO_STATION_NAME);

                        startService(new Intent(PlayerActivityFM.this, NotificationService.class));

                        if (title.contains("-")) {
                            int index = title.indexOf('-');

                            String Artist = title.substring(0, index);
                            String Album = title.substring(index + 1, title.length());

                            Constants.ARTIST_NAME = Artist;
                            Constants.ALBUM_NAME = Album;
                            tv_artist.setText(Artist);
                            tv_album.setText(Album);
                        } else {
                            tv_artist.setText("");
                            tv_album.setText("");
                        }


                    }


                }

                @Override
                public void onNewHeaders(String mUrl, List<String> audioMpegHeader, List<String> audioInfo, List<String> countryCode,
                                         List<String> icyGenre, List<String> icyUrl) {
                }
            };

            AudiostreamMetadataManager.getInstance()
                    .setUri(uri)
                    .setOnNewMetadataListener(onNewMetadataListener)
                    .setUserAgent(UserAgent.WINDOWS_MEDIA_PLAYER)
                    .start();
        } else {

            tv_station_name.setText(Constants.RADIO_STATION_NAME);
            tv_artist.setText("");
            tv_album.setText("");


        }


    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_playupause:
                HandlePlayPause();
                break;
            case R.id.iv_alarm:
                SetAlarm();
                break;
            case R.id.iv_forward:
                SetNext();
                break;
            case R.id.iv_backward:
                SetPrevious();
                break;
            case R.id.iv_fav:
                AddFavourite();
                break;
        }
    }

    private void bannerAdd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads a fresh interstitial and shows it from onAdLoaded as soon as it arrives.
     */
    private void insterstitialAdd() {

        GlobalClass.isFirstTime = false;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstetial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

    }


    /**
     * Shows the ad only once it has loaded. Saving the time to AdPreferenceFM makes
     * showAdvertisement's interval count from this show too.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            prevTime = System.currentTimeMillis();
            AdPreferenceFM.getInstance(this).save_prev_time(prevTime);
        }
    }

    /**
     * Chooses by the IS_PLAYING flag, not by the player's real state. Pausing stops the player and
     * may show an interstitial. Playing asks the service to play the station and restarts metadata
     * for STREAMING_URL. Both branches restart NotificationService.
     */
    public void HandlePlayPause() {


        if (Constants.IS_PLAYING) {

            RadiophonyServiceFM.getInstance().pause();
            RadiophonyServiceFM.mediaPlayer.stop();
            iv_playpause.setImageResource(R.drawable.play_btn);
            Constants.IS_PLAYING = false;
            startService(new Intent(this, NotificationService.class));
            showAdvertisement();

        } else {

            RadiophonyServiceFM.getInstance().PlayStation();
            RadiophonyServiceFM.mediaPlayer.start();
            iv_playpause.setImageResource(R.drawable.pause_btn);
            SetMetaData(Constants.STREAMING_URL);
            Constants.IS_PLAYING = true;
            startService(new Intent(this, NotificationService.class));
        }
    }


    public void SetAlarm() {
        Intent i = new Intent(this, SleeperActivityFM.class);
        startActivity(i);

    }

    /**
     * Advances CURRENT_POSITION and wraps past the end: with 5 stations at position 4, index 5
     * becomes 0. Streams whose URL ends in .m3u8 hide the artist and album labels.
     */
    public void SetNext() {

        int index = Constants.CURRENT_POSITION + 1;
        if (index >= list_stations.size()) {
            index = 0;
            Constants.CURRENT_POSITION = 0;
        }
        Constants.STREAMING_URL = list_stations.get(index).getStreaming_url();
        if (list_stations.get(index).getStreaming_url().endsWith(".m3u8")) {
            tv_artist.setVisibility(View.GONE);
            tv_album.setVisibility(View.GONE);
        } else {
            tv_artist.setVisibility(View.VISIBLE);
            tv_album.setVisibility(View.VISIBLE);
        }

        RadiophonyServiceFM.getInstance().PlayStation();

        Constants.CURRENT_POSITION = index;
        Constants.RADIO_STATION_NAME = "";
        Constants.IMAGE_URL = list_stations.get(index).getImage_url();
        Constants.RADIO_STATION_NAME = list_stations.get(index).station_name;

        tv_station_name.setText(Constants.RADIO_STATION_NAME);

        // The two calls flip IS_PLAYING twice. If playing, the first pauses and the second plays
        // the new STREAMING_URL with fresh metadata. If paused, the station plays and then pauses
        // again, so the paused state is kept.
        HandlePlayPause();
        HandlePlayPause();
        SetMusicData();
        startService(new Intent(this, NotificationService.class));


    }

    /**
     * Mirrors SetNext: position 0 wraps to the last index, so with 5 stations it becomes 4.
     */
    public void SetPrevious() {
        int index = Constants.CURRENT_POSITION - 1;
        if (index < 0) {
            index = list_stations.size() - 1;
            Constants.CURRENT_POSITION = index;
        }
        Constants.STREAMING_URL = list_stations.get(index).getStreaming_url();
        if (list_stations.get(index).getStreaming_url().endsWith(".m3u8")) {
            tv_artist.setVisibility(View.GONE);
            tv_album.setVisibility(View.GONE);
        } else {
            tv_artist.setVisibility(View.VISIBLE);
            tv_album.setVisibility(View.VISIBLE);
        }
        RadiophonyServiceFM.getInstance().PlayStation();
        Constants.CURRENT_POSITION = index;
        Constants.IMAGE_URL = list_stations.get(index).getImage_url();
        Constants.RADIO_STATION_NAME = "";
        Constants.RADIO_STATION_NAME = list_stations.get(index).station_name;

        tv_station_name.setText(Constants.RADIO_STATION_NAME);


        HandlePlayPause();
        HandlePlayPause();
        SetMusicData();
        startService(new Intent(this, NotificationService.class));

    }

    /**
     * Identifies the station by the name, image and stream URL held in Constants, so it toggles
     * whatever is shown now. The star changes before the stored favorites do.
     */
    public void AddFavourite() {

        ModelStations stations = new ModelStations();

        stations.station_name = Constants.RADIO_STATION_NAME;
        stations.image_url = Constants.IMAGE_URL;
        stations.streaming_url = Constants.STREAMING_URL;

        if (MyPreference.getInstance(this).isFavorite(stations)) {
            iv_fav.setImageResource(R.drawable.star);
            MyPreference.getInstance(this).removeFavorite(this, stations);

        } else {
            iv_fav.setImageResource(R.drawable.star_fill);
            MyPreference.getInstance(this).addFavorite(this, stations);

        }


    }

    /**
     * Toggles playback the same way the on-screen button does.
     */
    public class PlayPause extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("----playpause Event-----");
            System.out.println("----playpause value-----" + Constants.IS_PLAYING);
            HandlePlayPause();

        }
    }

    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification posted under id 2.
        notificationManager.cancel(2);

    }

    /**
     * When SleepCounter reports the timer finished, it clears the notification, finishes every
     * activity in the task and kills the process. Any other MESSAGE_TIMER broadcast only logs.
     */
    private class SleeperTimeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SleepCounter.timer_finished) {
                clearNotification();
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            } else {
                Log.d("finish!", "finish!");
            }

        }
    }

}
