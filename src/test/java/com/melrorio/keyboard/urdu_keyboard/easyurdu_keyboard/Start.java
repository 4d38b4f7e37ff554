package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain.DK_KeyboardView;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_UrduKeyBoard_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app and the keyboard on a phone-sized screen as Android would, taps the keys given in
 * -Dkeys (a single character is the key with that code, a number is a key code) and saves what
 * they show as PNGs under target/screens/. It is the start, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws IOException {
        View menu = Robolectric.setupActivity(DK_UrduKeyBoard_MainActivity.class).getWindow().getDecorView();
        save(menu.getWidth(), menu.getHeight(), "app.png", menu);

        KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (!key.isEmpty()) {
                tap(k, key.codePointCount(0, key.length()) == 1 ? key.codePointAt(0) : Integer.parseInt(key), key);
            }
        }
        System.out.println("Field: " + k.text());
        System.out.println("Suggestions: " + k.shownSuggestions());
        View strip = (View) k.view(R.id.banner_container).getParent();
        DK_KeyboardView keys = k.keyboardView();
        save(keys.getWidth(), strip.getHeight() + keys.getHeight(), "keyboard.png", strip, keys);
    }

    /** Touches the centre of the key with this code on the keyboard now shown. */
    private static void tap(KeyboardHarness k, int code, String name) {
        DK_KeyboardView view = k.keyboardView();
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long time = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
                KeyboardHarness.idle();
                return;
            }
        }
        System.out.println("Not on the keyboard shown, skipped: " + name);
    }

    /** Draws the views one below the other into a PNG. */
    private static void save(int width, int height, String name, View... views) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : views) {
            view.draw(canvas);
            canvas.translate(0, view.getHeight());
        }
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
