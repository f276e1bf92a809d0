/* Stand-in for ExoPlayer 1's AudioCapabilities: nothing is asked of the audio device. */
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {

    public static AudioCapabilities getCapabilities(Context context) {
        return new AudioCapabilities();
    }
}
