/*
 * Helpers for files under a base directory. resolveFile builds a child path and creates its parent
 * folder through ensureDirectory, deleteRecursively removes a tree depth-first, and writeBytes
 * writes a whole byte array to one file. Failure shows up as a null result from resolveFile or a
 * false result from the other two.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FileUtils {

    /**
     * Returns null unless both dir and file are non-empty. For example, dir "logs" and file
     * "a.txt" under base /data give /data/logs/a.txt, and /data/logs is created first.
     */
    public static File resolveFile(String dir, String file, File baseDir) {
        File parent = null;
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(file)) {
            if (!TextUtils.isEmpty(dir)) {
                parent = new File(baseDir, dir);
                ensureDirectory(parent, false);
            }
            return new File(parent, file);
        }
        return null;
    }

    /**
     * With deleteFileIfNotDir true, a plain file at the path is deleted first so that mkdirs can
     * create the folder. With false, an existing file stays and no directory is made.
     */
    public static void ensureDirectory(File file, boolean deleteFileIfNotDir) {
        if (deleteFileIfNotDir && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * A missing path counts as deleted. Children go first because a directory can only be deleted
     * once it is empty. A null child or any failed child makes the result false, but the loop
     * still deletes the rest.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean allDeleted = true;
        File[] children = file.listFiles();
        if (children != null && children.length > 0) {
            for (File sub : children) {
                if (null == sub || !deleteRecursively(sub) || !allDeleted) {
                    allDeleted = false;
                }
            }
        }
        boolean deleted = file.delete() && allDeleted;
        return deleted;
    }

    public static boolean writeBytes(File path, byte[] bytes) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            // From API level 34 on, the file is marked read-only right after the stream opens and
            // before the bytes are written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                path.setReadOnly();
            }
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (IOException ex) {
            return false;
        } finally {
            // Closed quietly: a failing close is ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
