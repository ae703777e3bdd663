package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.Map;


public abstract class DownloadPaths {
    public static final String filesDirPath;

    public static final Map rangeHeaders;

    static {
        // RxDownload4's default save path: the app's files dir (ClarityPotion's context is the application).
        Context context = ActivityThreadHelper.getApplication();
        File filesDir = context.getFilesDir();
        filesDir.getClass();
        String path = filesDir.getPath();
        path.getClass();
        filesDirPath = path;
        Map singletonMap = Collections.singletonMap("Range", "bytes=0-");
        singletonMap.getClass();
        rangeHeaders = singletonMap;
    }

    public static final File resolveTaskFile(DownloadTask2 downloadTask2, TaskPreparer preparer) {
        preparer.getClass();
        preparer.prepare(downloadTask2);
        if (downloadTask2.url.length() == 0 || downloadTask2.fileName.length() == 0 || downloadTask2.dirPath.length() == 0) {
            GlUtils2.fail("Task file not found");
        }
        return new File(downloadTask2.dirPath, downloadTask2.fileName);
    }
}
