/*
 * Preference screen built from R.xml.setting_layout. Its entries open the gesture, password,
 * background, preview and privacy-policy screens, and its enable checkbox starts or stops
 * LockMoniterService as soon as it changes. Three AdsManager instances each prepare an
 * interstitial whose close callback opens the same screen as its preference. A click shows the ad
 * if it has loaded and otherwise opens the screen directly, so either path ends on the same
 * destination. Every listener uses pContext, which is only assigned in onCreateView, so they rely
 * on the view having been created.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.voice.screen.lock.unlock.Others.AdsManager;
import com.ixdevex.voice.screen.lock.unlock.Services.LockMoniterService;
import com.google.android.gms.ads.AdListener;

public class SettingFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    CheckBoxPreference chkIsLockEnabled;
    Preference btnSetPassword, btnSetTheme, btnChangeGesture, btnPreview, btnPrivacy;
    /**
     * Taken from the inflater in onCreateView and null until then. All intents and service calls
     * here use it.
     */
    Context pContext;
   
    AdsManager adsManagerSetBackground;
    AdsManager adsManagerChange;
    AdsManager adsManagerSetPassword;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_layout);


        btnChangeGesture = findPreference("keyVoicePassword");
        chkIsLockEnabled = (CheckBoxPreference) findPreference("keyEnableLock");
        btnSetPassword = findPreference("keySetPassword");
        btnSetTheme = findPreference("keySetBackground");
        btnPreview = findPreference("preview");
        btnPrivacy = findPreference("keyPrivacyPolicy");

        // Returning true lets the checkbox store the new value, which SettingActivity reads back
        // as "keyEnableLock" in onDestroy.
        chkIsLockEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // For a CheckBoxPreference the new value arrives as a Boolean, so the cast unboxes
                // it directly.
                boolean isEnabled = (boolean) newValue;
                if (isEnabled)
                    pContext.startService(new Intent(pContext, LockMoniterService.class));
                else
                    pContext.stopService(new Intent(pContext, LockMoniterService.class));
                return true;
            }
        });

        btnChangeGesture.setOnPreferenceClickListener(this);
        btnSetPassword.setOnPreferenceClickListener(this);
        btnSetTheme.setOnPreferenceClickListener(this);
        btnPreview.setOnPreferenceClickListener(this);
        btnPrivacy.setOnPreferenceClickListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pContext = inflater.getContext();

        // Setup Ads
        adsManagerSetBackground = new AdsManager(pContext);
        // Each AdsManager's close callback performs the navigation, so showing the ad defers
        // opening the screen until the ad is dismissed.
        adsManagerSetBackground.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(pContext, SetBackgroundActvity.class);
                startActivity(intent);
            }
        });


        adsManagerChange = new AdsManager(pContext);
        adsManagerChange.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(pContext, GestureActivity.class);
                intent.putExtra("NEW_GESTURE", false);
                startActivity(intent);
            }
        });

        adsManagerSetPassword = new AdsManager(pContext);
        adsManagerSetPassword.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(pContext, SetPasswordActivity.class);
                startActivity(intent);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);


    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Built up front for the gesture keys; the password and background cases create their own
        // intents.
        Intent i = new Intent(pContext, GestureActivity.class);
        switch (preference.getKey()) {
            case "keyNewGesture":

                i.putExtra("NEW_GESTURE", true);

                startActivity(i);
                break;
            case "keyVoicePassword":
                // Changing the gesture opens GestureActivity with NEW_GESTURE false, after the
                // interstitial if one is ready.
                if (adsManagerChange.mInterstitialAd.isLoaded()) {
                    adsManagerChange.mInterstitialAd.show();
                } else {
                    i.putExtra("NEW_GESTURE", false);
                    startActivity(i);
                }
                break;
            case "keySetPassword":

                if (adsManagerSetPassword.mInterstitialAd.isLoaded()) {
                    adsManagerSetPassword.mInterstitialAd.show();
                } else {
                    Intent i2 = new Intent(pContext, SetPasswordActivity.class);
                    startActivity(i2);
                }

                break;
            case "keySetBackground":

                if (adsManagerSetBackground.mInterstitialAd.isLoaded()) {
                    adsManagerSetBackground.mInterstitialAd.show();
                } else {
                    Intent i3 = new Intent(pContext, SetBackgroundActvity.class);
                    startActivity(i3);
                }
                break;

            case "preview":
                startActivity(new Intent(pContext, LockScreenActivity.class));
                break;

            case "keyPrivacyPolicy":
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
                startActivity(browserIntent);
                break;

        }
        // Returns true for every key, marking the click as handled even when no case matched.
        return true;
    }

}
