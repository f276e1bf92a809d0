/*
 * Global mutable state shared across the app as public static fields: playback flags, the current
 * stream and image URLs, the names shown in the notification, and a play/pause reference.
 */
package com.dorrorex.radiomariaworldstations.Constants;

import com.dorrorex.radiomariaworldstations.Activities.HomeActivityFM;

public class Constants {
    public static boolean IS_PLAYING = false;

    public static String STREAMING_URL = "";
    public static String STATION_IMAGE_URL = "";

    public static String IMAGE_URL = "";

    public static String RADIO_STATION_NAME = "";
    public static String ARTIST_NAME = "";
    public static String ALBUM_NAME = "";
    public static boolean STOP = false;
    public static boolean HOME_PRESSED = false;
    public static boolean NOTIFICATION_CREATED = false;


    /**
     * 3 × 60 × 1000 = 180,000 ms, three minutes.
     */
    public static final long REQUIRED_TIME = 3 * 60 * 1000;

    public static boolean is_destroy = true;
    public static boolean is_registered = true;
    public static int CURRENT_POSITION = 0;

    public static HomeActivityFM.PlayPause playPause;



}
