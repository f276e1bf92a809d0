/* Stand-in for ExoPlayer 1's DataSpec: the part of a uri's data to read. */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import com.google.android.exoplayer.C;

public final class DataSpec {
    public final Uri uri;
    public final long position;
    /** The number of bytes to read, or C.LENGTH_UNBOUNDED for all of it. */
    public final long length;

    public DataSpec(Uri uri) {
        this.uri = uri;
        this.position = 0;
        this.length = C.LENGTH_UNBOUNDED;
    }
}
