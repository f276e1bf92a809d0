/* Stand-in for the metadata library's UserAgent: the user agents a stream can be asked with. */
package com.vodyasov.amr;

public enum UserAgent {
    WINDOWS_MEDIA_PLAYER("Windows-Media-Player/11.0.5721.5145");

    private final String value;

    UserAgent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
