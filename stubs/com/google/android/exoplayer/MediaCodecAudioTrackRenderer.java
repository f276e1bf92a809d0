/*
 * Stand-in for ExoPlayer 1's MediaCodecAudioTrackRenderer: it makes its sample source load the
 * stream while playing; there is no decoder or audio device, so the bytes read go nowhere.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_VOLUME = 1;

    private final SampleSource source;
    private volatile float volume = 1f;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
                                        Object drmSessionManager, boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler, Object eventListener,
                                        AudioCapabilities audioCapabilities, int streamType) {
        this.source = source;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_VOLUME) {
            // Only recorded; nothing plays, unlike the library, which sets the track's volume.
            volume = (Float) message;
        }
    }

    @Override
    void start() {
        source.startLoading();
    }

    @Override
    void stop() {
        source.stopLoading();
    }
}
