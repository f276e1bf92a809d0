/*
 * Stand-in for ExoPlayer 1's player implementation: the renderers run while the player is
 * prepared and set to play; stop drops them until the next prepare.
 */
package com.google.android.exoplayer;

final class ExoPlayerImpl implements ExoPlayer {
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private boolean playWhenReady;

    @Override
    public synchronized void prepare(TrackRenderer... renderers) {
        stopRenderers();
        this.renderers = renderers;
        if (playWhenReady) {
            startRenderers();
        }
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            if (playWhenReady) {
                startRenderers();
            } else {
                stopRenderers();
            }
        }
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized void stop() {
        stopRenderers();
        renderers = new TrackRenderer[0];
    }

    @Override
    public void release() {
        stop();
    }

    /** A message to no component is dropped, as the player's own thread would do. */
    @Override
    public void sendMessage(ExoPlayerComponent component, int messageType, Object message) {
        if (component != null) {
            // Delivered at once on the caller's thread, whereas ExoPlayer delivers it on its
            // playback thread.
            component.handleMessage(messageType, message);
        }
    }

    private void startRenderers() {
        for (TrackRenderer renderer : renderers) {
            renderer.start();
        }
    }

    private void stopRenderers() {
        for (TrackRenderer renderer : renderers) {
            renderer.stop();
        }
    }
}
