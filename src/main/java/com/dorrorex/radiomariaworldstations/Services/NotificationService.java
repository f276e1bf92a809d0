/*
 * Builds and posts the player notification as notification id 2, using a custom RemoteViews layout
 * with a play/pause button and a station image. onCreate takes the current station from
 * RadiophonyServiceFM and the stored station list. Each handled intent posts CustomNotification to
 * the main thread. That method reads the playback state and names from Constants, sets
 * Constants.NOTIFICATION_CREATED, and has Picasso load Constants.IMAGE_URL into the image,
 * reposting the same notification.
 */
package com.dorrorex.radiomariaworldstations.Services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.dorrorex.radiomariaworldstations.Activities.PlayerActivityFM;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Utility.ListPreference;

import java.util.List;

public class NotificationService extends IntentService {
    public static NotificationService service;
    /**
     * Static, and overwritten in onCreate with the currently playing station, which may be null.
     */
    public static ModelStations data = new ModelStations();



    NotificationCompat.Builder builder;
    NotificationManager notificationmanager;
    Notification foregroundNote;
    String title = "", radio_name = "", img_url = "";
    List<ModelStations> list_stations;
    RemoteViews remoteViews;
    int bigIconId = 0;

    public NotificationService() {
        super("NotificationService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        data = RadiophonyServiceFM.getInstance().getPlayingRadioStation();
        list_stations = ListPreference.getInstance(NotificationService.this).getList(NotificationService.this);

        // The name and image URL stay empty strings when no station is returned.
        if (data != null) {
            radio_name = data.getStation_name();
            img_url = data.getImage_url();
        }
    }

    /**
     * Returns the static instance, creating it with the no-argument constructor on the first call.
     */
    public static NotificationService getInstance() {
        if (service == null)
            service = new NotificationService();
        return service;
    }


    @Override
    protected void onHandleIntent(Intent intent) {


        // onHandleIntent runs on a worker thread, and the work is posted to the main looper
        // because Picasso's into() must be called from the main thread. Errors, including
        // OutOfMemoryError from bitmaps, are only printed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {

                    System.out.println("----noti send-----");
                    CustomNotification();

                } catch (OutOfMemoryError e) {
                    System.out.println("---bitmap exception----" + e);

                } catch (Exception e) {
                    System.out.println("---Service exception----" + e);
                }
            }
        });

    }


    public void CustomNotification() {

        remoteViews = new RemoteViews(getPackageName(), R.layout.player_noti_layout);

        // Tapping play/pause sends a broadcast with the action
        // PlayerActivityFM.RECIEVER_NOTI_PLAYPAUSE. Request code 0 with FLAG_UPDATE_CURRENT reuses
        // one PendingIntent across calls and updates its extras.
        Intent playButton = new Intent(PlayerActivityFM.RECIEVER_NOTI_PLAYPAUSE);
        playButton.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // send broadcast
        final PendingIntent btn_play_intent =
                PendingIntent.getBroadcast(this, 0, playButton, PendingIntent.FLAG_UPDATE_CURRENT);


        // Tapping the station image opens the player with the extra from=play.
        Intent i = new Intent(this, PlayerActivityFM.class);
        i.putExtra("from", "play");

        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);


            if (Constants.IS_PLAYING) {
                remoteViews.setImageViewResource(R.id.iv_playpause, R.drawable.pause_btn);
            } else {
                remoteViews.setImageViewResource(R.id.iv_playpause, R.drawable.play_btn);
            }

        Constants.NOTIFICATION_CREATED = true;
            remoteViews.setTextViewText(R.id.tv_title, Constants.RADIO_STATION_NAME);
            remoteViews.setTextViewText(R.id.tv_radiostationname, Constants.ARTIST_NAME);



        builder = new NotificationCompat.Builder(this);
        // Ongoing keeps the notification from being swiped away.
        foregroundNote = builder.setSmallIcon(R.drawable.if_radio)
                .setTicker(getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setOngoing(true)
                .setContent(remoteViews)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigPictureStyle())
                .build();


        // These click handlers are set on the same RemoteViews object after build(), which still
        // takes effect because the views are sent only at notify().
        remoteViews.setOnClickPendingIntent(R.id.iv_station_img, contentIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_playpause, btn_play_intent);

        // Using the same layout for the expanded view makes both sizes show identical content.
        foregroundNote.bigContentView = remoteViews;
        notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationmanager.notify(2, foregroundNote);

        bigIconId = R.id.iv_station_img;

        // In either case Picasso loads Constants.IMAGE_URL into iv_station_img and reposts
        // notification 2 once the bitmap arrives.
        if (Constants.IMAGE_URL.equalsIgnoreCase("nothing")) {

            Picasso.with(this)
                    .load(Constants.IMAGE_URL)
                    .into(remoteViews, bigIconId, 2, foregroundNote);




        } else {
            Picasso.with(this)
                    .load(Constants.IMAGE_URL)
                    .into(remoteViews, bigIconId, 2, foregroundNote);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
