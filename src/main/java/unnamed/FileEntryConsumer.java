/*
 * Callback receiving a target directory, a base name and an int index.
 */
package unnamed;

import java.io.File;

public interface FileEntryConsumer {

  void accept(File targetDir, String baseName, int index);
}
