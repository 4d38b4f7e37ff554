package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

/**
 * A main menu row: its title text and the drawable resource id of its image.
 */
public class DK_MainModel {

    String title;
    int image;

    public DK_MainModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
