/*
 * Streams one radio station at a time and keeps the player state in static fields, so the service
 * the system starts and the instance that getInstance creates with new share one ExoPlayer, one
 * MediaPlayer, the station and the Wi-Fi lock. initialize must store the context and station
 * before a start command. onStartCommand then runs ProgressTask, which copies the station's URL
 * into Constants.STREAMING_URL and prepares a player off the main thread; its onPostExecute takes
 * a Wi-Fi lock and starts playback. PlayStation replays that stored URL after focus returns, while
 * playNext and playprevious switch stations directly. URLs ending in .m3u8 go to MediaPlayer and
 * all others go to ExoPlayer.
 */
package com.dorrorex.radiomariaworldstations.Services;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.Util;
import com.dorrorex.radiomariaworldstations.Constants.Constants;
import com.dorrorex.radiomariaworldstations.Model.ModelStations;
import com.dorrorex.radiomariaworldstations.Utility.OkHttpDataSource;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

/**
 * Service that plays the selected station's stream with ExoPlayer, or with MediaPlayer for
 * .m3u8 streams, and reacts to audio focus changes.
 */
public class RadiophonyServiceFM extends Service implements AudioManager.OnAudioFocusChangeListener {

   private static final int NOTIFICATION_ID = 1;
   /**
    * Bytes in one allocator segment: 64 * 1024 = 65536.
    */
   private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
   /**
    * Times BUFFER_SEGMENT_SIZE, this gives the sample source buffer: 256 * 65536 = 16777216 bytes,
    * or 16 MiB.
    */
   private static final int BUFFER_SEGMENT_COUNT = 256;
   static ProgressDialog dialog;
   static ProgressTask task;
   /**
    * Last URL that a task, playNext or playprevious chose.
    */
   public static String url = "";
   public static int list;
   /**
    * Set to null by stop and onDestroy and recreated by onStartCommand, so every use has to allow
    * for null.
    */
   public static ExoPlayer exoPlayer;
   public static int count;
   /**
    * Created once when the class loads and never reassigned, so each path resets it instead of
    * replacing it.
    */
   public static MediaPlayer mediaPlayer = new MediaPlayer();

   private static WifiManager.WifiLock wifiLock;
   /**
    * Saved by initialize and used for the user agent, audio capabilities and system services,
    * because an instance made with new has no context of its own.
    */
   private static Context context;
   private static ModelStations station;
   private AudioManager mAudioManager;
   /**
    * Instance that getInstance creates with new; onAudioFocusChange acts through it.
    */
   private static RadiophonyServiceFM service;
   private String userAgent;
   /**
    * Set only by playNext and playprevious; the tasks parse into a local variable and leave this
    * field unchanged.
    */
   private Uri uri;
   private static int inwhich;
   private static MediaCodecAudioTrackRenderer audioRenderer;

   /**
    * Must run before the service is started, because the tasks read station and context from these
    * fields.
    */
   public static void initialize(Context context, ModelStations station, int inwhich) {
      RadiophonyServiceFM.context = context;
      RadiophonyServiceFM.station = station;
      RadiophonyServiceFM.inwhich = inwhich;
      Log.e("inwhich", inwhich + "");
   }

   /**
    * Lazily creates a plain object rather than a system-started service; it works only through the
    * static player fields.
    */
   public static RadiophonyServiceFM getInstance() {
      if (service == null) {
         service = new RadiophonyServiceFM();
      }
      return service;
   }

