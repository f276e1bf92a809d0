/*
 * Stand-in for ExoPlayer 1's DefaultUriDataSource: the app's streams are http, so it reads
 * through the http data source it is given.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;

public final class DefaultUriDataSource implements DataSource {
    private final DataSource httpDataSource;

    /**
     * Ignores context and listener, unlike ExoPlayer, whose class also reads local uris.
     */
    public DefaultUriDataSource(Context context, TransferListener listener,
                                DataSource httpDataSource) {
        this.httpDataSource = httpDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return httpDataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return httpDataSource.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        httpDataSource.close();
    }
}
