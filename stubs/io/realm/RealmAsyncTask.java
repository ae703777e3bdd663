/* In-memory replacement for Realm Java's RealmAsyncTask: the handle of an async transaction. */
package io.realm;

public interface RealmAsyncTask {

    void cancel();

    boolean isCancelled();
}
