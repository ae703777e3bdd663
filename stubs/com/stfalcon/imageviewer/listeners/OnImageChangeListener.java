// Stand-in for StfalconImageViewer (com.github.stfalcon-studio, the app's fork; not served): the
// listener told which page the viewer shows.
package com.stfalcon.imageviewer.listeners;

/** Told the position of the page the viewer moved to. */
public interface OnImageChangeListener {
    void onImageChange(int position);
}
