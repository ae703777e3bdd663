// Stand-in for StfalconImageViewer (the app's fork; not served): creates a page's view for a view
// type.
package com.stfalcon.imageviewer.loader;

import android.content.Context;
import android.view.View;

public interface ItemViewCreator {
    View createItemView(Context context, int viewType);
}
