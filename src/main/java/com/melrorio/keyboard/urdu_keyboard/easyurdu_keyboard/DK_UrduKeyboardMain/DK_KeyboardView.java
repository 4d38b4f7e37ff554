package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view that every theme layout inflates; it only ever shows a DK_Keyboard.
 */
public class DK_KeyboardView extends KeyboardView {

    public DK_KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DK_KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public DK_Keyboard getKeyboard() {
        return (DK_Keyboard) super.getKeyboard();
    }
}
