/*
 * Maps a theme number to one of the bk_ drawable resource ids with a static lookup that keeps no
 * state.
 */
package com.ixdevex.voice.screen.lock.unlock.Others;

import com.ixdevex.voice.screen.lock.unlock.R;

public class ThemeManager {

    public static int getThemeResId(int selectThemeId)
    {
        // Default for ids outside 1 to 10, so 0 or 11 both return bk_1 instead of an unassigned
        // value.
        int themeResId = R.drawable.bk_1;

        switch (selectThemeId)
        {
            // Case 1 repeats the default; each case n from 1 to 10 picks bk_n.
            case 1:
                themeResId = R.drawable.bk_1;
                break;
            case 2:
                themeResId = R.drawable.bk_2;
                break;
            case 3:
                themeResId = R.drawable.bk_3;
                break;
            case 4:
                themeResId = R.drawable.bk_4;
                break;
            case 5:
                themeResId = R.drawable.bk_5;
                break;
            case 6:
                themeResId = R.drawable.bk_6;
                break;
            case 7:
                themeResId = R.drawable.bk_7;
                break;
            case 8:
                themeResId = R.drawable.bk_8;
                break;
            case 9:
                themeResId = R.drawable.bk_9;
                break;
            case 10:
                themeResId = R.drawable.bk_10;
                break;
        }

        return themeResId;
    }

}
