/* Stand-in for ExoPlayer 1's MediaCodecSelector: only the default selector is used. */
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
