package com.zenrimex.cyvabex.main;

import android.content.Context;
import android.view.View;

/**
 * One item of the {@link BottomNavigationBar}.
 * Body lost; written from its sites (BottomNavigationBar.layoutBars/selectBar: the item's view, the
 * same one on every call, and whether tapping it selects it).
 */
public interface BottomNavigationItem {
    /**
     * A view can have only one parent, so one returned view cannot sit in two bars at once.
     */
    View getView(Context context);

    boolean isSelectable();
}
