/* Stand-in for Google Mobile Ads (not served by any registry here): only the members Common_Function calls; it never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * This stub never calls the listener, unlike the real SDK, which calls it once initialization
     * completes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
