/*
 * Records a spoken phrase as the voice password. The button starts the platform speech recognizer
 * through listen, and onActivityResult takes the first phrase through heard. It saves that phrase
 * in default shared preferences under LockScreenActivity.keyVoicePassword and closes the screen.
 * LockScreenActivity reuses listen and heard for unlocking, so both screens share one way of
 * asking for and reading recognizer answers.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GestureActivity extends Activity {

    private TextView passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        // The shared lock layout carries a PIN keypad, and this screen only takes voice, so the
        // keypad is hidden.
        findViewById(R.id.keyboardContainer).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitleLock)).setText("Tap and say the new voice password");
        passwordText = (TextView) findViewById(R.id.textViewPassword);
        findViewById(R.id.btnVoiceLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen(GestureActivity.this);
            }
        });
    }

    /** Starts the speech recognizer; its answer comes back to the activity's onActivityResult. */
    static void listen(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Neither onActivityResult in these activities checks request code 1, so every returned
        // result is read as a recognizer answer.
        activity.startActivityForResult(intent, 1);
    }

    /** The first phrase the recognizer heard, or null when it was cancelled or heard nothing. */
    static String heard(int resultCode, Intent data) {
        // A cancel gives a non-OK code and data may be null, so results is null before any extra
        // is read; RESULT_CANCELED yields null even when a phrase list is attached.
        ArrayList<String> results = resultCode == RESULT_OK && data != null
                ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
        return results == null || results.isEmpty() ? null : results.get(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String phrase = heard(resultCode, data);
        // A null phrase leaves the saved password as it was and keeps the screen open for another
        // tap.
        if (phrase == null) {
            Toast.makeText(this, "No voice heard, try again", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(LockScreenActivity.keyVoicePassword, phrase);
        // Only a caller that sets NEW_GESTURE gets the first-run flag cleared in the same edit and
        // result code 13; opened without it, no result is set and the caller sees RESULT_CANCELED.
        if (getIntent().getBooleanExtra("NEW_GESTURE", false)) {
            editor.putBoolean(SettingActivity.keyIsFirstTime, false);
            setResult(13);
        }
        // apply updates the in-memory preferences at once, so a lock screen created next reads the
        // new phrase.
        editor.apply();
        passwordText.setText(phrase);
        Toast.makeText(this, "Voice Password Saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
