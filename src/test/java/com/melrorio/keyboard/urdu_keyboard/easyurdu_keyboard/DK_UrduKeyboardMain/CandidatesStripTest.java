/*
 * Tests the candidates strip around the keyboard and its buttons: settings, mic, close of
 * listening, and the emoji popup. Each test gets a fresh keyboard bound to a text field through
 * KeyboardHarness. Speech tests grant RECORD_AUDIO, trigger recognizer results through
 * Robolectric's shadow, and read back the intent the keyboard started listening with.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.GridView;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_UrduKeyBoard_MainActivity;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.KeyboardHarness;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowSpeechRecognizerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CandidatesStripTest {
    private final KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);

    /**
     * A service must add FLAG_ACTIVITY_NEW_TASK to start an activity, so this helper checks both
     * the menu class and that flag.
     */
    private static void assertAppOpenedInANewTask() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DK_UrduKeyBoard_MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void settingsButtonAndSettingsKeyOpenTheApp() {
        // Both the strip's settings button and the key code -16 are expected to open the app.
        k.view(R.id.setting).performClick();
        assertAppOpenedInANewTask();
        k.type(-16);
        assertAppOpenedInANewTask();
    }

    @Test
    public void micWithoutPermissionOpensTheApp() {
        // RECORD_AUDIO is not granted here, so tapping the mic opens the app instead of listening.
        k.view(R.id.mic).performClick();
        assertAppOpenedInANewTask();
    }

    private Intent listen() {
        k.view(R.id.mic).performClick();
        // Lets 50 ms of main-looper time pass before the recognizer's last intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
    }

    /** Notes a cancel on the recognizer that SDK 35 creates behind its proxy. */
    @Implements(className = "android.speech.SpeechRecognizerImpl", isInAndroidSdk = false)
    public static class CancelNotingRecognizer extends ShadowSpeechRecognizerImpl {
        /**
         * Static, so the test can read it after the shadow object that set it is out of reach.
         */
        static boolean cancelled;

        @Implementation
        protected void cancel() {
            cancelled = true;
        }
    }

    @Test
    @Config(shadows = CancelNotingRecognizer.class)
    public void micListensInTheKeyboardLanguageCommitsResultsAndCrossStopsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent listening = listen();
        // Listening starts in Urdu by default, and the mic layout replaces the suggestions while
        // it runs.
        assertEquals("ur-PK", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(View.VISIBLE, k.view(R.id.micLayout).getVisibility());
        assertEquals(View.GONE, k.view(R.id.suggestionlayout).getVisibility());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("سلام")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        KeyboardHarness.idle();
        assertEquals("سلام", k.text());
        // A different intent after the results means the keyboard started listening again.
        assertNotSame(listening, shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        // The cross cancels recognition and brings the suggestions back.
        k.view(R.id.img_cross).performClick();
        assertTrue(CancelNotingRecognizer.cancelled);
        assertEquals(View.VISIBLE, k.view(R.id.suggestionlayout).getVisibility());
        k.type(-15);
        // After the English key (-15), listening switches to en-US.
        assertEquals("en-US", listen().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void emojiPopupCommitsEachTapOnceAndItsBackspaceDeletes() {
        // Key -321 opens the emoji popup.
        k.type(-321);
        assertTrue(k.service.popup.isShowing());
        GridView grid = KeyboardHarness.find(k.service.popup.getContentView(), GridView.class);
        // Two taps, on items 0 and 1, must give exactly two emoji, one for each tap.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("😀😁", k.text());
        KeyboardHarness.find(k.service.popup.getContentView(), Button.class).performClick();
        KeyboardHarness.idle();
        // Each emoji is two UTF-16 chars, so this checks that the popup's button removes the whole
        // last emoji.
        assertEquals("😀", k.text());
    }
}
