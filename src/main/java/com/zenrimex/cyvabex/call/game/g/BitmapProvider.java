/*
 * Supplies a bitmap for a string identifier; a GameModel holds one.
 */
package com.zenrimex.cyvabex.call.game.g;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap(String identifier);
}
