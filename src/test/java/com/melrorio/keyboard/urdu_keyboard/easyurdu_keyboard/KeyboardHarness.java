/*
 * Test driver that runs DK_MainKeyboard as the system would for a focused text field. The
 * constructor creates the service, puts an EditText in an activity window, gives the service's
 * window a token, binds an input connection and calls restartInput. Later calls such as type, keys
 * and view read or drive that same service and field. Every action idles the main looper, so the
 * posted work has finished before a test asserts.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain.DK_KeyboardView;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain.DK_LayoutSuggestion;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain.DK_MainKeyboard;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives DK_MainKeyboard as Android does for an enabled keyboard: creates it, binds a text field's
 * connection, starts input there and shows its input and candidates views.
 */
public class KeyboardHarness {
    /**
     * Robolectric calls onCreate here, before any input is bound.
     */
    public final DK_MainKeyboard service = Robolectric.buildService(DK_MainKeyboard.class).create().get();
    public final EditText field;
    /**
     * The system-side interface through which bindInput and startInput reach the service.
     */
    private final InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();

    public KeyboardHarness(int inputType, int imeOptions) {
        // The activity must be set up and have window focus, or the field cannot take focus and
        // accept input.
        this(new EditText(Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get()), inputType, imeOptions);
    }

    public KeyboardHarness(EditText field, int inputType, int imeOptions) {
        this.field = field;
        // The field sits in an app's window, which receives the key events the keyboard sends.
        ((Activity) field.getContext()).setContentView(field);
        field.requestFocus();
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        // The system's part: the window token that Android hands to the keyboard's window.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        // Binds a connection to the field, as the system does before starting input.
        inputMethod.bindInput(new InputBinding(field.onCreateInputConnection(new EditorInfo()), null,
                Process.myUid(), Process.myPid()));
        restartInput();
    }

    /** Starts input in the field and shows the keyboard, as when the user comes to it. */
    public void restartInput() {
        EditorInfo editorInfo = new EditorInfo();
        // Fills editorInfo with the field's inputType and imeOptions; this is how the service
        // learns the field type and the enter action.
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        inputMethod.startInput(connection, editorInfo);
        // Shows the keyboard and candidates views, which tests look up afterwards.
        service.showWindow(true);
        idle();
    }

    public void type(int... codes) {
        for (int code : codes) {
            // Sends key codes as taps on the on-screen keyboard, with a null array for the nearby
            // key codes.
            service.onKey(code, null);
        }
        idle();
    }

    public String text() {
        return field.getText().toString();
    }

    /** The codes of the keys on the keyboard now shown. */
    public List<Integer> keys() {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
            codes.add(key.codes[0]);
        }
        return codes;
    }

    public List<String> shownSuggestions() {
        List<String> words = new ArrayList<>();
        DK_LayoutSuggestion strip = suggestions();
        // When no strip is shown, the strip is null and the result is an empty list.
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            words.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return words;
    }

    public View view(int id) {
        return service.getWindow().findViewById(id);
    }

    public DK_KeyboardView keyboardView() {
        return find(service.getWindow().getWindow().getDecorView(), DK_KeyboardView.class);
    }

    public DK_LayoutSuggestion suggestions() {
        return find(service.getWindow().getWindow().getDecorView(), DK_LayoutSuggestion.class);
    }

    /**
     * A depth-first search that checks the root first and returns the first view of the type, or
     * null if none matches.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        // Runs every main-looper task that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
