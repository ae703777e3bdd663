/*
 * Holds two download constants fixed once at class load, the app files directory path and a Range
 * header map, and turns a task into its target File.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import zlc.season.rxdownload4.storage.Storage;
import zlc.season.rxdownload4.task.Task;


public abstract class DownloadPaths {
    public static final String filesDirPath;

    public static final Map rangeHeaders;

    static {
        // RxDownload4's default save path: the app's files dir (ClarityPotion's context is the application).
        Context context = ActivityThreadHelper.getApplication();
        File filesDir = context.getFilesDir();
        // Calling getClass() on each result acts as a null check, so a null lookup fails class
        // initialization with a NullPointerException.
        filesDir.getClass();
        String path = filesDir.getPath();
        path.getClass();
        filesDirPath = path;
        // A Range of bytes=0- asks for the whole resource starting at the first byte; the map is
        // immutable.
        Map singletonMap = Collections.singletonMap("Range", "bytes=0-");
        singletonMap.getClass();
        rangeHeaders = singletonMap;
    }

    // RxDownload4's Task.file(storage), on the library's names (the stand-in's Task and Storage).
    public static final File resolveTaskFile(Task downloadTask2, Storage preparer) {
        preparer.getClass();
        preparer.load(downloadTask2);
        // If the URL, save name or save path is still empty after the storage load, no file can be
        // named, so it throws IllegalStateException.
        if (downloadTask2.getUrl().length() == 0 || downloadTask2.getSaveName().length() == 0 || downloadTask2.getSavePath().length() == 0) {
            throw new IllegalStateException("Task file not found");
        }
        return new File(downloadTask2.getSavePath(), downloadTask2.getSaveName());
    }
}
