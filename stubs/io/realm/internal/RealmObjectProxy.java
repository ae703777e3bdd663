/*
 * In-memory replacement for Realm Java's io.realm.internal.RealmObjectProxy, the type of the
 * generated proxies. The in-memory store makes no proxies: the models test for it and go on.
 */
package io.realm.internal;

/**
 * Realm's interface also declares realmGet$proxyState; this one has only
 * realm$injectObjectContext.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
