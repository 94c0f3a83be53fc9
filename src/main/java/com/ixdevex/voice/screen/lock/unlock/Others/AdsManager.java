/*
 * Creates an interstitial ad for the ad unit id held in string resources, attaches the caller's
 * listener and starts loading at once; requestNewInterstitial then loads a fresh request into that
 * same ad object.
 */
package com.ixdevex.voice.screen.lock.unlock.Others;

import android.content.Context;

import com.ixdevex.voice.screen.lock.unlock.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {
    public InterstitialAd mInterstitialAd;
    Context context;
    public AdsManager(Context context){
        this.context = context;
    }

    public void setInterstitialAd(AdListener adListener){

        mInterstitialAd = new InterstitialAd(context);
        String interstitialADID = context.getString(R.string.intrstital_ad_unit_id);
        mInterstitialAd.setAdUnitId(interstitialADID);
        mInterstitialAd.setAdListener(adListener);
        requestNewInterstitial();
    }

    /**
     * Only valid after setInterstitialAd, because mInterstitialAd stays null until that method
     * runs.
     */
    public void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }
}
