/* Stand-in for Google Mobile Ads (not served by the registries here): with no ad network on this host, every ad load reports a LoadAdError. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
