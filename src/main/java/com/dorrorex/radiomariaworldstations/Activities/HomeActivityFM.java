/*
 * Shows the radio stations of one region in a two-column grid, lets the user filter them by name
 * and start one playing, and offers favourites, rating, more apps, settings and privacy pages from
 * a side drawer. onCreate builds the views, toolbar, drawer, banner ad and grid, then fills the
 * station list from the category name passed in the launching intent, and may show a timed
 * interstitial. Tapping a station writes its details into static fields of Constants, starts the
 * notification and playback services and opens the player screen. On each resume the activity
 * registers a play/pause broadcast receiver, which stays registered after a Home press, and a
 * local sleep-timer receiver that ends the whole process once the timer has finished.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Services.NotificationService;
import com.dorrorex.radiomariaworldstations.Services.RadiophonyServiceFM;
import com.dorrorex.radiomariaworldstations.Utility.AdPreferenceFM;
import com.dorrorex.radiomariaworldstations.Utility.HomeWatcher;
import com.dorrorex.radiomariaworldstations.Utility.ListPreference;
import com.dorrorex.radiomariaworldstations.Utility.MyPreference;
import com.dorrorex.radiomariaworldstations.Utility.OnHomePressedListener;
import com.dorrorex.radiomariaworldstations.Utility.SleepCounter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The activity is itself the item click listener for the drawer list and the click listener for
 * the go arrow, so drawer row taps reach onItemClick and arrow taps reach onClick below.
 */
