/*
 * Stand-in for RxDownload4 (zlc.season:rxdownload4, JitPack only, not served): the task's manager,
 * one for each task (the same URL saved to the same file), so a later call finds the running one.
 */
package zlc.season.rxdownload4.manager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import zlc.season.rxdownload4.task.Task;

public final class RxDownloadManagerKt {
    private static final Map<String, TaskManager> MANAGERS = new HashMap<>();

    private RxDownloadManagerKt() {
    }

    public static synchronized TaskManager manager(Task task) {
        String key = task.getUrl() + "\n" + new File(task.getSavePath(), task.getSaveName()).getAbsolutePath();
        TaskManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new TaskManager(task);
            MANAGERS.put(key, manager);
        }
        return manager;
    }
}
