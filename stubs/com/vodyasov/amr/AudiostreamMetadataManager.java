/*
 * Stand-in for the metadata library's AudiostreamMetadataManager: reads a Shoutcast/Icecast
 * stream's icy headers and in-stream titles on a thread of its own and hands them to the
 * listener on the main thread.
 */
package com.vodyasov.amr;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

public final class AudiostreamMetadataManager {
    private static final String STREAM_TITLE = "StreamTitle='";
    private static AudiostreamMetadataManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private Uri uri;
    private OnNewMetadataListener listener;
    private UserAgent userAgent = UserAgent.WINDOWS_MEDIA_PLAYER;
    private Call call;

    public static synchronized AudiostreamMetadataManager getInstance() {
        if (instance == null) {
            instance = new AudiostreamMetadataManager();
        }
        return instance;
    }

    public AudiostreamMetadataManager setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public AudiostreamMetadataManager setOnNewMetadataListener(OnNewMetadataListener listener) {
        this.listener = listener;
        return this;
    }

    public AudiostreamMetadataManager setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /** Ends the previous reading, if any, and starts reading the uri. */
    public void start() {
        stop();
        final String url = uri.toString();
        final OnNewMetadataListener listener = this.listener;
        final Call call = client.newCall(new Request.Builder()
                .url(url)
                .header("Icy-MetaData", "1")
                .header("User-Agent", userAgent.getValue())
                .build());
        this.call = call;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(call, url, listener);
            }
        }, "AudiostreamMetadataManager").start();
    }

    /** Ends the reading, if any. */
    public void stop() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * After icy-metaint bytes of audio comes one length byte, then length * 16 bytes of metadata
     * such as StreamTitle='Artist - Title';
     */
    private static void read(Call call, final String url, final OnNewMetadataListener listener) {
        try (final Response response = call.execute()) {
            post(call, new Runnable() {
                @Override
                public void run() {
                    listener.onNewHeaders(url, response.headers("Content-Type"),
                            response.headers("ice-audio-info"), response.headers("icy-country-code"),
                            response.headers("icy-genre"), response.headers("icy-url"));
                }
            });
            String metaInt = response.header("icy-metaint");
            if (metaInt == null) {
                return;
            }
            int interval = Integer.parseInt(metaInt.trim());
            BufferedSource source = response.body().source();
            while (true) {
                source.skip(interval);
                int length = (source.readByte() & 0xff) * 16;
                final String title = streamTitle(source.readString(length, StandardCharsets.UTF_8).trim());
                if (title != null) {
                    post(call, new Runnable() {
                        @Override
                        public void run() {
                            listener.onNewStreamTitle(url, title);
                        }
                    });
                }
            }
        } catch (IOException | NumberFormatException e) {
            // The stream ended or failed, or a new start() ended it: reading just ends.
        }
    }

    private static String streamTitle(String metadata) {
        int start = metadata.indexOf(STREAM_TITLE);
        if (start < 0) {
            return null;
        }
        start += STREAM_TITLE.length();
        int end = metadata.indexOf("';", start);
        return end < 0 ? metadata.substring(start) : metadata.substring(start, end);
    }

    /** Runs the listener call on the main thread unless stop() or a new start() has ended this reading. */
    private static void post(final Call call, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }
}
