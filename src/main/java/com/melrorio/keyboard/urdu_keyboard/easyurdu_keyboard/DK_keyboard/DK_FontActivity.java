/*
 * Shows the font cards in a list, ticks the font already saved under PATH, and saves a new PATH
 * each time the user picks a card. The list positions, FONTS and CARDS all line up, so the
 * adapter's selected position is the only link between a tapped card and a font file. The value is
 * written with commit() before the keyboard next starts, and the keyboard reads it then.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_Font_Adapter;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The font chooser. The tapped font's asset path is saved under PATH, which the keyboard applies.
 */
public class DK_FontActivity extends Activity {
    /**
     * FONTS[i] is the asset path for the card CARDS[i]. Both arrays must keep the same length and
     * order, or a tap saves the wrong font or runs past the end of FONTS.
     */
    private static final String[] FONTS = {"font/Helvetica.ttf", "font/DejaVuSerif.ttf", "font/DejaVuSansMono.ttf"};
    private static final int[] CARDS = {R.drawable.font_helvetica, R.drawable.font_serif, R.drawable.font_mono};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        List<DK_FontModel> rows = new ArrayList<>();
        for (int card : CARDS) {
            rows.add(new DK_FontModel(card, 1));
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final DK_Font_Adapter adapter = new DK_Font_Adapter(rows, this);
        // indexOf gives -1 when PATH is unset or holds a path not in FONTS, and Math.max turns
        // that into 0. For example, "" gives -1, then 0, so the first font is ticked.
        adapter.selectedPosition = Math.max(0, Arrays.asList(FONTS).indexOf(preferences.getString("PATH", "")));
        // The adapter tells of a tap only through notifyDataSetChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs on every notifyDataSetChanged, not only on taps, and writes whatever
                // position is selected at that moment.
                preferences.edit().putString("PATH", FONTS[adapter.selectedPosition]).commit();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }
}
