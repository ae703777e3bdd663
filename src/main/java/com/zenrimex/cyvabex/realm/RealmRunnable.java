package com.zenrimex.cyvabex.realm;

import io.realm.Realm;

/** Realm work on the Realm thread with the value it was made with; RealmTask runs it. */
public abstract class RealmRunnable<T> {

    /**
     * RealmTask.execute passes this to run() as its value argument.
     */
    protected final T value;

    public RealmRunnable(T value) {
        this.value = value;
    }

    public abstract void run(Realm realm, T value);
}
