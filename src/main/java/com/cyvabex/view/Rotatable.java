/*
 * Declares one method to set an orientation, with or without animation.
 */
package com.cyvabex.view;

public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
