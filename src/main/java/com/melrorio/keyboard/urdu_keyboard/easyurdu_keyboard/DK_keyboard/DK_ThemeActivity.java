/*
 * Lists one row per entry of DK_MainKeyboard.themes and ticks the saved "theme" position. Because
 * that saved value is used as an index into the same array, the row count and order must stay
 * equal to the array's.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_ThemeAdapters;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_ThemeModel;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain.DK_MainKeyboard;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import java.util.ArrayList;

/**
 * The theme chooser. Its rows stand at the same positions as the keyboard's themes array, since
 * the saved position indexes that array: the filler slots 0, 9, ..., 45 are ad rows.
 */
public class DK_ThemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ArrayList<DK_ThemeModel> rows = new ArrayList<>();
        for (int i = 0; i < DK_MainKeyboard.themes.length; i++) {
            // Type 2 goes only to the slots 0, 9, 18, 27, 36 and 45. For example, 54 % 9 == 0, but
            // 54 > 45, so row 54 is a normal theme row.
            rows.add(new DK_ThemeModel(DK_MainKeyboard.themes[i], i % 9 == 0 && i <= 45 ? 2 : 1));
        }
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The saved position, 0 when unset, becomes the adapter's ticked row.
        recycler.setAdapter(new DK_ThemeAdapters(rows,
                PreferenceManager.getDefaultSharedPreferences(this).getInt("theme", 0), this));
    }
}
