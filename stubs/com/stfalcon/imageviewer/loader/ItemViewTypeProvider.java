// Stand-in for StfalconImageViewer (the app's fork; not served): the view type of the page at a
// position.
package com.stfalcon.imageviewer.loader;

public interface ItemViewTypeProvider {
    int getItemViewType(int position);
}
