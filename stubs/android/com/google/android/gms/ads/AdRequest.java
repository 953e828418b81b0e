/* Stand-in for Google Mobile Ads (not served by the registries here): with no ad network on this host, every ad load reports a LoadAdError. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
