/*
 * Shows a four-entry region grid together with a navigation drawer, a banner ad and an
 * interstitial ad throttled by elapsed time. onCreate runs initView, which wires the views,
 * toolbar, drawer, home-key watcher and banner and then fills the list and attaches the inner
 * CategoryAdapter. After that, showAdvertisement uses the stored time of the last ad to decide
 * whether to show an interstitial. Tapping a grid cell opens HomeActivityFM with the region name
 * when the network is up, while drawer rows open favourites, the store page, a publisher search,
 * settings or the privacy screen. The home-key watcher is started at creation and in onResume and
 * stopped in onPause, and the back key goes through an exit dialog that ends the process.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.CategoryStations;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Utility.AdPreferenceFM;
import com.dorrorex.radiomariaworldstations.Utility.HomeWatcher;
import com.dorrorex.radiomariaworldstations.Utility.OnHomePressedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Category extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "MainActivity";
    Toolbar toolbar;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    List<CategoryStations> list_stations;
    CategoryStations model;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    List<String> list_drawer;
    ListView lv_drawer;
    Typeface typeface, typeface2, typeface3;
    public static TextView tv_station_name, tv_artist_name;
    int[] androidColors;


    private long lastTimeAdShown = System.currentTimeMillis();
    private long lastTimeAdFail = System.currentTimeMillis();
    private boolean isAdShown = true;

    private long currentTime;
    /**
     * Time of the last interstitial shown or opened here; it is also written through
     * AdPreferenceFM, so the gap check holds across new instances of this screen.
     */
    private long prevTime = 0;

    InterstitialAd interstitialAd;
    AdRequest adRequest1;
    private boolean isLoaded = false;


    private HomeWatcher mHomeWatcher;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    String[] list_drawer_array = {
            "Following",
            "Rate App",
            "More Apps",
            "Settings"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // Any exception from view setup or the ad check is printed and swallowed, so the screen
        // can open partly set up instead of crashing.
        try {
            initView();
            showAdvertisement();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showAdvertisement() {

        // Example: if the stored time is 1,000,000 ms and now is 1,200,000 ms, 200,000 ms have
        // passed, and the ad is shown only when that is at least Constants.REQUIRED_TIME.
        currentTime = System.currentTimeMillis();

        // show at most one interstitial every three minutes
        boolean showAd = currentTime - AdPreferenceFM.getInstance(this).get_prev_time() >= Constants.REQUIRED_TIME;

        if (showAd) {
                // Shows the interstitial held by GlobalClass, clears its first-time flag and asks
                // it to load the next one; the stamp saved afterwards makes the next check measure
                // from this show.
                GlobalClass.showInterstitial();
                GlobalClass.isFirstTime = false;
                GlobalClass.loadIntersialAds(this);
                prevTime = System.currentTimeMillis();
                AdPreferenceFM.getInstance(this).save_prev_time(prevTime);


        }
    }


    private void initView() {
        // Order matters: init finds the toolbar, drawer and list views that SetupToolBar and
        // SetupDrawer then use, and the colours must be loaded before the adapter binds its first
        // row.
        init();
        SetupToolBar();
        SetupDrawer();
        Homewatcher();
        LoadAd();
        androidColors = getResources().getIntArray(R.array.androidcolors);

        // Replaces the list made in init, so only the four entries added below are shown.
        list_stations = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerview);

        SetupRecyclerView();

        setTitle("Select Category");

        // Each block creates a fresh model; the grid shows these four regions in this order, and a
        // tap sends the same name on to HomeActivityFM.
        model = new CategoryStations();
        model.setName("Africa");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("America");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Asia and Oceania");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Europe");
        list_stations.add(model);

        // The adapter shares list_stations by reference, and the tap handler reads names from
        // list_stations by position, so both see the same four entries.
        adapter = new CategoryAdapter(list_stations);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void LoadAd() {
        // Initialises the ads library with the app id from resources, then loads a plain request
        // into the banner found in the layout.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's navigation icon in line with the drawer's open or closed state once
        // the activity's saved state has been restored.
        drawerToggle.syncState();
    }

    public void Homewatcher() {

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {


            @Override
            public void onHomePressed() {
                // A short press and a long press of home both set the shared
                // Constants.HOME_PRESSED flag.
                Constants.HOME_PRESSED =true;
            }

            @Override
            public void onHomeLongPressed() {
                Constants.HOME_PRESSED =true;
            }
        });
        mHomeWatcher.startWatch();

    }


    private void insterstitialAdd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // interstitialAd must already be assigned when this runs, since a fresh request is loaded
        // into it straight away.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                prevTime = System.currentTimeMillis();
                AdPreferenceFM.getInstance(Category.this).save_prev_time(prevTime);
                showInterstitial();
            }
        });

    }


    private void showInterstitial() {
        // show() runs only once an ad has finished loading; otherwise nothing happens.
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
        // onPause stops the watcher, so every return starts it again.
        if (mHomeWatcher != null) {
            mHomeWatcher.startWatch();
        }
    }

    /**
     * Looks up the views that the toolbar and drawer setup use and loads three typefaces from the
     * app's assets; createFromAsset throws if an asset file is absent.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        list_stations = new ArrayList<>();
        drawerLayout = findViewById(R.id.drawerlayout);
        lv_drawer = findViewById(R.id.lv_drawer);
        typeface = Typeface.createFromAsset(getAssets(), "phantomregular.otf");
        typeface2 = Typeface.createFromAsset(getAssets(), "aero_matics_light.ttf");
        typeface3 = Typeface.createFromAsset(getAssets(), "dense_regular.otf");
    }

    public void SetupToolBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns this toolbar's action bar only after setSupportActionBar,
        // so these lines must stay in this order.
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    public void SetupDrawer() {
        // The toggle ties the toolbar's navigation button to drawerLayout, and drawer row clicks
        // are routed to this activity's onItemClick.
        drawerToggle = setupDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);
        lv_drawer.setOnItemClickListener(this);
        DrawerAdapter adapter = new DrawerAdapter(this);
        lv_drawer.setDivider(null);
        lv_drawer.setAdapter(adapter);
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions follow DrawerAdapter's five rows: 0 favourites, 1 rate app, 2 more apps, 3
        // settings, 4 privacy; adding or reordering rows there needs the same change here.
        switch (i) {
            case 0:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(this, FavouriteActivityFM.class));
                break;

            case 1:
                drawerLayout.closeDrawer(Gravity.LEFT);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task each time.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the flagged intent, the same link is sent again without
                    // the flags.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case 2:
                drawerLayout.closeDrawer(Gravity.LEFT);
                moreApps(this);
                break;

            case 3:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(this, SettingsActivityFM.class));
                break;

            case 4:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(this, PrivacyPolicyFM.class));
                break;

        }
    }

    public static void moreApps(Activity activity) {
        // Store search by publisher name; without a store app, the same search on the web.
        Uri uri = Uri.parse("market://search?q=pub:\"Dorrorex\"");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:\"Dorrorex\"")));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared Constants.is_registered flag when this screen is destroyed.
        Constants.is_registered = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {

            // The null check covers a pause before Homewatcher ran, for example when setup in
            // onCreate threw; any error from stopWatch is printed and ignored.
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SetupRecyclerView() {
        // Two vertical spans, using the same orientation value as the staggered grid's own
        // vertical constant.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onBackPressed() {

        // The screen stays open unless the user confirms in the dialog.
        Showdialoge();  //EXIT CONFIRMATION
    }

    public void Showdialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not dismiss the dialog, but the back key can still cancel it, which
        // has the same effect as no.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);

        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView tv_no = dialog.findViewById(R.id.tv_no);
        dialog.show();
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and removes the notification, then ends the process by its
                // own pid, with System.exit(0) after that.
                dialog.dismiss();
                clearNotification();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    public void clearNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification posted under id 2; nothing happens if that id is not showing.
        notificationManager.cancel(2);
    }


    /**
     * Binds each region to a grid row with its name and a coloured badge showing the name's first
     * character; colours come from this activity's androidColors.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.StationViewHolder> {

        List<CategoryStations> list;
        List<CategoryStations> temp;

        String colors[] = {"#74AFAD", "#D9853B", "#ECECEA", "#000000",
                "#E9E581", "#A2AB58", "#404040", "#F2AE72",
                "#8C4646", "#D96459", "#BFAF80", "#59323C",
                "#EEAA7B", "#E7DFDD", "#6D7993"
        };


        CategoryAdapter(List<CategoryStations> list) {
            this.list = list;
            temp = new ArrayList<>();
            // temp is a separate copy of the entries at construction, while list stays the
            // caller's own list.
            temp.addAll(list);
        }

        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false);
            return new StationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {
            holder.tv_station_name.setText(list.get(position).getName());
            String name = list.get(position).getName();
            // Names must be non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
            holder.iv_station.setText(String.valueOf(name.charAt(0)));
            // The colour is drawn anew on each bind, so the same row can change colour after
            // scrolling or a rebind.
            int color = androidColors[new Random().nextInt(androidColors.length)];
            holder.iv_station.setBackgroundColor(color);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class StationViewHolder extends RecyclerView.ViewHolder {
            TextView tv_station_name, iv_station;

            public StationViewHolder(View itemView) {
                super(itemView);
                tv_station_name = itemView.findViewById(R.id.tv_station_name);
                iv_station = itemView.findViewById(R.id.iv_station);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection, only a short toast is shown and nothing is opened.
                        if (HomeActivityFM.isNetworkAvaliable(getApplicationContext())) {
                            int pos = getAdapterPosition();
                            // The position is taken when the tap happens, and the name is read
                            // from the activity's list_stations, the same list this adapter shows.
                            String name = list_stations.get(pos).getName();
                            Log.d("stationNameSelected", name);
                            Intent intent = new Intent(Category.this, HomeActivityFM.class);
                            Bundle bundle = new Bundle();
                            // HomeActivityFM gets the name under stationName; for example, tapping
                            // the first cell sends "Africa".
                            bundle.putString("stationName", name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(Category.this, "No Internet Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }


    /**
     * DRAWER ADAPTER
     */
    public class DrawerAdapter extends BaseAdapter {

        /**
         * Row labels; each index must match the same index in images and the matching case in
         * onItemClick.
         */
        List<String> list;
        LayoutInflater inflater;
        Context context;
        /**
         * One icon per label, in the same order as Populate_List; a label without a matching icon
         * would make getView index past this array.
         */
        int[] images={R.drawable.follow,R.drawable.drawer_icon_star,R.drawable.playstore,R.drawable.settings,R.drawable.drawer_icon_lock};

        public DrawerAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            Populate_List();
        }

        public void Populate_List() {
            list = new ArrayList<>();
            list.clear();
            // Five rows, so getCount is 5 and onItemClick positions run from 0 to 4.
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
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Each position is its own view type, so a recycled row only ever comes back to the
            // same position.
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and its views cached in a ViewHolder set as the tag; a
            // recycled row reuses the cached views.
            if (view == null) {
                view = inflater.inflate(R.layout.drawer_list_item, viewGroup, false);
                holder = new ViewHolder();
                holder.tv_item = view.findViewById(R.id.tv_item);
                holder.iv_item = view.findViewById(R.id.iv_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_item.setText(list.get(i));
            // The icon comes from images at the same index as the label.
            holder.iv_item.setImageDrawable(getResources().getDrawable(images[i]));
            return view;
        }

        public class ViewHolder {
            TextView tv_item;
            ImageView iv_item;
        }
    }
}
