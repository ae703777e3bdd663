/*
 * Saves a FileRef through a PixelConverter and maps a FileRef to its File.
 */
package unnamed;

import java.io.File;

public interface FileStore {

    void save(FileRef fileRef, PixelConverter pixelConverter);

    File getFile(FileRef fileRef);
}
