package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of suggestions in the candidates strip. Each suggestion is a tappable word; a tap hands
 * its index to the service, which commits it.
 */
public class DK_LayoutSuggestion extends LinearLayout {
    private DK_MainKeyboard mService;
    private List<String> mSuggestions = new ArrayList<>();

    public DK_LayoutSuggestion(Context context) {
        super(context);
    }

    public void setService(DK_MainKeyboard service) {
        mService = service;
    }

    /**
     * Shows the list in its order; null or an empty list shows nothing.
     */
    public void setSuggestions(List<String> suggestions, String[][] wordChoices, String typedWord,
                               boolean completionOn, boolean typedWordValid) {
        removeAllViews();
        mSuggestions = suggestions != null ? suggestions : new ArrayList<String>();
        for (int i = 0; i < mSuggestions.size(); i++) {
            final int index = i;
            TextView word = new TextView(getContext());
            word.setText(mSuggestions.get(i));
            word.setTextColor(Color.WHITE);
            word.setTextSize(18);
            word.setPadding(24, 8, 24, 8);
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mService.pickSuggestionManually(index);
                }
            });
            addView(word);
        }
    }

    public List<String> getSuggestions() {
        return mSuggestions;
    }

    public void clear() {
        setSuggestions(null, null, "", false, false);
    }
}
