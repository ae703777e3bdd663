// Stand-in for StfalconImageViewer (the app's fork; not served): told when the viewer has closed.
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
