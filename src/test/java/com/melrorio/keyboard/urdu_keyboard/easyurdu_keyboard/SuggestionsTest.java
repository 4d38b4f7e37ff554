/*
 * Tests the keyboard's word suggestions end to end. Each test types key codes through a
 * KeyboardHarness made for a plain text field with no editor action, then reads the field's text
 * and the labels in the suggestion strip. Most tests use the field k. The password and completion
 * tests build their own harnesses, and the last test calls the English dictionary directly from
 * its raw resource, without the service.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.Utils.DK_UrduKeyBoard_EnglishDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * harness and no text is carried over from another test.
     */
    private final KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);

    @Test
    public void typedPrefixShowsCompletionsInTheTypedCase() {
        k.type(-15, 'h', 'e', 'l');
        // The order comes from the dictionary, not the alphabet: "help" comes before "hello", as
        // dictionary.complete returns them in the last test.
        assertEquals(Arrays.asList("help", "hello"), k.shownSuggestions());
        k.type(32, 'H', 'E', 'L');
        // The space first ends the word "hel". Then "HEL" gives the same two words, with the typed
        // prefix kept in its typed case and the dictionary's remaining letters added unchanged:
        // "HEL" + "p" gives "HELp".
        assertEquals(Arrays.asList("HELp", "HELlo"), k.shownSuggestions());
    }

    @Test
    public void tappedSuggestionIsCommittedWithASpace() {
        k.type(-15, 'h', 'e', 'l');
        // Child 1 is the second suggestion shown, "hello", from the list checked in the first
        // test.
        k.suggestions().getChildAt(1).performClick();
        assertEquals("hello ", k.text());
    }

    @Test
    public void spaceCommitsTheFirstSuggestionOrElseTheTypedWord() {
        // The first space replaces "hel" with its first suggestion, "help". "xq" has no
        // completion, so the second space keeps it as typed. Each word is followed by one space.
        k.type(-15, 'h', 'e', 'l', 32, 'x', 'q', 32);
        assertEquals("help xq ", k.text());
    }

    @Test
    public void urduPrefixShowsUrduWords() {
        // The Urdu letters are typed without the -15 key the English tests press first.
        k.type('ا', 'و');
        assertEquals(Collections.singletonList("اور"), k.shownSuggestions());
    }

    @Test
    public void markAfterAWordIsTypedOnceAndTheNextLetterStartsAnew() {
        // 0x064E is the Arabic fatha (U+064E). The expected text holds it once, after ب, and ا
        // follows as its own letter.
        k.type('ب', -100, 0x064E, 'ا');
        assertEquals("بَا", k.text());
    }

    @Test
    public void backspaceShortensTheWordAndRefreshesSuggestions() {
        k.type(-15, 'h', 'e', 'l', 'p');
        assertEquals(Collections.singletonList("help"), k.shownSuggestions());
        // -5 is the Android delete key code. It takes "help" back to "hel", and the strip grows
        // back to the two-word list.
        k.type(-5);
        assertEquals("hel", k.text());
        assertEquals(Arrays.asList("help", "hello"), k.shownSuggestions());
    }

    @Test
    public void passwordFieldGetsNoSuggestions() {
        KeyboardHarness password = new KeyboardHarness(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, EditorInfo.IME_ACTION_NONE);
        password.type('ا', 'و');
        assertEquals("او", password.text());
        // The list is passed as the failure message, so a failing run shows what was suggested.
        assertTrue(password.shownSuggestions().toString(), password.shownSuggestions().isEmpty());
        // Both Urdu and English letters reach the field unchanged, but no suggestion appears for
        // either.
        password.type(-15, 'h', 'e', 'l');
        assertEquals("اوhel", password.text());
        assertTrue(password.shownSuggestions().toString(), password.shownSuggestions().isEmpty());
    }

    @Test
    @Config(qualifiers = "land")
    public void applicationCompletionsAreShownInFullscreenAndPickedOne() {
        // An application field that takes a picked completion by appending it.
        EditText field = new EditText(Robolectric.setupActivity(android.app.Activity.class)) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                append(completion.getText());
            }
        };
        // This harness is built on the given field and sets the auto-complete flag.
        KeyboardHarness app = new KeyboardHarness(field,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, EditorInfo.IME_ACTION_NONE);
        app.restartInput();
        app.service.onDisplayCompletions(new CompletionInfo[]{
                new CompletionInfo(1, 0, "Lahore"), new CompletionInfo(2, 1, "Karachi")});
        KeyboardHarness.idle();
        assertEquals(Arrays.asList("Lahore", "Karachi"), app.shownSuggestions());
        app.suggestions().getChildAt(1).performClick();
        // The field holds "Karachi" only because onCommitCompletion above appends the completion's
        // text, so the pick goes back to the application as a completion rather than being typed
        // in.
        assertEquals("Karachi", app.text());
    }

    @Test
    public void dictionaryCompletesByPrefixInOrderAndWithinTheLimit() {
        Context context = RuntimeEnvironment.getApplication();
        DK_UrduKeyBoard_EnglishDictionary dictionary = DK_UrduKeyBoard_EnglishDictionary.getInstance(
                context.getResources().openRawResource(R.raw.dict_en_ur));
        // The uppercase "HEL" gives lowercase words, so the prefix matches regardless of case.
        assertEquals(Arrays.asList("help", "hello"), dictionary.complete("HEL"));
        // Exactly five words are returned for "t". They come in the dictionary's order, not
        // alphabetical order ("to" comes before "that").
        assertEquals(Arrays.asList("the", "to", "that", "they", "this"), dictionary.complete("t"));
        // A prefix with no match gives an empty list, not null.
        assertTrue(dictionary.complete("zzq").isEmpty());
    }
}
