package com.zenrimex.cyvabex.call;

import android.graphics.Bitmap;

import com.cyvabex.ui.BitmapUtil;

import java.io.File;

/** Writes the call's doodle pictures (CallPresenter's save and share of a doodle). */
public final class DoodleShareHelper {

    private DoodleShareHelper() {
    }

    /** The bitmap into the file at full quality; false when it can't be written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        // A null file gives false without writing anything.
        return file != null && BitmapUtil.saveBitmapToFile(bitmap, file.getAbsolutePath(), 100);
    }
}