   /**
    * Sends volume 0 to audioRenderer, the renderer that the tasks, playprevious and playNext last
    * prepared. After stop there is no player, and nothing to mute.
    */
   public static void Mute() {
      if (exoPlayer != null) {
         exoPlayer.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 0F);
      }
   }

   /**
    * Restores full volume (1F) on the renderer that was last prepared; it does nothing while no
    * ExoPlayer exists.
    */
   public static void Play() {
      if (exoPlayer != null) {
         exoPlayer.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 1F);
      }
   }

   /**
    * Binding is not supported, so clients only start the service.
    */
   @Override
   public IBinder onBind(Intent arg0) {
      return null;
   }

   /**
    * mAudioManager is set only in onCreate, so this relies on a service instance that the system
    * created.
    */
   @Override
   public void onTaskRemoved(Intent rootIntent) {
      super.onTaskRemoved(rootIntent);
      //Cancel the persistent notification.
      NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      mNotificationManager.cancel(2);
      mAudioManager.abandonAudioFocus(this);
   }

   /**
    * The player is made with one renderer slot, matching the single audio renderer that each path
    * prepares.
    */
   @Override
   public void onCreate() {
      exoPlayer = ExoPlayer.Factory.newInstance(1);
      mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      count = 1;
      // stop releases the player, so a start after it needs a new one.
      if (exoPlayer == null) {
         exoPlayer = ExoPlayer.Factory.newInstance(1);
      }
      task = new ProgressTask();
      task.execute();
      // After the system kills the service, it is not recreated until a new start command arrives.
      return Service.START_NOT_STICKY;
   }

   @Override
   public void onDestroy() {
      if (exoPlayer != null) {
         exoPlayer.stop();
         exoPlayer.release();
         exoPlayer = null;
      }
      // Reset rather than release keeps the shared MediaPlayer usable for the next start, because
      // nothing creates a new one.
      mediaPlayer.reset();
      releaseWifiLock();
      mAudioManager.abandonAudioFocus(this);
      Log.e("Destroyed", "Called");
   }

   /**
    * Cancelling with true lets the running start task be interrupted while the dialog shows.
    */
   public void onStop() {
      if (dialog != null && dialog.isShowing()) {
         task.cancel(true);
      }
   }

   //Stops the Radio play back
   public void stop() {
      // Acts only while playback is requested; an ExoPlayer with play-when-ready off stays
      // allocated and keeps the Wi-Fi lock.
      if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
         exoPlayer.stop();
         exoPlayer.release();
         exoPlayer = null;
         releaseWifiLock();
         stopForeground(true);
      }
   }

   //Pause the existing stream
   public void pause() {
      // Stops ExoPlayer without releasing it, so a later prepare can reuse it; MediaPlayer
      // playback of .m3u8 streams is not touched.
      if (exoPlayer == null || !exoPlayer.getPlayWhenReady()) {
         return;
      }
      exoPlayer.stop();
      count = 1;
   }

   //Plays  the Current Station if it is not null
   public void PlayStation() {
      // Replays Constants.STREAMING_URL on a background thread; a fresh task is made each time
      // because an AsyncTask runs only once.
      PlayCurrentTask task = new PlayCurrentTask();
      task.execute();
   }

   // Releases the Wi-Fi lock if one is held.
   private static void releaseWifiLock() {
      if (wifiLock != null && wifiLock.isHeld()) {
         wifiLock.release();
      }
   }

   /**
    * Returns the URI that playNext or playprevious last parsed.
    */
   private Uri GetUri() {
      return uri;
   }

   //Checks if the ExoPlayer is set to play when ready
   public boolean isPlaying() {
      // Reports the requested ExoPlayer state, not whether audio is buffering or audible, and
      // ignores MediaPlayer.
      return exoPlayer != null && exoPlayer.getPlayWhenReady();
   }


   /**
    * Replays the stream that ProgressTask stored, using the same .m3u8 and ExoPlayer split.
    */
   private class PlayCurrentTask extends AsyncTask<String, Void, Boolean> {
      @Override
      protected void onPreExecute() {
      }

      @Override
      protected Boolean doInBackground(String... arg0) {
         boolean prepared = true;
         if (station != null) {
            try {
               // The stream comes from Constants.STREAMING_URL, not from station, so this needs an
               // earlier ProgressTask run to have stored it.
               url = Constants.STREAMING_URL;
               Log.d("url", url);
            } catch (IllegalArgumentException |
                  IllegalStateException | SecurityException e) {
               return false;
            }
            try {
               Uri uri;
               // ".m3u8" does not end with ".m3u", so "a.m3u" goes through Parser while "a.m3u8"
               // is parsed directly and then sent to MediaPlayer.
               if (url.endsWith(".m3u")) {
                  uri = Uri.parse(Parser.parse(url));
               } else {
                  uri = Uri.parse(url);
               }
               if (url.endsWith(".m3u8")) {
                  try {
                     // Stops ExoPlayer first so that the old stream does not play alongside the
                     // MediaPlayer one.
                     if (exoPlayer != null) {
                        exoPlayer.stop();
                     }
                     mediaPlayer.reset();
                     mediaPlayer.setDataSource(url);
                     mediaPlayer.prepare();
                     mediaPlayer.start();
                  } catch (IOException e) {
                     e.printStackTrace();
                     return false;
                  }
               } else {
                  if (mediaPlayer != null) {
                     // reset puts MediaPlayer back to idle. setDataSource is only accepted in that
                     // state.
                     mediaPlayer.reset();
                  }
                  Allocator allocator =
                        new DefaultAllocator(BUFFER_SEGMENT_SIZE);
                  String userAgent = Util.getUserAgent(context, "ExoPlayerDemo");
                  OkHttpClient httpClient = new OkHttpClient();
                  DataSource dataSource =
                        new DefaultUriDataSource(context, null,
                              new OkHttpDataSource(httpClient, userAgent, null, null,
                                    CacheControl.FORCE_NETWORK));
                  // The last argument caps buffered data at 16 MiB, built from the two buffer
                  // constants.
                  SampleSource sampleSource =
                        new ExtractorSampleSource(uri, dataSource,
                              allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
                  audioRenderer = new MediaCodecAudioTrackRenderer(
                        sampleSource, MediaCodecSelector.DEFAULT, null, true,
                        null, null, AudioCapabilities.getCapabilities(context),
                        AudioManager.STREAM_MUSIC);
                  // If the player was released, preparation is skipped but the task still reports
                  // success, because prepared started as true.
                  if (exoPlayer != null) {
                     exoPlayer.prepare(audioRenderer);
                  }
               }
            } catch (IllegalArgumentException |
                  IllegalStateException | SecurityException e) {
               prepared = false;
            }
         } else {
            prepared = false;
         }
         return prepared;
      }

      @Override
      protected void onPostExecute(Boolean result) {
         // Success takes a full-mode Wi-Fi lock so streaming goes on with the screen off, then
         // requests playback.
         if (result) {
            WifiManager wm =
                  (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // One lock at a time: the one that an earlier run took goes first.
            releaseWifiLock();
            wifiLock = wm.createWifiLock(
                  WifiManager.WIFI_MODE_FULL, "RadiophonyLock");
            wifiLock.acquire();
            if (mediaPlayer == null) {
               mediaPlayer.stop();
            }
            if (exoPlayer != null) {
               exoPlayer.setPlayWhenReady(true);
            }
            if (inwhich == 2) {

            } else if(inwhich ==3){

            }else{

            }
         } else {
         }
      }
   }

   /**
    * Runs on the caller's thread; for .m3u8 the blocking prepare waits on the network there.
    * Assigning through this writes the shared static station.
    */
   public void playprevious(ModelStations station) {
      this.station = station;
      url = this.station.getStreaming_url();
      if (this.station.getStreaming_url().endsWith(".m3u")) {
         uri = Uri.parse(Parser.parse(url));
      } else {
         uri = Uri.parse(url);
      }
      if (this.station.getStreaming_url().endsWith(".m3u8")) {
         try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.station.getStreaming_url());
            mediaPlayer.prepare();
            mediaPlayer.start();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         // Halts a .m3u8 stream that MediaPlayer may be playing before ExoPlayer takes over.
         mediaPlayer.stop();
         Allocator allocator =
               new DefaultAllocator(BUFFER_SEGMENT_SIZE);
         userAgent = Util.getUserAgent(context, "ExoPlayerDemo");
         OkHttpClient httpClient = new OkHttpClient();
         DataSource dataSource =
               new DefaultUriDataSource(context, null,
                     new OkHttpDataSource(httpClient, userAgent, null, null,
                           CacheControl.FORCE_NETWORK));
         SampleSource sampleSource =
               new ExtractorSampleSource(uri, dataSource,
                     allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
         audioRenderer = new MediaCodecAudioTrackRenderer(
               sampleSource, MediaCodecSelector.DEFAULT, null, true,
               null, null, AudioCapabilities.getCapabilities(context),
               AudioManager.STREAM_MUSIC);
         // exoPlayer must not be null here, which means stop must not have run since the last
         // onCreate or start command.
         exoPlayer.prepare(audioRenderer);
         exoPlayer.setPlayWhenReady(true);
      }
   }

   /**
    * Works the same way as playprevious; its url checks read the same string as the getter.
    */
   public void playNext(ModelStations station) {
      this.station = station;
      url = this.station.getStreaming_url();
      if (this.station.getStreaming_url().endsWith(".m3u")) {
         uri = Uri.parse(Parser.parse(url));
      } else {
         uri = Uri.parse(url);
      }
      if (url.endsWith(".m3u8")) {
         try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         mediaPlayer.stop();
         Allocator allocator =
               new DefaultAllocator(BUFFER_SEGMENT_SIZE);
         userAgent = Util.getUserAgent(context, "ExoPlayerDemo");
         OkHttpClient httpClient = new OkHttpClient();
         DataSource dataSource =
               new DefaultUriDataSource(context, null,
                     new OkHttpDataSource(httpClient, userAgent, null, null,
                           CacheControl.FORCE_NETWORK));
         SampleSource sampleSource =
               new ExtractorSampleSource(uri, dataSource,
                     allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
         audioRenderer = new MediaCodecAudioTrackRenderer(
               sampleSource, MediaCodecSelector.DEFAULT, null, true,
               null, null, AudioCapabilities.getCapabilities(context),
               AudioManager.STREAM_MUSIC);
         exoPlayer.prepare(audioRenderer);
         exoPlayer.setPlayWhenReady(true);
      }
   }


   /**
    * Start path: it reads the URL from the station that initialize set and stores it for
    * PlayCurrentTask.
    */
   private class ProgressTask extends AsyncTask<String, Void, Boolean> {
      @Override
      protected void onPreExecute() {
      }

      @Override
      protected Boolean doInBackground(String... arg0) {
         boolean prepared = false;
         if (station != null) {
            try {
               url = station.getStreaming_url();
               if (url == null) return false;
               Log.d("url", url);
               // Saved here so that PlayCurrentTask can replay this stream after a focus gain.
               Constants.STREAMING_URL = url;
            } catch (IllegalArgumentException |
                  IllegalStateException | SecurityException e) {
               return false;
            }
            try {
               Uri uri;
               // Parser reads the URL just stored in Constants.STREAMING_URL, which equals url at
               // this point.
               if (url.endsWith(".m3u")) {
                  uri = Uri.parse(Parser.parse(Constants.STREAMING_URL));
               } else {
                  uri = Uri.parse(url);
               }
               if (url.endsWith(".m3u8")) {
                  try {
                     if (exoPlayer != null) {
                        exoPlayer.stop();
                     }
                     mediaPlayer.reset();
                     mediaPlayer.setDataSource(url);
                     mediaPlayer.prepare();
                     mediaPlayer.start();
                  } catch (IOException e) {
                     e.printStackTrace();
                     return false;
                  }
               } else {
                  if (mediaPlayer != null) {
                     mediaPlayer.reset();
                  }
                  Allocator allocator =
                        new DefaultAllocator(BUFFER_SEGMENT_SIZE);
                  String userAgent = Util.getUserAgent(context, "ExoPlayerDemo");
                  OkHttpClient httpClient = new OkHttpClient();
                  DataSource dataSource =
                        new DefaultUriDataSource(context, null,
                              new OkHttpDataSource(httpClient, userAgent, null, null,
                                    CacheControl.FORCE_NETWORK));
                  SampleSource sampleSource =
                        new ExtractorSampleSource(uri, dataSource,
                              allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
                  audioRenderer = new MediaCodecAudioTrackRenderer(
                        sampleSource, MediaCodecSelector.DEFAULT, null, true,
                        null, null, AudioCapabilities.getCapabilities(context),
                        AudioManager.STREAM_MUSIC);
                  // No null check is made here: onStartCommand creates the player before starting
                  // this task.
                  exoPlayer.prepare(audioRenderer);
               }
               // Reached only when neither branch has returned or thrown, so false means a null
               // station, a null URL or a failed step.
               prepared = true;
            } catch (IllegalArgumentException |
                  IllegalStateException | SecurityException e) {
               prepared = false;
            }
         }
         return prepared;
      }

      @Override
      protected void onPostExecute(Boolean result) {
         if (result) {
            WifiManager wm =
                  (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            releaseWifiLock();
            wifiLock = wm.createWifiLock(
                  WifiManager.WIFI_MODE_FULL, "RadiophonyLock");
            wifiLock.acquire();
            // Also runs after the .m3u8 branch, on the ExoPlayer that branch stopped.
            exoPlayer.setPlayWhenReady(true);
            if (mediaPlayer == null) {
               mediaPlayer.stop();
            }
            if (inwhich == 2) {

            } else if(inwhich ==3){

            }else{

            }
         } else {
         }
      }
   }

   /**
    * Sets the shared flag before starting NotificationService.
    */
   public void Notify() {
      Constants.is_destroy = true;
      // Starts the notification service through the context that initialize saved: the shared
      // instance is made with new and has no base context.
      context.startService(new Intent(context, NotificationService.class));
   }

   public RadiophonyServiceFM() {
   }

   /**
    * The focus loss codes are negative and the gain codes positive, so zero or below pauses. Any
    * gain resumes only while Constants.IS_PLAYING is set.
    */
   @Override
   public void onAudioFocusChange(int focusChange) {
      if (focusChange <= 0) {
         service.pause();
      } else {
         if (Constants.IS_PLAYING) {
            service.PlayStation();
         }
      }
   }

   /**
    * Returns the station that initialize, playNext or playprevious last set, shared by every
    * instance.
    */
   public ModelStations getPlayingRadioStation() {
      return station;
   }


}
