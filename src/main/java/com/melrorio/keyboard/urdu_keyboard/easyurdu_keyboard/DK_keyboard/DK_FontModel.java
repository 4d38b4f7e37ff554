package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard;

/**
 * A font card: title is the drawable resource id of the card's background; viewtype is 1 for a
 * font row and 2 for an ad row.
 */
public class DK_FontModel {

    int title, viewtype;

    public DK_FontModel(int title, int viewtype) {
        this.title = title;
        this.viewtype = viewtype;
    }

    public int getTitle() {
        return title;
    }

    public int getViewtype() {
        return viewtype;
    }
}
