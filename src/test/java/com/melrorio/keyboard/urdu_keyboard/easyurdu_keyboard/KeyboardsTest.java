/*
 * Tests typing on the keyboard pages through KeyboardHarness. They cover Urdu and English letters,
 * shift and caps lock, the symbol pages, the language choice across input starts, committing on
 * close, the enter label and number fields, hardware keys with accents, and preferences changed
 * while the keyboard is running. Page checks work by looking for a key code that only the expected
 * page carries.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest {
    private final KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);

    @Test
    public void urduLettersGoInTheFieldAndTheShiftedPageIsOneShot() {
        // After space, -100 shows the shifted page with 'آ'. Typing one letter there returns to
        // the plain page with 'ا'.
        k.type('ا', 'ب', 32, -100);
        assertTrue(k.keys().contains((int) 'آ'));
        k.type('آ');
        assertTrue(k.keys().contains((int) 'ا'));
        assertEquals("اب آ", k.text());
    }

    @Test
    public void englishOneShotCapitalsThenCapsLockThenBack() {
        // -1 capitalises only the next letter: after 'I' the lower-case page is back.
        k.type(-15, 'h', -1, 'I');
        assertEquals("hI", k.text());
        assertTrue(k.keys().contains((int) 'a'));
        // -1 followed by -11 locks capitals, so 'A' and 'B' both stay capital, and -12 unlocks.
        k.type(-1, -11, 'A', 'B');
        assertEquals("hIAB", k.text());
        assertTrue(k.keys().contains(-12));
        k.type(-12);
        assertTrue(k.keys().contains((int) 'a'));
    }

    @Test
    public void everySymbolPageLeadsOnAndBack() {
        // Walks each symbol page, using its switch key to reach the next page and checking that
        // the way back leads to the letters.
        k.type(-2);
        assertTrue(k.keys().contains((int) '۱'));
        k.type(-112);
        assertTrue(k.keys().contains(-111));
        k.type(-111);
        assertTrue(k.keys().contains(-112));
        k.type(-115);
        assertTrue(k.keys().contains((int) 'ا'));
        k.type(-15, -200);
        assertTrue(k.keys().contains((int) '1'));
        k.type(-1);
        assertTrue(k.keys().contains(-113));
        k.type(-113, -12);
        assertTrue(k.keys().contains((int) 'q'));
    }

    @Test
    public void languageChoiceSurvivesTheNextInputStart() {
        // The language chosen with -15 or -14 is expected to survive restartInput.
        k.type(-15);
        k.restartInput();
        assertTrue(k.keys().contains((int) 'q'));
        k.type(-14);
        k.restartInput();
        assertTrue(k.keys().contains((int) 'ا'));
    }

    @Test
    public void closeCommitsTheComposedWord() {
        k.type(-15, 'x', 'q');
        // A composing span starting at 0 shows that "xq" is still being composed.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(k.field.getText()));
        k.type(-3);
        assertEquals("xq", k.text());
        // -1 means no composing span remains after the close key (-3).
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(k.field.getText()));
    }

    @Test
    public void enterKeyFollowsTheActionAndNumberFieldsStartOnSymbols() {
        KeyboardHarness go = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        for (Keyboard.Key key : go.keyboardView().getKeyboard().getKeys()) {
            // Code 10 is the enter key that DK_Keyboard labels from the editor's action.
            if (key.codes[0] == 10) {
                assertEquals("Go", key.label.toString());
            }
        }
        KeyboardHarness number = new KeyboardHarness(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_NONE);
        // A number field is expected to open on a symbols page that has digits and the -12 key.
        assertTrue(number.keys().contains((int) '1'));
        assertTrue(number.keys().contains(-12));
    }

    @Test
    public void hardwareKeysComposeCombineAccentsAndAltSpaceTypesTheWord() {
        k.service.onKeyDown(KeyEvent.KEYCODE_H, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H));
        k.type('\u02C6');
        k.service.onKeyDown(KeyEvent.KEYCODE_E, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        assertEquals("hê", k.text());
        // Alt+space is expected to end the text with "android".
        k.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON));
        KeyboardHarness.idle();
        assertTrue(k.text(), k.text().endsWith("android"));
    }

    @Test
    public void changedPreferencesTakeEffectAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With prefVibrate false, a key press must not vibrate.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefVibrate", false).commit();
        k.type('ژ', 32);
        assertFalse(shadowOf(vibrator).isVibrating());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefVibrate", true)
                .putBoolean("prefPrediction", false).commit();
        k.type('ت');
        // Turning vibration back on takes effect at the next key, with a 15 ms vibration.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        assertEquals("ژ ت", k.text());
        // With prefPrediction off, letters are committed at once, so no composing span is left.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(k.field.getText()));
    }
}
