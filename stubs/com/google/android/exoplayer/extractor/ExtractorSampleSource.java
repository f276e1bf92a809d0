/*
 * Stand-in for ExoPlayer 1's ExtractorSampleSource: while started, a thread of its own reads the
 * stream through the data source into a buffer, until the input ends or loading stops.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorSampleSource implements SampleSource {
    private final Uri uri;
    private final DataSource dataSource;
    private final Allocator allocator;
    private Loader loader;

    /**
     * The buffer size is ignored and no extractor parses the bytes, unlike ExoPlayer, which
     * extracts samples and caps buffering at this size.
     */
    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator,
                                 int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.allocator = allocator;
    }

    @Override
    public synchronized void startLoading() {
        if (loader == null || loader.canceled) {
            loader = new Loader(loader);
            loader.start();
        }
    }

    /** The loader ends after the read in progress returns. */
    @Override
    public synchronized void stopLoading() {
        if (loader != null) {
            loader.canceled = true;
        }
    }

    /** Waits for the previous loader to end first, so the data source is used by one at a time. */
    private final class Loader extends Thread {
        private Thread previous;
        volatile boolean canceled;

        Loader(Thread previous) {
            super("ExtractorSampleSource");
            this.previous = previous;
        }

        @Override
        public void run() {
            try {
                if (previous != null) {
                    previous.join();
                    previous = null;
                }
                if (canceled) {
                    return;
                }
                try {
                    dataSource.open(new DataSpec(uri));
                    byte[] buffer = allocator.allocate();
                    while (!canceled
                            && dataSource.read(buffer, 0, buffer.length) != C.RESULT_END_OF_INPUT) {
                    }
                } finally {
                    dataSource.close();
                }
            } catch (IOException | InterruptedException e) {
                // The stream failed: loading just ends.
            }
        }
    }
}
