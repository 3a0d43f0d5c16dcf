// Stand-in for Google Mobile Ads, which no registry here serves: it draws no ad and uses no network.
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
