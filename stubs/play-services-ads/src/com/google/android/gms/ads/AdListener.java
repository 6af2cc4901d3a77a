/* Stand-in for Google Mobile Ads (not served by any registry here): only the members Common_Function calls; it never has an ad to show. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
