/*
 * ExoPlayer's DataSource over one OkHttp call at a time. open sends a GET for the spec's URI with
 * the given User-Agent and optional cache control, checks the status and content type, and keeps
 * the body's stream. read copies bytes from that stream, and close releases the response. A
 * listener, if one is given, hears the start of a transfer, each chunk read and its end. The
 * response and stream fields are shared by the three methods, so open must come before read.
 */
package com.dorrorex.radiomariaworldstations.Utility;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.util.Predicate;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The player's data source for http streams, fetched with OkHttp.
 */
public class OkHttpDataSource implements DataSource {

    private final OkHttpClient okHttpClient;
    private final String userAgent;
    private final Predicate<String> contentTypePredicate;
    private final TransferListener listener;
    private final CacheControl cacheControl;
    private Response response;
    private InputStream responseByteStream;

    public OkHttpDataSource(OkHttpClient client, String userAgent, Predicate<String> contentTypePredicate,
                            TransferListener listener, CacheControl cacheControl) {
        this.okHttpClient = client;
        this.userAgent = userAgent;
        this.contentTypePredicate = contentTypePredicate;
        this.listener = listener;
        this.cacheControl = cacheControl;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Request.Builder builder = new Request.Builder()
                .url(dataSpec.uri.toString())
                .header("User-Agent", userAgent);
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        // execute blocks the calling thread until the response headers arrive.
        response = okHttpClient.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            // Releases the failed response; the stream is still null, so no transfer end is
            // reported.
            close();
            throw new IOException("Response code: " + code);
        }
        String contentType = response.header("Content-Type");
        // A null predicate accepts any type; a missing header reaches the predicate as null.
        if (contentTypePredicate != null && !contentTypePredicate.evaluate(contentType)) {
            close();
            throw new IOException("Invalid content type: " + contentType);
        }
        responseByteStream = response.body().byteStream();
        if (listener != null) {
            listener.onTransferStart();
        }
        // OkHttp gives −1 when the server sends no length, as with a live stream.
        return response.body().contentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // −1 at end of stream; only positive counts reach the listener.
        int read = responseByteStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (response != null) {
            response.close();
            // Nulling it makes a second close do nothing.
            response = null;
            // The end is only reported when open got as far as taking the stream.
            if (responseByteStream != null && listener != null) {
                listener.onTransferEnd();
            }
            responseByteStream = null;
        }
    }
}
