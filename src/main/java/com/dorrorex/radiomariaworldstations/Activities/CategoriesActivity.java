/*
 * Shows a fixed list of 30 region names as a two-column staggered grid. Tapping a row while the
 * network is reachable opens HomeActivityFM with the tapped name in its extras under
 * "stationName". onCreate loads the colours, sets up the grid and builds the list before handing
 * it to the inner CategoryAdapter, which reads the activity's list_stations and androidColors
 * directly. The back key does not close the screen; it opens a yes/no dialog whose yes button
 * clears a notification and ends the whole process.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorex.radiomariaworldstations.Model.CategoryStations;
import com.dorrorex.radiomariaworldstations.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoriesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CategoryAdapter adapter;
    List<CategoryStations> list_stations;
    CategoryStations model;
    /**
     * Colour values loaded from the androidcolors array resource; the adapter picks one of them
     * for each row badge, so this must be filled before the adapter first binds.
     */
    int[] androidColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        androidColors = getResources().getIntArray(R.array.androidcolors);

        list_stations = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerview);

        // The grid view has to be found first, because SetupRecyclerView sets the layout manager
        // on it.
        SetupRecyclerView();

        setTitle("Select Category");

        // The model field is reused as a cursor, but each block makes a new CategoryStations
        // before naming and appending it, so every list entry is a separate object; the order of
        // these blocks is the order of the grid.
        model = new CategoryStations();
        model.setName("Aguascalientes");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Baja California Norte");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Baja California Sur");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Campeche");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Chiapas");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Chihuahua");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Coahuila");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Colima");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Distrito Federal");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Durango");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Guanajuato");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Hidalgo");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Jalisco");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Michoacan");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Morelos");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Mexico");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Nayarit");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Nuevo Leon");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Oaxaca");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Puebla");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Querétaro");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Quintana Roo");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("San Luis Potosi");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Sinaloa");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Sonora");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Tabasco");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Tamaulipas");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Veracruz");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Yucatan");
        list_stations.add(model);

        model = new CategoryStations();
        model.setName("Zacatecas");
        list_stations.add(model);


        // The adapter keeps this same list by reference, and row taps look names up in
        // list_stations by adapter position, so both must stay the same list in the same order.
        adapter = new CategoryAdapter(list_stations);
        recyclerView.setAdapter(adapter);
        // Makes the grid re-query getItemCount, which is 30 here, and bind the visible rows.
        adapter.notifyDataSetChanged();
    }

    public void SetupRecyclerView() {
        // Two spans stacked vertically; the orientation argument comes from
        // LinearLayoutManager.VERTICAL, which has the same value as the staggered grid's own
        // vertical constant.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onBackPressed() {

        // Back never finishes the activity here; the screen stays unless the user confirms in the
        // dialog.
        Showdialoge();  //EXIT CONFIRMATION
    }

    public void Showdialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it, but the dialog stays cancelable, so the
        // back key still closes it with the same effect as choosing no.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);

        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView tv_no = dialog.findViewById(R.id.tv_no);

        dialog.show();
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Yes dismisses the dialog and removes the notification, then kills the process by
                // its own pid, with System.exit(0) as a second way to end the VM.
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
        // Cancels the notification posted under id 2; cancelling an id that is not showing does
        // nothing.
        notificationManager.cancel(2);
    }


    /**
     * Binds each CategoryStations to a grid row that shows its name and a coloured badge holding
     * the name's first character.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.StationViewHolder> {

        List<CategoryStations> list;
        List<CategoryStations> temp;

        String colors[] = {"#74AFAD", "#D9853B", "#ECECEA", "#000000",
                "#E9E581", "#A2AB58", "#404040", "#F2AE72",
                "#8C4646", "#D96459", "#BFAF80", "#59323C",
                "#EEAA7B", "#E7DFDD", "#6D7993"
        };


        /**
         * list is kept by reference, while temp is a separate ArrayList holding the entries
         * present at construction; later changes to list do not reach temp.
         */
        CategoryAdapter(List<CategoryStations> list) {
            this.list = list;
            temp = new ArrayList<>();
            temp.addAll(list);
        }

        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false);
            return new StationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {
            holder.tv_station_name.setText(list.get(position).getName());
            String name = list.get(position).getName();
            // Every name must be non-empty, since charAt(0) on an empty name throws
            // StringIndexOutOfBoundsException.
            holder.iv_station.setText(String.valueOf(name.charAt(0)));
            // A new random index is drawn on every bind, so a row scrolled away and back can get a
            // different badge colour; with k colours each index from 0 to k-1 is equally likely.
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
                        // With no connection reported by HomeActivityFM.isNetworkAvaliable,
                        // nothing is opened and only a short toast appears.
                        if (HomeActivityFM.isNetworkAvaliable(getApplicationContext())) {
                            // The position is read at tap time rather than captured at bind, so it
                            // follows the row's current place in the adapter.
                            int pos = getAdapterPosition();
                            String name = list_stations.get(pos).getName();
                            Log.d("stationNameSelected", name);
                            Intent intent = new Intent(CategoriesActivity.this, HomeActivityFM.class);
                            Bundle bundle = new Bundle();
                            // Under the key stationName; for example, tapping the first cell sends
                            // "Aguascalientes".
                            bundle.putString("stationName", name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(CategoriesActivity.this, "No Internet Found", Toast.LENGTH_SHORT).show();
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
}
