package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

/**
 * A main menu row: its title text and the drawable resource id of its image (genre).
 */
public class DK_MainModel {

    String title;
    int genre;

    public DK_MainModel(String title, int genre) {
        this.title = title;
        this.genre = genre;
    }

    public String getTitle() {
        return title;
    }

    public int getGenre() {
        return genre;
    }
}
