// Stand-in for the Audience Network ad SDK's InterstitialAd: no ad service is asked. A load
// succeeds when the device has an active network, and showing the ad closes it at once, as if
// the user had dismissed it.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is ignored here; the SDK requests its ad by it.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    // Answers on the main looper after returning, to the listener set by then, unless destroyed.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            if (connectivity.getActiveNetwork() == null) {
                listener.onError(this, new AdError("No active network connection"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    // After this the ad is never loaded, and a load still in progress answers no one.
    public void destroy() {
        listener = null;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
