/*
 * Lets the user pick the lock-screen background from ten themes, shown in a three-column grid
 * built in code. Each theme id from 1 to 10 becomes a MyTheme, marked selected when it equals the
 * saved id. The adapter turns each one into an image through ThemeManager. A tap saves that
 * theme's id under LockScreenActivity.keyThemeId and closes the screen, and LockScreenActivity
 * reads that id when it is next created.
 */
package com.ixdevex.voice.screen.lock.unlock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdevex.voice.screen.lock.unlock.Others.MyTheme;
import com.ixdevex.voice.screen.lock.unlock.Others.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class SetBackgroundActvity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Default 1 matches the default LockScreenActivity uses, so with nothing saved, theme 1 is
        // framed.
        int selectedId = sp.getInt(LockScreenActivity.keyThemeId, 1);
        final List<MyTheme> themes = new ArrayList<>();
        // A theme's grid position is its id minus one: saved id 7 sits at position 6.
        for (int id = 1; id <= 10; id++) {
            themes.add(new MyTheme(id, id == selectedId));
        }

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setBackgroundColor(0xFF263238);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return themes.size();
            }

            @Override
            public MyTheme getItem(int position) {
                return themes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call builds a new view, so the frame always follows the selection flags set
                // in onCreate.
                ImageView image = new ImageView(SetBackgroundActvity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With padding and crop-to-padding, the image leaves a 12-pixel border where the
                // view's background colour shows through.
                image.setCropToPadding(true);
                image.setPadding(12, 12, 12, 12);
                image.setImageResource(ThemeManager.getThemeResId(getItem(position).getThemeId()));
                // The saved background is framed in white.
                image.setBackgroundColor(getItem(position).isSelected() ? Color.WHITE : Color.TRANSPARENT);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // themes.get(position) holds id position + 1, so tapping position 2 saves id 3.
                sp.edit().putInt(LockScreenActivity.keyThemeId, themes.get(position).getThemeId()).apply();
                Toast.makeText(SetBackgroundActvity.this, "Background Saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        setContentView(grid);
    }
}
