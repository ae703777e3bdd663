// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): the scale listener the app sets.
package com.github.chrisbanes.photoview;

/** Told each time a pinch changes the scale, by the factor of that step and its focus. */
public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
