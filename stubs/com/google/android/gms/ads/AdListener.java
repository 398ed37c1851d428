// Stand-in for the ad service's listener (not rebuilt here): the app overrides these hooks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
