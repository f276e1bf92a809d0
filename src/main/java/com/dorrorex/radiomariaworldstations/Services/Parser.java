package com.dorrorex.radiomariaworldstations.Services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a .m3u playlist for the stream address it lists first.
 */
public class Parser {

    /**
     * Returns the first line of the playlist that is neither blank nor a # comment; where the
     * playlist can't be read, or lists nothing, the address it was given.
     */
    public static String parse(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The reader is closed first, then the connection is dropped in finally, even on an
            // early return.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Trimming lets indented "#" lines count as comments and whitespace-only lines
                    // count as blank.
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        return line;
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // getInputStream throws IOException for an HTTP error status, so a 404 also ends here
            // and returns the address it was given.
            e.printStackTrace();
        }
        // A playlist holding only "#EXTM3U" returns url unchanged.
        return url;
    }
}
