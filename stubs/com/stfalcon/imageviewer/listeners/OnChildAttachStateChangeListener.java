// Stand-in for StfalconImageViewer (the app's fork; not served): told when a page's view is attached
// to or detached from the viewer's pager.
package com.stfalcon.imageviewer.listeners;

import android.view.View;

public interface OnChildAttachStateChangeListener {
    void onChildViewAttachedToWindow(View view);

    void onChildViewDetachedFromWindow(View view);
}
