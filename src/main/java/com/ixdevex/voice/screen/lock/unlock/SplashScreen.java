/*
 * Shows the splash layout for 3 seconds and then opens SettingActivity and finishes. If an
 * interstitial has loaded by then, it is shown first, and its close callback performs the same
 * navigation. onDestroy removes the pending delayed task so it cannot run after the activity is
 * gone.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixdevex.voice.screen.lock.unlock.Others.AdsManager;
import com.google.android.gms.ads.AdListener;

public class SplashScreen extends Activity {

    AdsManager adsManager;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        adsManager = new AdsManager(this);

        adsManager.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(SplashScreen.this, SettingActivity.class));
                            finish();
            }
        });

        // Checked once after 3000 ms; an ad that finishes loading later is not shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adsManager.mInterstitialAd.isLoaded()) {
                                adsManager.mInterstitialAd.show();
                        } else {

                                startActivity(new Intent(SplashScreen.this, SettingActivity.class));
                                finish();
                        }

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
