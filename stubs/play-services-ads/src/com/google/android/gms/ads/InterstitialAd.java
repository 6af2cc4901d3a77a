/* Stand-in for Google Mobile Ads (not served by any registry here): only the members Common_Function calls; it never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No ad server answers here, so no ad is ever loaded. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false in this stub; the real SDK returns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
