/*
 * At app start, replaces Typeface's DEFAULT and MONOSPACE fonts with the bundled Helvetica asset,
 * so views that use those defaults draw in it.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

import android.app.Application;

public final class DK_Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DK_FontsOverride.setDefaultFont(this, "DEFAULT", "font/Helvetica.ttf");
        DK_FontsOverride.setDefaultFont(this, "MONOSPACE", "font/Helvetica.ttf");
    }
}
