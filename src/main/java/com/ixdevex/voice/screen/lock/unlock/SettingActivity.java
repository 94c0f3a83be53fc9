/*
 * Hosts SettingFragment and keeps LockMoniterService started or stopped to match the
 * "keyEnableLock" preference (default true), both in onCreate and again in onDestroy. While
 * keyIsFirstTime reads true, onCreate skips that service check. Instead it stores "1234" as the
 * password and opens GestureActivity with NEW_GESTURE true for request 1. A result code of 13 from
 * that request then opens SetPasswordActivity. A banner ad is also requested, and any exception is
 * only logged.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ixdevex.voice.screen.lock.unlock.Services.LockMoniterService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends AppCompatActivity {
    public static final String keyIsFirstTime = "keyIsFirstTime";
    private String userPasswordKey = "password_key";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getFragmentManager().beginTransaction().replace(R.id.fragment_content, new SettingFragment()).commit();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
        SharedPreferences.Editor editor = sp.edit();
        // An unset flag defaults to true, so a fresh install takes the first-run branch.
        boolean isFirstTime = sp.getBoolean(keyIsFirstTime, true);

        if (!isFirstTime) {
            if (sp.getBoolean("keyEnableLock",true)) {
                startService(new Intent(SettingActivity.this, LockMoniterService.class));
            } else
                stopService(new Intent(SettingActivity.this, LockMoniterService.class));
        }


        if (isFirstTime) {
            // Seeds the password under the key SetPasswordActivity also writes, so a password
            // exists before the user sets one.
            editor.putString(userPasswordKey, "1234");
            editor.apply();

            Intent i = new Intent(SettingActivity.this, GestureActivity.class);
            i.putExtra("NEW_GESTURE", true);
            startActivityForResult(i, 1);


        }
        // Setup Ads
        try {


            // Ad setup sits in a try block so that a failure here is logged instead of stopping
            // the settings screen from opening.
            AdView mAdView = (AdView) findViewById(R.id.adViewSettings);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            Log.e("adMobSettings", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                // Only result code 13 from the gesture screen leads on to password setup; any
                // other result stays on the settings screen.
                if (resultCode == 13) {

                    startActivity(new Intent(SettingActivity.this, SetPasswordActivity.class));

                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);

        // Reapplies the enable preference when leaving settings, so the service matches the final
        // checkbox state.
        boolean isEnabled =   sp.getBoolean("keyEnableLock",true);
        if (isEnabled) {
            startService(new Intent(SettingActivity.this, LockMoniterService.class));
        } else
            stopService(new Intent(SettingActivity.this, LockMoniterService.class));
    }
}
