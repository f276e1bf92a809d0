/* Stand-in for ExoPlayer 1's TrackRenderer: a part of playback that the player starts and stops. */
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    abstract void start();

    abstract void stop();
}
