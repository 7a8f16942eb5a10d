/*
 * Stand-in for material's BottomNavigationView: one entry per item of its menu resource, in a row;
 * a tap selects the entry (highlighted) and tells the listener.
 */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    private Menu menu;
    private OnItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void inflateMenu(int menuRes) {
        menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView entry = new TextView(getContext());
            entry.setText(item.getTitle());
            entry.setGravity(Gravity.CENTER);
            // Entries are plain text with fixed padding and colors; Material's view shows icons
            // and labels styled by the theme.
            entry.setPadding(0, 24, 0, 24);
            entry.setOnClickListener(v -> {
                if (listener == null || listener.onNavigationItemSelected(item)) {
                    setSelectedItemId(item.getItemId());
                }
            });
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setSelectedItemId(menu.getItem(0).getItemId());
    }

    public Menu getMenu() {
        return menu;
    }

    /** Highlights the entry of itemId: white on blue, the others dark grey on white. */
    public void setSelectedItemId(int itemId) {
        // Only the highlight changes here; Material's setSelectedItemId behaves like a tap and
        // calls the listener.
        for (int i = 0; i < menu.size(); i++) {
            TextView entry = (TextView) getChildAt(i);
            boolean selected = menu.getItem(i).getItemId() == itemId;
            entry.setSelected(selected);
            entry.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            entry.setBackgroundColor(selected ? Color.rgb(33, 110, 200) : Color.WHITE);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
