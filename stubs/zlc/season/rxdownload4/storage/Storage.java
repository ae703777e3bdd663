/*
 * Stand-in for RxDownload4's storage of a task's saved state (zlc.season.rxdownload4.storage.Storage,
 * the library's own interface): load fills a task from what was stored, save stores it, delete drops it.
 */
package zlc.season.rxdownload4.storage;

import zlc.season.rxdownload4.task.Task;

public interface Storage {
    void load(Task task);

    void save(Task task);

    void delete(Task task);
}
