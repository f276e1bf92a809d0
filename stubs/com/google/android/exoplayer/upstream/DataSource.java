/* Stand-in for ExoPlayer 1's DataSource: a stream of bytes opened on a DataSpec. */
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

    /** Returns the number of bytes that can be read, or C.LENGTH_UNBOUNDED if unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Returns the number of bytes read, or C.RESULT_END_OF_INPUT at the end of the input. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