public class HomeActivityFM extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "MainActivity";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    Toolbar toolbar;
    RecyclerView recyclerView;
    StationsListAdapter adapter;
    List<ModelStations> list_stations;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ListView lv_drawer;
    String[] list_drawer_array = {"Following", "Rate App", "More Apps", "Settings"};
    List<String> list_drawer;
    /**
     * These fields are static, so every new instance of this activity overwrites them with its own
     * views; they always refer to the views of the instance created most recently.
     */
    public static ImageView iv_now_playing;
    public static TextView tv_station_name, tv_artist_name;
    RadiophonyServiceFM service;
    SleeperTimeBroadcast mSTimeBroadcast;
    /**
     * Action of the local broadcast that SleeperTimeBroadcast is registered for in onResume.
     */
    public static String MESSAGE_TIMER = "home";
    private HomeWatcher mHomeWatcher;
    public static String IMAGE_URL = "image_url", POSITION = "position", STREAM_URL = "stream_url";
    AdRequest adRequest1;
    private long lastTimeAdShown = System.currentTimeMillis();
    private long lastTimeAdFail = System.currentTimeMillis();
    private boolean isAdShown = true;
    InterstitialAd interstitialAd;
    private long prevTime = 0;
    private boolean isLoaded = false;
    ImageView iv_go;
    public static String RECIEVER_NOTI_PLAYPAUSE = "hello";
    /**
     * Reused as a scratch reference while CallApi builds the list; each entry is still a separate
     * object because a new ModelStations is assigned before every add.
     */
    ModelStations model;
    /**
     * Holds the single play/pause receiver this activity registers; unRegister sets it back to
     * null so a later unregister call is skipped.
     */
    PlayPause reciever_playpause;
    /**
     * Shown in onResume only while Constants.IS_PLAYING is true, and hidden otherwise.
     */
    RelativeLayout nowPlayingBar;
    /**
     * Assigned from inside StationViewHolder, so it refers to the text container of whichever row
     * holder was created last.
     */
    RelativeLayout textContiner;
    private long currentTime;
    Typeface typeface, typeface2, typeface3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Any exception from setup or the ad check is caught and printed, so a failure in one step
        // skips every step after it while the screen still opens; for example, a throw in CallApi
        // leaves the grid with no adapter.
        try {
            initView();
            // Runs after initView, so the ad check happens only once the screen is built, and it
            // is skipped entirely if initView throws.
            showAdvertisement();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAdvertisement() {
        currentTime = System.currentTimeMillis();
        // The interstitial is shown only when at least three minutes have passed since the stored
        // previous ad time.
        boolean showAd = (currentTime - AdPreferenceFM.getInstance(this).get_prev_time()) >= Constants.REQUIRED_TIME;
        if (showAd) {
            // GlobalClass shows its interstitial, its first-time flag is cleared, and it is then
            // asked to load again with this activity as context, in that order.
            GlobalClass.showInterstitial();
            GlobalClass.isFirstTime = false;
            GlobalClass.loadIntersialAds(this);
            // Saving the time right after showing restarts the three minute window, so reopening
            // this screen within three minutes shows no further interstitial.
            prevTime = System.currentTimeMillis();
            AdPreferenceFM.getInstance(this).save_prev_time(prevTime);

        }
    }


    private void initView() {

        // Order matters here: init fills the view fields that every later step calls methods on,
        // and SetupRecyclerView gives the grid its layout manager before CallApi attaches the
        // adapter.
        init();
        SetupToolBar();
        SetupDrawer();
        LoadAd();
        Homewatcher();
        SetService();
        SetupRecyclerView();
        CallApi();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator on the toolbar in line with the drawer's open or closed
        // state once the activity's saved state has been restored.
        drawerToggle.syncState();
    }


    public void Homewatcher() {
        // A short Home press and a long one both set the shared HOME_PRESSED flag; onPause reads
        // that flag to decide whether the play/pause receiver stays registered.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Constants.HOME_PRESSED = true;
            }

            @Override
            public void onHomeLongPressed() {
                Constants.HOME_PRESSED = true;
            }
        });
        mHomeWatcher.startWatch();
    }

    private void insterstitialAdd() {
        // The listener records the time and shows the ad only in onAdLoaded, so display waits for
        // the load to finish; the time saved is the same stored value that showAdvertisement
        // compares against.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                prevTime = System.currentTimeMillis();
                AdPreferenceFM.getInstance(HomeActivityFM.this).save_prev_time(prevTime);
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // Guarded by isLoaded, so a call made before the ad has finished loading does nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // STOP is cleared before the receiver is registered, so a play/pause broadcast that
        // arrives after this resume toggles playback instead of making the receiver unregister
        // itself.
        Constants.STOP = false;
        RegisterReciever();
        // The sleep receiver of the last resume goes before a new one is made.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mSTimeBroadcast);
        mSTimeBroadcast = new SleeperTimeBroadcast();
        // The now-playing bar is rebuilt from the shared Constants fields on every resume, so it
        // shows whatever those fields hold when the screen comes back; the station image is scaled
        // to 200 by 200 pixels by Picasso.
        if (Constants.IS_PLAYING) {
            nowPlayingBar.setVisibility(View.VISIBLE);
            Picasso.with(HomeActivityFM.this).load(Constants.IMAGE_URL).resize(200, 200).into(iv_now_playing);
            tv_station_name.setText(Constants.RADIO_STATION_NAME);
            // Artist and album are joined as "artist - album"; setSelected(true) is what lets a
            // TextView set to marquee scroll text that is too long to fit.
            tv_artist_name.setText(Constants.ARTIST_NAME + " - " + Constants.ALBUM_NAME);
            tv_artist_name.setSelected(true);

        } else {
            nowPlayingBar.setVisibility(View.GONE);
        }
        // The sleep receiver is registered only when MyPreference's count equals exactly 1; for
        // any other value the new receiver made above stays unregistered on this resume.
        if (MyPreference.getInstance(this).getCount() == 1) {
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mSTimeBroadcast, new IntentFilter(MESSAGE_TIMER));

        }
    }

    /*
     * Search menu that filters the stations in the RecyclerView
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // The SearchView is built with the action bar's themed context so it takes the toolbar's
        // theme, and it is installed as the collapsible action view of the search menu item.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint("Search stations");
        MenuItemCompat.setShowAsAction(myActionMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(myActionMenuItem, searchView);
        changeSearchViewTextColor(searchView);
        // This second hint replaces the plain one set above; the HTML font tag colours the hint
        // text white, and the text comes from a string resource.
        searchView.setQueryHint(Html.fromHtml("<font color = #FFFFFF>" + getResources().getString(R.string.Search_Stations) + "</font>"));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("search query submit");
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                System.out.println("tap");
                // Called on every keystroke, including when the text is cleared; the null check
                // covers the case where CallApi set no adapter, such as an unrecognised category.
                if (adapter != null) {
                    adapter.filter(text);
                }

                return false;
            }

        });

        return true;
    }

    private void changeSearchViewTextColor(ViewGroup searchView) {
        // The search text field is found by its support library id, so this lookup depends on that
        // id being present in the SearchView layout.
        SearchView.SearchAutoComplete et = searchView.findViewById(R.id.search_src_text);
        et.setHintTextColor(getResources().getColor(android.R.color.white));
        // The single-argument setTextSize takes scaled pixels, so 16 follows the user's font size
        // setting.
        et.setTextSize(16);
        et.setTextColor(Color.WHITE);

    }


    public void init() {
        // Each id looked up here has to exist in activity_home, because the later setup steps call
        // methods on these fields without null checks.
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        list_stations = new ArrayList<>();
        drawerLayout = findViewById(R.id.drawerlayout);
        lv_drawer = findViewById(R.id.lv_drawer);
        iv_now_playing = findViewById(R.id.iv_now_playing);
        nowPlayingBar = findViewById(R.id.relative);
        tv_station_name = findViewById(R.id.tv_station_name);
        tv_artist_name = findViewById(R.id.tv_artist);
        iv_go = findViewById(R.id.iv_go);
        TextView tv_now_playing = findViewById(R.id.NowPlayingtext);
        typeface = Typeface.createFromAsset(getAssets(), "phantomregular.otf");
        typeface2 = Typeface.createFromAsset(getAssets(), "aero_matics_light.ttf");
        typeface3 = Typeface.createFromAsset(getAssets(), "dense_regular.otf");
        tv_now_playing.setTypeface(typeface);
        tv_station_name.setTypeface(typeface2);
        tv_artist_name.setTypeface(typeface2);

    }

    public void SetupDrawer() {
        // The toggle is added as a drawer listener so the toolbar icon follows the drawer as it
        // slides open or closed.
        drawerToggle = setupDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);
        lv_drawer.setOnItemClickListener(this);
        iv_go.setOnClickListener(this);


        // This local DrawerAdapter shadows the adapter field that holds the station grid's
        // adapter, which this method leaves unchanged; setDivider(null) removes the lines between
        // drawer rows.
        DrawerAdapter adapter = new DrawerAdapter(this);
        lv_drawer.setDivider(null);
        lv_drawer.setAdapter(adapter);
        // The empty listener still makes the image clickable, so taps on it are handled here and
        // not passed on to its parent.
        iv_now_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    public void LoadAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));

        // Loads the banner in the layout's adView with a default request, after the SDK has been
        // initialised on the line above.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void SetupRecyclerView() {
        // Two columns laid out vertically; the staggered manager lets items of different heights
        // pack without leaving gaps between rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    public void SetService() {

        service = RadiophonyServiceFM.getInstance();
    }

    public void SetupToolBar() {
        // setSupportActionBar has to come first; without it getSupportActionBar can return null
        // under a theme with no action bar, and setTitle would then throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);

    }

    public void CallApi() {
        Intent intent = getIntent();
        // The category comes from the intent extra "stationName"; a missing extras bundle or a
        // missing key ends in a NullPointerException here or in the switch below, which onCreate's
        // catch prints.
        Bundle bundle = intent.getExtras();
        String categoryName = bundle.getString("stationName");

        // Matching on the string is exact and case-sensitive; any other category adds nothing, so
        // the check after the switch skips creating an adapter and the grid stays empty.
        switch (categoryName) {
            // Thirteen stations are added in display order; a station's index in the list at the
            // time it is tapped becomes Constants.CURRENT_POSITION.
            case "Africa":
                model = new ModelStations();
                model.setStation_name("Burundi");
                // Image URLs point into the app's assets folder, a location Picasso can load from
                // directly.
                model.setImage_url("file:///android_asset/burundi.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8082/streaming.mp3");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Central African Republic");
                model.setImage_url("file:///android_asset/central_african_republic.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8056/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Congo");
                model.setImage_url("file:///android_asset/congo.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8120/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Gabon");
                model.setImage_url("file:///android_asset/gabon.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8056/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Ivory Coast");
                model.setImage_url("file:///android_asset/ivory_coast.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8112/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Kenya");
                model.setImage_url("file:///android_asset/kenia.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8108/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Malawi");
                model.setImage_url("file:///android_asset/malawi.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8040/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Mozambique");
                model.setImage_url("file:///android_asset/mozambique.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8088/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Rwanda");
                model.setImage_url("file:///android_asset/rwanda.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8098/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Sierra Leone");
                model.setImage_url("file:///android_asset/sierra_leone.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8056/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Tanzania");
                model.setImage_url("file:///android_asset/tanzania.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8034/stream");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Togo");
                model.setImage_url("file:///android_asset/togo.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8050/streaming.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Uganda");
                model.setImage_url("file:///android_asset/uganda.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8052/stream.mp3");
                list_stations.add(model);

                break;

            // Twenty stations, added in display order; two entries share the same flag image.
            case "America":
                model = new ModelStations();
                model.setStation_name("Argentina");
                model.setImage_url("file:///android_asset/argentina.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8008/;stream.nsv&type=mp3");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Bolivia");
                model.setImage_url("file:///android_asset/bolivia.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8068/;");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Brasil");
                model.setImage_url("file:///android_asset/brasil.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8064/;");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Canada");
                model.setImage_url("file:///android_asset/canada.png");
                model.setStreaming_url("http://rmceng.radiomaria.ca:8162/;stream.mp3");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Chile");
                model.setImage_url("file:///android_asset/chile.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8066/;");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Colombia");
                model.setImage_url("file:///android_asset/colombia.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8076/;");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Costa Rica");
                model.setImage_url("file:///android_asset/costa_rica.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8044/stream");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Ecuador");
                model.setImage_url("file:///android_asset/ecuador.png");
                model.setStreaming_url("http://radioserver9.profesionalhosting.com:47307/;stream");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("El Salvador");
                model.setImage_url("file:///android_asset/el_salvador.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8086/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Guatemala");
                model.setImage_url("file:///android_asset/guatemala.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8066/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Mexico");
                model.setImage_url("file:///android_asset/mexico.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8086/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Nicaragua");
                model.setImage_url("file:///android_asset/nicaragua.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8048/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Panama");
                model.setImage_url("file:///android_asset/panama.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8082/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Paraguay");
                model.setImage_url("file:///android_asset/paraguay.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8068/streaming.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Peru");
                model.setImage_url("file:///android_asset/peru.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8020/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Rep Dominicana");
                model.setImage_url("file:///android_asset/rep_dominicana.png");
                model.setStreaming_url("http://88.208.232.166:11170/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Uruguay");
                model.setImage_url("file:///android_asset/uruguay.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8070/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("USA Alexandria (English)");
                model.setImage_url("file:///android_asset/usa.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8006/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("USA Miami (Español)");
                model.setImage_url("file:///android_asset/usa.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8060/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Venezuela");
                model.setImage_url("file:///android_asset/venezuela.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8096/stream.mp3");
                list_stations.add(model);

                break;

            // Seven stations, added in display order.
            case "Asia and Oceania":
                model = new ModelStations();
                model.setStation_name("India");
                model.setImage_url("file:///android_asset/india.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8002/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Indonesia");
                model.setImage_url("file:///android_asset/indonesia.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8104/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Lebanon");
                model.setImage_url("file:///android_asset/libano.png");
                model.setStreaming_url("http://cast5.servcast.net:9980/stream");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Macao");
                model.setImage_url("file:///android_asset/macao.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8038/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Papua New Guinea");
                model.setImage_url("file:///android_asset/papua.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8030/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Philippines");
                model.setImage_url("file:///android_asset/filipinas.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8052/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Radio Maria Arabic");
                model.setImage_url("file:///android_asset/arabic.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8014/streaming.mp3");
                list_stations.add(model);

                break;

            // Twenty-five stations, added in display order; as the last case it needs no break.
            case "Europe":
                model = new ModelStations();
                model.setStation_name("Albania");
                model.setImage_url("file:///android_asset/albania.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8028/stream.mp3");
                list_stations.add(model);

                model = new ModelStations();
                model.setStation_name("Armenia");
                model.setImage_url("file:///android_asset/armenia.png");
                model.setStreaming_url("http://www.radiomariam.am/resources/radiomariam///mp3/c4f5c089b56288b3c997c61c1963979e.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Austria");
                model.setImage_url("file:///android_asset/austria.png");
                model.setStreaming_url("http://live.radiomaria.at:8000/rma");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Belarus");
                model.setImage_url("file:///android_asset/belarus.png");
                model.setStreaming_url("http://93.125.53.192:8000/live");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Belgium");
                model.setImage_url("file:///android_asset/belgium.png");
                model.setStreaming_url("http://www.radiomaria.be:8000/RadioMaria-96");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Croatia");
                model.setImage_url("file:///android_asset/croacia.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8080/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("España");
                model.setImage_url("file:///android_asset/espania.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8030/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("France");
                model.setImage_url("file:///android_asset/france.png");
                model.setStreaming_url("http://heberg.radioludo.com:8003/stream");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Germany");
                model.setImage_url("file:///android_asset/germany.png");
                model.setStreaming_url("http://rs16.stream24.org:8000/horeb.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Hungary");
                model.setImage_url("file:///android_asset/hungary.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8058/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Ireland");
                model.setImage_url("file:///android_asset/ireland.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8014/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Italia");
                model.setImage_url("file:///android_asset/italia.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8030/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Kosovo");
                model.setImage_url("file:///android_asset/kosovo.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8110/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Latvia");
                model.setImage_url("file:///android_asset/letonia.png");
                model.setStreaming_url("http://195.122.25.178:8000/stream/3;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Lithuania");
                model.setImage_url("file:///android_asset/lituania.png");
                model.setStreaming_url("http://streamer.marijosradijas.lt:8001/marijosradijas.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Macedonia");
                model.setImage_url("file:///android_asset/macedonia.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8118/stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Malta");
                model.setImage_url("file:///android_asset/malta.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8102/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Netherlands");
                model.setImage_url("file:///android_asset/netherlands.png");
                model.setStreaming_url("http://87.233.180.73:8000/;stream.mp3");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Romania");
                model.setImage_url("file:///android_asset/romania.png");
                model.setStreaming_url("http://dreamsiteradiocp2.com:8002/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Russia");
                model.setImage_url("file:///android_asset/russia.png");
                model.setStreaming_url("http://dreamsiteradiocp4.com:8002/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Serbia");
                model.setImage_url("file:///android_asset/serbia.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8012/;stream/1");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Serbia (Hungarian Lang)");
                model.setImage_url("file:///android_asset/serbia.png");
                model.setStreaming_url("http://dreamsiteradiocp.com:8014/;");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Slovakia");
                model.setImage_url("file:///android_asset/slovakia.png");
                model.setStreaming_url("http://193.87.81.131:8081/RadioMariaSlovakia");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Schweis");
                model.setImage_url("file:///android_asset/suiza.png");
                model.setStreaming_url("http://player.radio-maria.ch:9000/radiomaria_lo");
                list_stations.add(model);


                model = new ModelStations();
                model.setStation_name("Ukraine");
                model.setImage_url("file:///android_asset/ucrania.png");
                model.setStreaming_url("http://91.203.4.121:8000/stream160");
                list_stations.add(model);

        }

        if (list_stations != null && !list_stations.isEmpty()) {
            // The adapter wraps list_stations itself rather than a copy, so filtering later edits
            // this same list.
            adapter = new StationsListAdapter(list_stations);
            recyclerView.setAdapter(adapter);
            // The list is saved through ListPreference before any filtering can run, so the saved
            // copy is always the full list for the category.
            ListPreference.getInstance(this).SaveList(this, list_stations);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the station list with the station elements of an XML stream and shows them the same
     * way CallApi does. Each station element's name, image and link attributes are read at its
     * start tag and turned into a model at its end tag; a self-closing element produces both
     * events, so it also yields one station.
     */
    public void Parse(InputStream xmlInputStream) {
        String name = "";
        String image = "";
        String streaming = "";
        // The list is cleared first, so a stream with no station elements leaves it empty and the
        // adapter block below is skipped.
        list_stations.clear();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getAttributeValue(null, ...) below matches attributes that carry
            // no namespace prefix.
            factory.setNamespaceAware(true);
            XmlPullParser xmlpullparser = factory.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream itself.
            xmlpullparser.setInput(xmlInputStream, null);
            int eventtype = xmlpullparser.getEventType();
            while (eventtype != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and other non-tag events, but it is only used in the
                // two tag cases below.
                String tag_name = xmlpullparser.getName();
                switch (eventtype) {
                    case XmlPullParser.START_TAG:
                        if (tag_name.equalsIgnoreCase("station")) {
                            name = xmlpullparser.getAttributeValue(null, "name");
                            image = xmlpullparser.getAttributeValue(null, "image");
                            // An attribute that is absent comes back as null and is stored as null
                            // in the model.
                            streaming = xmlpullparser.getAttributeValue(null, "link");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (tag_name.equalsIgnoreCase("station")) {

                            ModelStations model = new ModelStations();
                            model.setStation_name(name);
                            model.setImage_url(image);
                            model.setStreaming_url(streaming);
                            Log.d("url", image);
                            list_stations.add(model);
                        }
                        break;
                }
                eventtype = xmlpullparser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (list_stations != null && !list_stations.isEmpty()) {
            adapter = new StationsListAdapter(list_stations);
            recyclerView.setAdapter(adapter);
            ListPreference.getInstance(this).SaveList(this, list_stations);
            adapter.notifyDataSetChanged();
        }
        // The stream is closed after parsing, including after a parse or read error caught above.
        try {
            xmlInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow DrawerAdapter's row order: 0 favourites, 1 rate app, 2 more apps, 3
        // settings, 4 privacy. Each branch closes the drawer before leaving the screen.
        switch (position) {
            case 0:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(HomeActivityFM.this, FavouriteActivityFM.class));
                break;
            case 4:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(HomeActivityFM.this, PrivacyPolicyFM.class));
                break;
            case 3:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(HomeActivityFM.this, SettingsActivityFM.class));
                break;
            case 1:
                drawerLayout.closeDrawer(Gravity.LEFT);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the first intent, the same web address is tried again
                    // without the flags.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case 2:
                drawerLayout.closeDrawer(Gravity.LEFT);
                moreApps(this);
                break;
        }
    }

    /**
     * Opens a store search for the publisher name. If no app handles the market scheme, the
     * fallback opens the same search on the web.
     */
    public static void moreApps(Activity activity) {
        String devId = "Sample Studio";
        Uri uri = Uri.parse("market://search?q=pub:\"" + devId + "\"");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:\"" + devId + "\"")));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the go arrow is handled here; the player opens with "from" set to "play", unlike a
        // station tap which passes "home", and only while a network is connected.
        if (view.getId() == R.id.iv_go) {
            if (isNetworkAvaliable(getApplicationContext())) {
                Intent intent = new Intent(HomeActivityFM.this, PlayerActivityFM.class);
                intent.putExtra("from", "play");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No internet found", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when the mobile or the Wi-Fi network reports CONNECTED. Because && binds tighter
        // than ||, this reads as (mobile present and connected) or (Wi-Fi present and connected);
        // for example, Wi-Fi connected with no mobile network gives false or true, which is true.
        // Other network types are not checked.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

    }

    public class StationsListAdapter extends RecyclerView.Adapter<StationsListAdapter.StationViewHolder> {
        List<ModelStations> list;
        String[] colors = {"#74AFAD", "#D9853B", "#ECECEA", "#000000", "#E9E581", "#A2AB58", "#404040", "#F2AE72", "#8C4646", "#D96459",
                "#BFAF80", "#59323C", "#EEAA7B", "#E7DFDD", "#6D7993"};
        List<ModelStations> temp;

        /**
         * Keeps two lists: list, which is the activity's list_stations itself and holds the rows
         * on screen, and temp, a separate copy of every station taken here, so clearing list
         * during filtering leaves every station available to restore.
         */
        StationsListAdapter(List<ModelStations> list) {
            this.list = list;
            temp = new ArrayList<ModelStations>();
            temp.addAll(list);

        }

        @Override
        public StationsListAdapter.StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_row, parent, false);
            return new StationsListAdapter.StationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final StationsListAdapter.StationViewHolder holder, final int position) {
            // Binds only the name and image; the image is scaled to 200 by 200 pixels by Picasso
            // before display.
            holder.tv_station_name.setText(list.get(position).getStation_name());
            Picasso.with(HomeActivityFM.this).load(list.get(position).getImage_url()).resize(200, 200).into(holder.iv_station);
        }

        public void filter(String charText) {
            // Query and names are both lowercased with the default locale, so matching ignores
            // case. For example, with stations Malta and Serbia, the query "MA" becomes "ma" and
            // keeps only Malta; an empty query restores every station from temp.
            charText = charText.toLowerCase(Locale.getDefault());
            list.clear();
            if (charText.length() == 0) {
                list.addAll(temp);
            } else {
                // Matches are added in temp's order, so filtered rows keep their original relative
                // order.
                for (ModelStations wp : temp) {
                    if (wp.getStation_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        list.add(wp);
                    }
                }
            }
            // A full refresh redraws every row; since list is list_stations, the click handler's
            // lookup by adapter position finds the filtered station the user tapped.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        public class StationViewHolder extends RecyclerView.ViewHolder {
            TextView tv_station_name, tv_genre_name;
            ImageView iv_station, iv_fav;
            ImageView iv_play;
            FrameLayout relative;
            CardView cardView;


            public StationViewHolder(final View itemView) {
                super(itemView);
                tv_station_name = itemView.findViewById(R.id.tv_station_name);

                iv_station = itemView.findViewById(R.id.iv_station);
                // Written to the outer activity's field, so each holder created replaces the
                // previous reference.
                textContiner = itemView.findViewById(R.id.textContiner);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connected network the tap only shows a toast and changes no
                        // state.
                        if (isNetworkAvaliable(getApplicationContext())) {
                            // The position is read when the click happens, so it matches the row's
                            // current place in the list, which can differ from its place before
                            // filtering.
                            int pos = getAdapterPosition();
                            // The shared fields are written before any service starts, so the
                            // services see the chosen station; is_registered is also reset to
                            // false here.
                            Constants.RADIO_STATION_NAME = list_stations.get(pos).station_name;
                            Constants.STREAMING_URL = list_stations.get(pos).getStreaming_url();
                            Constants.CURRENT_POSITION = pos;
                            Constants.IMAGE_URL = list_stations.get(pos).getImage_url();
                            Constants.IS_PLAYING = true;
                            Constants.is_registered = false;
                            // NotificationService starts before the playback service, then
                            // RadiophonyServiceFM.initialize receives the station model with 1 as
                            // its third argument, and the player opens with "from" set to "home".
                            startService(new Intent(HomeActivityFM.this, NotificationService.class));
                            startService(new Intent(HomeActivityFM.this, RadiophonyServiceFM.class));
                            RadiophonyServiceFM.initialize(HomeActivityFM.this, list_stations.get(pos), 1);
                            Intent mIntent = new Intent(HomeActivityFM.this, PlayerActivityFM.class);
                            mIntent.putExtra("from", "home");
                            startActivity(mIntent);

                        } else {
                            Toast.makeText(HomeActivityFM.this, "No Internet Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    public void unRegister() {
        // Calls after the first do nothing because the field is nulled, which matters since
        // unregisterReceiver throws for a receiver that is no longer registered.
        if (reciever_playpause != null) {
            unregisterReceiver(reciever_playpause);
            reciever_playpause = null;
        }
    }

    /**
     * The filter action is PlayerActivityFM's constant, not this class's RECIEVER_NOTI_PLAYPAUSE
     * field. A receiver that a Home press kept registered goes first.
     */
    public void RegisterReciever() {
        unRegister();
        reciever_playpause = new PlayPause();
        registerReceiver(reciever_playpause, new IntentFilter(PlayerActivityFM.RECIEVER_NOTI_PLAYPAUSE));
        // The receiver is also published through Constants.playPause and is_registered is set, so
        // the current registration is visible through these shared static fields.
        Constants.playPause = reciever_playpause;
        Constants.is_registered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy the shared flag is cleared and the sleep receiver removed from
        // LocalBroadcastManager.
        Constants.is_registered = false;
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mSTimeBroadcast);
    }

    public void clearNotification() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted with id 2; the id has to match the one used when
        // posting, so a notification under any other id stays.
        nMgr.cancel(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // After a Home press the receiver stays registered so play/pause broadcasts still
            // reach it while the app is in the background; otherwise leaving the screen
            // unregisters it.
            if (!Constants.HOME_PRESSED) {
                unRegister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PlayPause extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("----playpause Event-----");
            System.out.println("----playpause value1-----" + Constants.IS_PLAYING);
            // While STOP is set the receiver removes itself instead of toggling; onResume clears
            // STOP again before registering a new one.
            if (Constants.STOP) {
                unRegister();
            } else {
                // Pausing goes through the service and then stops the static media player, while
                // resuming calls PlayStation and then starts it; either way IS_PLAYING is flipped
                // and the notification service is started again, which hands a running service a
                // new start command.
                if (Constants.IS_PLAYING) {
                    RadiophonyServiceFM.getInstance().pause();
                    RadiophonyServiceFM.mediaPlayer.stop();
                    Constants.IS_PLAYING = false;
                    startService(new Intent(HomeActivityFM.this, NotificationService.class));
                } else {
                    RadiophonyServiceFM.getInstance().PlayStation();
                    RadiophonyServiceFM.mediaPlayer.start();
                    Constants.IS_PLAYING = true;
                    startService(new Intent(HomeActivityFM.this, NotificationService.class));
                }
            }
        }
    }

    private class SleeperTimeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The app ends only if SleepCounter reports that its timer has finished; any other
            // broadcast on this action just logs.
            if (SleepCounter.timer_finished) {
                // The notification is cancelled and the activities finished before the process is
                // killed, since nothing after killProcess can be relied on to run.
                clearNotification();
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                Log.d("finish!", "finish!");
            }
        }
    }

    public class DrawerAdapter extends BaseAdapter {
        /**
         * Icons are matched to labels by index, so this array and the labels in Populate_List must
         * keep the same order and length; onItemClick relies on that same order.
         */
        int[] images = {R.drawable.follow, R.drawable.drawer_icon_star, R.drawable.playstore, R.drawable.settings, R.drawable.drawer_icon_lock};
        List<String> list;
        LayoutInflater inflater;
        Context context;

        public DrawerAdapter(Context ctx) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = ctx;
            Populate_List();
        }

        public class ViewHolder {
            TextView tv_item;
            ImageView iv_item;
        }

        public void Populate_List() {
            list = new ArrayList<>();
            list.clear();
            list.add("FAVOURITES");
            list.add("RATE APP");
            list.add("+ APPS");
            list.add("SETTINGS");
            list.add("PRIVACY");

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position is its own view type: with five rows there are five types, 0 to 4, and
         * getItemViewType returns the position, which stays below the count as the list view
         * requires. A recycled view is therefore only handed back to the row it was made for.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated once and its views cached in a ViewHolder tag; recycled rows
            // reuse the cached views instead of searching for them again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_item = convertView.findViewById(R.id.tv_item);
                viewHolder.iv_item = convertView.findViewById(R.id.iv_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_item.setText(list.get(position));
            // images[position] depends on the icon and label arrays matching in length;
            // getResources here is the enclosing activity's.
            viewHolder.iv_item.setImageDrawable(getResources().getDrawable(images[position]));
            return convertView;
        }
    }


}
