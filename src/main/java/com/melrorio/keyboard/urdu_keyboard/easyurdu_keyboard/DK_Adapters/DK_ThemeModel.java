/*
 * Holds one theme list row: an int passed to setImageResource as the preview drawable, and a view
 * type that DK_ThemeAdapters reads as 1 for a theme card or 2 for an ad. Constructors without
 * viewtype leave it 0.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters;

public class DK_ThemeModel {

    int theme, viewtype;

    public DK_ThemeModel(int theme, int viewtype) {
        this.theme = theme;
        this.viewtype = viewtype;
    }

    public DK_ThemeModel(int theme) {
        this.theme = theme;
    }

    public DK_ThemeModel() {

    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }
}
