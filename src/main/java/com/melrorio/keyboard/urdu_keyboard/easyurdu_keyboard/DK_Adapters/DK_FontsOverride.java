/*
 * Uses reflection to replace one of Typeface's static default typefaces, chosen by field name,
 * with a font loaded from the app's assets.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class DK_FontsOverride {

    public static void setDefaultFont(Context context,
                                      String staticTypefaceFieldName, String fontAssetName) {
        try {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                    fontAssetName);
            replaceFont(staticTypefaceFieldName, regular);

        } catch (Exception e) {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                    "font/Helvetica.ttf");
            replaceFont(staticTypefaceFieldName, regular);
        }
    }

    protected static void replaceFont(String staticTypefaceFieldName,
                                      final Typeface newTypeface) {
        try {
            final Field StaticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            // setAccessible lets the field be written even when it is not public. set takes a null
            // receiver because the field is static.
            StaticField.setAccessible(true);
            StaticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
    }


}
