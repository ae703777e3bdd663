/*
 * Deletes the plain files directly inside a directory and leaves subdirectories alone. A null
 * listing, as for a missing path or a non-directory, makes it do nothing.
 */
package unnamed;

import java.io.File;

public abstract class AdUtils {
    public static void deleteFiles(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (!file2.isDirectory() && file2.exists()) {
                    try {
                        // A false return from a failed delete is ignored; only a thrown exception
                        // is printed.
                        file2.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
