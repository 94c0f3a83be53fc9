/*
 * Holds one theme choice: its numeric id, an optional uri string and whether it is currently
 * selected.
 */
package com.ixdevex.voice.screen.lock.unlock.Others;

public class MyTheme {
    private int themeId;
    private String themeUri;
    private boolean isSelected;

    public int getThemeId()
    {
        return themeId;
    }

    /**
     * themeUri stays null and isSelected false until their setters run.
     */
    public MyTheme(int themeId)
    {
        this.themeId = themeId;
    }

    public MyTheme(int themeId, boolean isSelected)
    {
        this.themeId = themeId;
        this.isSelected = isSelected;
    }

    public String getThemeUri() {
        return themeUri;
    }

    public void setThemeUri(String themeUri) {
        this.themeUri = themeUri;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * themeId has no setter and is fixed at construction; only this flag and themeUri can change.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
