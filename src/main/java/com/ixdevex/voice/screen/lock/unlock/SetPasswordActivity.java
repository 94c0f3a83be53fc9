/*
 * Collects a four-digit numeric password from an on-screen keypad in two passes, and saves it to
 * the default shared preferences under "password_key" only when both entries match. keypad_click
 * handles every keypad press by reading the button's label. "Clear" drops the last digit, "OK"
 * either moves from the first entry to the confirmation entry or compares the two, and any other
 * label adds a digit while fewer than four have been entered. The fields password, inputCount,
 * confirmPassword1 and isFirstTry carry this state from one click to the next.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

public class SetPasswordActivity extends Activity {


    /**
     * Digits of the entry in progress. Reset to empty after an OK that moves to confirmation and
     * after a failed match.
     */
    String password = "";
    /**
     * Counts accepted presses for the current entry. OK needs at least 4, and digit presses stop
     * being taken at 4.
     */
    int inputCount = 0;
    /**
     * Same key SettingActivity writes its default "1234" under, so a saved password replaces that
     * default.
     */
    private String userPasswordKey = "password_key";


    TextView passwordText;

    /**
     * First entry, captured on the first accepted OK; confirmPassword2 receives the second entry
     * for comparison.
     */
    String confirmPassword1;
    String confirmPassword2;
    /**
     * Chooses which branch OK takes: true means store the entry for confirmation, false means
     * compare against the stored entry.
     */
    boolean isFirstTry = true;

    private TextView txtTitle;
    private RelativeLayout keyboardContainer;
    private TextView txtSummery;


    CircleButton btnVoice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        setUI();

    }

    /**
     * Reuses the lock screen layout for entry by showing the keypad container and hiding the voice
     * button.
     */
    private void setUI() {


        keyboardContainer = (RelativeLayout) findViewById(R.id.keyboardContainer);
        keyboardContainer.setVisibility(View.VISIBLE);
        btnVoice = (CircleButton) findViewById(R.id.btnVoiceLock);
        btnVoice.setVisibility(View.INVISIBLE);


        txtTitle = (TextView) findViewById(R.id.txtTitleLock);

        passwordText = (TextView) findViewById(R.id.textViewPassword);


        txtTitle.setText("Enter Password");

    }


    public void keypad_click(View v) {

        // handler for the keypad.
        Button b = (Button) v;
        if (b.getText().toString().equals("Clear")) {
            // Clear with nothing entered changes no state and just redraws the (empty) text.
            if (this.inputCount > 0) {
                // A single digit resets to the empty string; longer input loses its last
                // character, e.g. "123" becomes "12" with inputCount going from 3 to 2.
                if (this.inputCount == 1) {
                    this.password = "";
                } else {
                    this.password = this.password.substring(0, this.password.length() - 1);
                }
                this.inputCount--;
            }
            this.passwordText.setText(this.password);
        } else {
            if (b.getText().toString().equals("OK")) {
                // An early OK only shows a toast; the digits typed so far and the current pass are
                // kept.
                if (inputCount < 4) {
                    Toast.makeText(this, "Password must have 4 digits", Toast.LENGTH_SHORT).show();
                    return;
                }
                // First accepted OK: the entry is kept as confirmPassword1 and the screen clears
                // for the confirmation pass.
                if (isFirstTry) {
                    txtTitle.setText("Confirm Password");
                    confirmPassword1 = password;
                    password = "";
                    inputCount = 0;
                    passwordText.setText(password);
                    isFirstTry = false;
                    return;
                }

                confirmPassword2 = password;
                // On a match, apply() queues the preference write without blocking, and the
                // activity closes after the toast.
                if (confirmPassword1.equals(confirmPassword2)) {
                    SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(SetPasswordActivity.this);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(userPasswordKey, confirmPassword1);
                    editor.apply();
                    Toast.makeText(this, "Password Saved", Toast.LENGTH_SHORT).show();
                    SetPasswordActivity.this.finish();

                    return;
                }
                // On a mismatch both entries are dropped and the flow restarts at the first pass,
                // so the user types the password twice again.
                isFirstTry = true;
                password = "";
                inputCount = 0;
                txtTitle.setText("Enter Password");

                Toast.makeText(this, "Wrong Password", Toast.LENGTH_SHORT).show();
                passwordText.setText(password);
                return;


            }
            // Once four presses are counted, further digit presses are ignored until Clear is
            // used.
            if (this.inputCount != 4) {
                this.inputCount++;
                int digitIndex;
                // The label is first mapped to an index ("1"→0 through "9"→8, and "0"→9), then the
                // index is mapped back to a digit. For example "0" → 9 → "0", so the pressed digit
                // itself is appended. Any other label gives -1 and appends nothing, although
                // inputCount was already incremented above.
                switch (b.getText().toString()) {
                    case "0":
                        digitIndex = 9;
                        break;
                    case "1":
                        digitIndex = 0;
                        break;
                    case "2":
                        digitIndex = 1;
                        break;
                    case "3":
                        digitIndex = 2;
                        break;
                    case "4":
                        digitIndex = 3;
                        break;
                    case "5":
                        digitIndex = 4;
                        break;
                    case "6":
                        digitIndex = 5;
                        break;
                    case "7":
                        digitIndex = 6;
                        break;
                    case "8":
                        digitIndex = 7;
                        break;
                    case "9":
                        digitIndex = 8;
                        break;

                    default:
                        digitIndex = -1;
                        break;
                }
                switch (digitIndex) {
                    case 0:
                        this.password += "1";
                        break;
                    case 1:
                        this.password += "2";
                        break;
                    case 2:
                        this.password += "3";
                        break;
                    case 3:
                        this.password += "4";
                        break;
                    case 4:
                        this.password += "5";
                        break;
                    case 5:
                        this.password += "6";
                        break;
                    case 6:
                        this.password += "7";
                        break;
                    case 7:
                        this.password += "8";
                        break;
                    case 8:
                        this.password += "9";
                        break;
                    case 9:
                        this.password += "0";
                        break;
                    default:
                        break;
                }
                this.passwordText.setText(this.password);
            }
        }
    }
}
