/* Stand-in for ExoPlayer 1's Allocator: hands out buffers to load media into. */
package com.google.android.exoplayer.upstream;

public interface Allocator {

    /**
     * Returns a bare array, unlike ExoPlayer, whose Allocator hands out Allocation objects that
     * are given back through release.
     */
    byte[] allocate();
}
