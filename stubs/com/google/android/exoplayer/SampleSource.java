/* Stand-in for ExoPlayer 1's SampleSource: a source of media that loads while started. */
package com.google.android.exoplayer;

public interface SampleSource {

    void startLoading();

    void stopLoading();
}
