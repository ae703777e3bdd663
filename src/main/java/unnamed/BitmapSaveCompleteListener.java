package unnamed;

import java.io.File;

/** Told when CropImageView has written the cropped image: the file, or null when it failed. */
public interface BitmapSaveCompleteListener {
    /**
     * file is null when the save failed, so check it before reading.
     */
    void onBitmapSaveComplete(File file);
}
