// Stand-in for StfalconImageViewer (the app's fork; not served): fills a page's view with its item.
package com.stfalcon.imageviewer.loader;

import android.view.View;

public interface ImageLoader<T> {
    void loadImage(View view, T image);
}
