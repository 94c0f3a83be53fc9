/*
 * Drives the app's screens under Robolectric the way a user would. Each test checks what a step
 * stores in default shared preferences and which activity or service it starts. Helpers wrap the
 * steps: next pops the next started activity intent, and open checks the target class and builds
 * that activity. tap clicks a settings row, speak answers the recognizer, and keys presses keypad
 * buttons by their text. Tests that need settings past its first run clear the first-run flag
 * through settingsLaterRun.
 */
package com.ixdevex.voice.screen.lock.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.ixdevex.voice.screen.lock.unlock.Services.LockMoniterService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The jobs of shared/JOBS.md, each started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once when the tapped row started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SettingActivity settingsLaterRun() {
        // commit writes synchronously, so SettingActivity sees the flag as soon as it is built.
        prefs().edit().putBoolean(SettingActivity.keyIsFirstTime, false).commit();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the settings list item at this position: 0 keyEnableLock, 1 keyVoicePassword, ... 5 keyPrivacyPolicy. */
    private Intent tap(SettingActivity settings, int position) {
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, position, position);
        // Null when the click started no activity.
        return next();
    }

    /** Taps the voice button and answers the recognizer with the phrase, or cancels when it is null. */
    private void speak(Activity activity, String phrase) {
        activity.findViewById(R.id.btnVoiceLock).performClick();
        Intent recognizer = next();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // With a null phrase the list holds one null element, but RESULT_CANCELED makes heard
        // ignore the list.
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(activity).receiveResult(recognizer, phrase == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
    }

    private void keys(Activity activity, String... keys) {
        // Keypad buttons are the children of the container's first child, and a key with no
        // matching button text presses nothing.
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.keyboardContainer)).getChildAt(0);
        for (String key : keys) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                Button button = (Button) grid.getChildAt(i);
                // Keys are pressed in the order given, and every button whose text matches is
                // clicked.
                if (button.getText().toString().equals(key)) button.performClick();
            }
        }
    }

    @Test
    public void launchShowsSplashThenSettings() {
        // Nothing may start before three seconds of main-looper time have passed. The second run
        // destroys the splash first and checks that its delayed start is dropped.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next());
    }

    @Test
    public void firstRunSetsVoicePasswordThenPin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A first settings run stores PIN 1234 and opens the voice-password screen with
        // NEW_GESTURE set.
        assertEquals("1234", prefs().getString("password_key", null));
        Intent gestureIntent = next();
        assertTrue(gestureIntent.getBooleanExtra("NEW_GESTURE", false));
        GestureActivity gesture = open(GestureActivity.class, gestureIntent);

        // A cancel must keep the screen open and store nothing.
        speak(gesture, null);
        assertFalse(gesture.isFinishing());
        assertNull(prefs().getString(LockScreenActivity.keyVoicePassword, null));

        speak(gesture, "open sesame");
        assertTrue(gesture.isFinishing());
        assertEquals("open sesame", prefs().getString(LockScreenActivity.keyVoicePassword, null));
        assertFalse(prefs().getBoolean(SettingActivity.keyIsFirstTime, true));
        // The gesture screen's result code, 13 on a first run, is handed back to settings, which
        // must then open the PIN screen.
        shadowOf(settings).receiveResult(gestureIntent, shadowOf(gesture).getResultCode(), null);
        assertEquals(SetPasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void lockServiceFollowsEnableCheckbox() {
        SettingActivity settings = settingsLaterRun();
        assertEquals(LockMoniterService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Row 0 turns the enable setting off, which must stop the lock service that settings
        // started on opening.
        tap(settings, 0);
        assertFalse(prefs().getBoolean("keyEnableLock", true));
        assertEquals(LockMoniterService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenOffLocksWhileServiceRuns() {
        // Running only create registers the receiver; after destroy, the same broadcast must start
        // nothing.
        ServiceController<LockMoniterService> service = Robolectric.buildService(LockMoniterService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenActivity.class.getName(), next().getComponent().getClassName());
        service.destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
    }

    @Test
    public void voicePasswordFromSettingsSetsNoFirstRunResult() {
        SettingActivity settings = settingsLaterRun();
        GestureActivity gesture = open(GestureActivity.class, tap(settings, 1));
        speak(gesture, "hello lock");
        assertEquals("hello lock", prefs().getString(LockScreenActivity.keyVoicePassword, null));
        // Opened from settings without NEW_GESTURE, the screen sets no result, so the code stays
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gesture).getResultCode());
    }

    @Test
    public void pinIsSavedOnlyWhenFourDigitsAreConfirmed() {
        SettingActivity settings = settingsLaterRun();
        open(SetPasswordActivity.class, tap(settings, 2));
        SetPasswordActivity pin = open(SetPasswordActivity.class, tap(settings, 2));
        // Three digits and OK must be refused with the length message.
        keys(pin, "5", "8", "0", "OK");
        assertEquals("Password must have 4 digits", ShadowToast.getTextOfLatestToast());
        // A confirmation that does not match must show Wrong Password and save no PIN.
        keys(pin, "2", "OK", "5", "8", "0", "1", "OK");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("password_key", null));
        // Entering 5802 and confirming it with the same digits saves it and closes the screen.
        keys(pin, "5", "8", "0", "2", "OK", "5", "8", "0", "2", "OK");
        assertEquals("5802", prefs().getString("password_key", null));
        assertTrue(pin.isFinishing());
    }

    @Test
    public void backgroundIsChosenAndShownOnLockScreen() {
        // Saved theme 7 must be framed white at grid position 6, while position 2 stays
        // transparent.
        prefs().edit().putInt(LockScreenActivity.keyThemeId, 7).commit();
        SetBackgroundActvity backgrounds = open(SetBackgroundActvity.class, tap(settingsLaterRun(), 3));
        GridView grid = (GridView) ((ViewGroup) backgrounds.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) grid.getAdapter().getView(6, null, grid).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) grid.getAdapter().getView(2, null, grid).getBackground()).getColor());
        // Tapping position 2 saves id 3, and a lock screen built afterwards must use drawable bk_3
        // as its background.
        grid.performItemClick(null, 2, 2);
        assertEquals(3, prefs().getInt(LockScreenActivity.keyThemeId, 0));
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View root = (View) lock.findViewById(R.id.txtTitleLock).getParent();
        assertEquals(R.drawable.bk_3, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void lockScreenUnlocksByVoiceOrPin() {
        // The saved phrase is lower case, so the capitalised spoken phrase exercises the
        // case-insensitive match.
        prefs().edit().putString(LockScreenActivity.keyVoicePassword, "open sesame").putString("password_key", "4321").commit();
        SettingActivity settings = settingsLaterRun();
        LockScreenActivity lock = open(LockScreenActivity.class, tap(settings, 4));
        speak(lock, "Open Sesame");
        assertTrue(lock.isFinishing());

        lock = open(LockScreenActivity.class, tap(settings, 4));
        assertEquals(View.GONE, lock.findViewById(R.id.keyboardContainer).getVisibility());
        // A wrong phrase must reveal the keypad. Then 1111 is refused, and 4329, Clear, 1 gives
        // 4321, which unlocks.
        speak(lock, "let me in");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.keyboardContainer).getVisibility());
        keys(lock, "1", "1", "1", "1", "OK");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        keys(lock, "4", "3", "2", "9", "Clear", "1", "OK");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void privacyPolicyOpensItsLink() {
        SettingActivity settings = settingsLaterRun();
        // Row 5 must start a view intent whose data is the privacy_link string resource.
        Intent view = tap(settings, 5);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(settings.getString(R.string.privacy_link)), view.getData());
    }
}
