/*
 * Robolectric tests of the app's screens. They launch the menu, theme and font activities, click
 * their rows, and check the ticks, the saved preferences, and what a freshly started keyboard
 * (through KeyboardHarness) does with those preferences. Each test reads and writes the
 * application's default SharedPreferences, the same store the activities and the keyboard use.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_Application;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_FontActivity;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_ThemeActivity;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_UrduKeyBoard_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * The same default store that the activities and the keyboard use, so values written here are
     * the ones the screens read.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /**
     * A row counts as chosen when its tick image is VISIBLE. The view holder must already be laid
     * out, or the lookup returns null.
     */
    private static boolean ticked(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tickimg)
                .getVisibility() == View.VISIBLE;
    }

    @Test
    public void appStartsWithItsFontShowsTheTintedMenuAndAsksForTheMic() {
        // Launching the menu also brings up the application, whose font setup is checked next.
        Activity menu = Robolectric.setupActivity(DK_UrduKeyBoard_MainActivity.class);
        assertTrue(menu.getApplication() instanceof DK_Application);
        // With PATH unset, the default typeface's family is expected to be the first font path.
        assertEquals("font/Helvetica.ttf", shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName());
        RecyclerView rows = list(menu);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Themes", ((TextView) first.findViewById(R.id.txt)).getText().toString());
        // The two rows are expected to carry different background colours, colo1 and then colo2.
        assertEquals(menu.getColor(R.color.colo1), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(menu.getColor(R.color.colo2),
                ((ColorDrawable) rows.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        RecyclerView rows = list(Robolectric.setupActivity(DK_UrduKeyBoard_MainActivity.class));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DK_ThemeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(DK_FontActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeChooserMatchesTheKeyboardsThemesAndTheChosenThemeShowsNextStart() {
        // Saves theme 2 before the chooser opens, so its tick must come from the stored value.
        preferences.edit().putInt("theme", 2).commit();
        RecyclerView themes = list(Robolectric.setupActivity(DK_ThemeActivity.class));
        // 56 themes mean six ad slots: 0, 9, 18, 27, 36 and 45.
        assertEquals(56, themes.getAdapter().getItemCount());
        for (int i = 0; i < 56; i++) {
            assertEquals("row " + i, i % 9 == 0 && i <= 45 ? 2 : 1, themes.getAdapter().getItemViewType(i));
        }
        assertTrue(ticked(themes, 2));
        themes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cardView).performClick();
        // Measuring and laying out makes the RecyclerView rebind its rows after the adapter's
        // change; without this the ticks read here would be stale.
        themes.measure(0, 0);
        themes.layout(0, 0, 1080, 1920);
        assertTrue(ticked(themes, 3));
        assertFalse(ticked(themes, 2));
        assertEquals(3, preferences.getInt("theme", 0));
        // The default true shows that the tap actually wrote customTheme as false.
        assertFalse(preferences.getBoolean("customTheme", true));

        KeyboardHarness k = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // A keyboard started after the choice is expected to draw its background from the theme3
        // drawable.
        assertEquals(R.drawable.theme3, shadowOf(k.keyboardView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void fontChooserSavesTheTappedFontWhichTheKeyboardLoads() {
        RecyclerView fonts = list(Robolectric.setupActivity(DK_FontActivity.class));
        // With no PATH saved, the first card is ticked because of the Math.max fallback.
        assertTrue(ticked(fonts, 0));
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        fonts.measure(0, 0);
        fonts.layout(0, 0, 1080, 1920);
        assertTrue(ticked(fonts, 1));
        assertEquals("font/DejaVuSerif.ttf", preferences.getString("PATH", ""));

        new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // The keyboard sets the default typeface from PATH when it starts.
        assertEquals("font/DejaVuSerif.ttf", shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName());
    }
}
