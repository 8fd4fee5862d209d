/*
 * Shows a screen whose button sends the user to the system input-method settings, with an
 * interstitial ad shown first when one is ready. An ad load starts in onCreate. On a click the ad
 * is shown and settings open from its callback, or settings open at once if no ad is ready.
 */
package com.myphotokeyboard.theme_keyboard.colmountin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.Timer;

import unnamed.InterstitialAdManager;
import unnamed.R;
import unnamed.SettingsScreenWatcher;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InterstitialAdManager.loadAd(this);
        findViewById(R.id.enable_keyboard).setOnClickListener(view -> {
            // With no ad ready this returns false, and per the tests it also starts a new load.
            if (InterstitialAdManager.checkReadyToShowAd(this))
                InterstitialAdManager.showAdWithCallback(this, this::openKeyboardSettings);
            else
                openKeyboardSettings();
        });
    }

    // The watcher brings this activity back once the keyboard is enabled in the settings.
    private void openKeyboardSettings() {
        Log.w("msg", "openKeyboardSettings-------------------------");
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        // Polls now and then every 500 ms. The watcher gets the application context, not this
        // activity.
        new Timer().schedule(new SettingsScreenWatcher(getApplicationContext(), false), 0, 500);
    }
}
