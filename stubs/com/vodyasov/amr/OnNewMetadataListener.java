/* Stand-in for the metadata library's listener: told a stream's icy headers and titles. */
package com.vodyasov.amr;

import java.util.List;

public interface OnNewMetadataListener {

    void onNewStreamTitle(String url, String streamTitle);

    void onNewHeaders(String url, List<String> audioMpegHeader, List<String> audioInfo,
                      List<String> countryCode, List<String> icyGenre, List<String> icyUrl);
}
