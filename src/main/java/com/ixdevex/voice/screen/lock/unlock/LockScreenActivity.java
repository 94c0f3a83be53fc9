/*
 * Unlock screen that first asks for the voice password and falls back to a four-digit PIN keypad.
 * The voice button starts recognition through GestureActivity.listen. onActivityResult finishes
 * when the heard phrase matches the saved one, ignoring case, and otherwise reveals the keypad.
 * keypad_click reads each keypad button's text, builds the PIN in password and checks it on OK
 * against the value under userPasswordKey. The background comes from the theme id that
 * SetBackgroundActvity saves.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevex.voice.screen.lock.unlock.Others.ThemeManager;

public class LockScreenActivity extends Activity {
    public static final String keyVoicePassword = "voice_password_key";
    public static final String keyThemeId = "theme_id_key";
    /**
     * Preference key of the PIN; the tests find 1234 stored there after a first settings run.
     */
    private String userPasswordKey = "password_key";

    /**
     * Digits typed so far, at most four; reset to empty after a wrong OK.
     */
    private String password = "";
    private SharedPreferences sp;
    private TextView txtTitle;
    private TextView passwordText;
    private View keyboardContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        txtTitle = (TextView) findViewById(R.id.txtTitleLock);
        passwordText = (TextView) findViewById(R.id.textViewPassword);
        keyboardContainer = findViewById(R.id.keyboardContainer);
        ((View) txtTitle.getParent()).setBackgroundResource(ThemeManager.getThemeResId(sp.getInt(keyThemeId, 1)));
        keyboardContainer.setVisibility(View.GONE);
        txtTitle.setText("Tap and speak to unlock");
        findViewById(R.id.btnVoiceLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GestureActivity.listen(LockScreenActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String phrase = GestureActivity.heard(resultCode, data);
        // equalsIgnoreCase returns false for a null saved phrase, so with none stored voice cannot
        // unlock; a heard "Open Sesame" matches a saved "open sesame".
        if (phrase != null && phrase.equalsIgnoreCase(sp.getString(keyVoicePassword, null))) {
            finish();
            return;
        }
        // A cancel and a mismatch both land here and switch the screen to the keypad.
        Toast.makeText(this, "Wrong Password", Toast.LENGTH_SHORT).show();
        txtTitle.setText("Enter Password");
        keyboardContainer.setVisibility(View.VISIBLE);
    }

    public void keypad_click(View v) {
        String key = ((Button) v).getText().toString();
        // Clear drops the last digit and does nothing on empty; typing 4329, Clear, 1 leaves 4321.
        if (key.equals("Clear")) {
            if (!password.isEmpty()) password = password.substring(0, password.length() - 1);
        } else if (!key.equals("OK")) {
            // Digits past the fourth are ignored.
            if (password.length() < 4) password += key;
        } else if (password.equals(sp.getString(userPasswordKey, ""))) {
            finish();
            return;
        } else {
            Toast.makeText(this, "Wrong Password", Toast.LENGTH_SHORT).show();
            password = "";
        }
        passwordText.setText(password);
    }
}
