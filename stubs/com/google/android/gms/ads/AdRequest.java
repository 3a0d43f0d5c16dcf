// Stand-in for Google Mobile Ads, which no registry here serves: it draws no ad and uses no network.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
