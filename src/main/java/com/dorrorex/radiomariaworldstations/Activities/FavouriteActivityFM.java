/*
 * Shows the favourites stored by MyPreference as a two-column staggered grid and, on a tap, starts
 * that station and opens the player. onResume reloads the list and attaches a new adapter each
 * time, so the binding and the click handler both read whatever list_stations onResume last
 * filled. A tap writes the station's name, stream address, index and image into the shared
 * Constants and marks playback on. It then starts the notification and radio services, initializes
 * the radio service with the station, and opens PlayerActivityFM tagged as coming from the
 * favourites.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Services.NotificationService;
import com.dorrorex.radiomariaworldstations.Services.RadiophonyServiceFM;
import com.dorrorex.radiomariaworldstations.Utility.MyPreference;

import java.util.List;

/**
 * The favourite stations as cards; a tap plays the station and opens the player, which then walks
 * the favourites.
 */
public class FavouriteActivityFM extends AppCompatActivity {

    ImageView iv_back;
    RecyclerView recyclerView;
    List<ModelStations> list_stations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        init();
    }

    public void init() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        // Two columns; rows may differ in height because the grid is staggered.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a star changed in the player shows here.
        list_stations = MyPreference.getInstance(this).getFavorites(this);
        // A fresh adapter each time means its count matches the newly read list with no change
        // notification needed.
        recyclerView.setAdapter(new FavouriteAdapter());
    }

    public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.StationViewHolder> {

        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_row, parent, false);
            return new StationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {
            // position indexes the list read in the latest onResume.
            holder.tv_station_name.setText(list_stations.get(position).getStation_name());
            // Each logo is scaled to 200×200 px before it is shown.
            Picasso.with(FavouriteActivityFM.this).load(list_stations.get(position).getImage_url()).resize(200, 200).into(holder.iv_station);
        }

        @Override
        public int getItemCount() {
            return list_stations.size();
        }

        public class StationViewHolder extends RecyclerView.ViewHolder {
            TextView tv_station_name;
            ImageView iv_station;

            public StationViewHolder(View itemView) {
                super(itemView);
                tv_station_name = itemView.findViewById(R.id.tv_station_name);
                iv_station = itemView.findViewById(R.id.iv_station);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so it is the row's current place in list_stations, not
                        // the place it had when bound.
                        int pos = getAdapterPosition();
                        ModelStations station = list_stations.get(pos);
                        Constants.RADIO_STATION_NAME = station.station_name;
                        Constants.STREAMING_URL = station.getStreaming_url();
                        // An index into the favourites list, not into any region's station list.
                        Constants.CURRENT_POSITION = pos;
                        Constants.IMAGE_URL = station.getImage_url();
                        Constants.IS_PLAYING = true;
                        Constants.is_registered = false;
                        startService(new Intent(FavouriteActivityFM.this, NotificationService.class));
                        startService(new Intent(FavouriteActivityFM.this, RadiophonyServiceFM.class));
                        RadiophonyServiceFM.initialize(FavouriteActivityFM.this, station, 2);
                        Intent intent = new Intent(FavouriteActivityFM.this, PlayerActivityFM.class);
                        // Tells the player that this start came from the favourites.
                        intent.putExtra("from", "fav");
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
