/*
 * Stand-in for ExoPlayer 1's ExoPlayer: a player that runs its renderers while it is prepared
 * and set to play.
 */
package com.google.android.exoplayer;

public interface ExoPlayer {

    final class Factory {
        public static ExoPlayer newInstance(int rendererCount) {
            // rendererCount is ignored, unlike the library, which sizes the player by it.
            return new ExoPlayerImpl();
        }
    }

    /** Something that takes messages sent through the player, such as a renderer. */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message);
    }

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void stop();

    void release();

    void sendMessage(ExoPlayerComponent component, int messageType, Object message);
}
