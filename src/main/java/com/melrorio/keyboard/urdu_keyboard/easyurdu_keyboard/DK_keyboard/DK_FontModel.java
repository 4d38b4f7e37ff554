package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard;

/**
 * A font card: card is the drawable resource id of the card's background; viewtype is 1 for a
 * font row and 2 for an ad row.
 */
public class DK_FontModel {

    int card, viewtype;

    public DK_FontModel(int card, int viewtype) {
        this.card = card;
        this.viewtype = viewtype;
    }

    public int getCard() {
        return card;
    }

    public int getViewtype() {
        return viewtype;
    }
}
