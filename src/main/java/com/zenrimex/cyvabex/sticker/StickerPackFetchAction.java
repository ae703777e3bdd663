/*
 * Realm write transaction that builds a sticker pack from parsed data, stamped with the current
 * clock time, and hands a detached copy back through a Kotlin ObjectRef.
 */
package com.zenrimex.cyvabex.sticker;

import okhttp3.OkHttpClient;

import io.realm.Realm;
import kotlin.jvm.internal.Ref;

public final class StickerPackFetchAction implements Realm.Transaction {

    public final Ref.ObjectRef resultHolder;
    public final Realm scope;
    public final JTStoreStickerManager.ParsedStickerPack pack;

    @Override
    public final void execute(Realm realmScope) {
        OkHttpClient client = StickerPackRealm.httpClient;
        // copyFromRealm returns an unmanaged copy, so the caller can still read the pack after the
        // transaction ends and the Realm is closed.
        resultHolder.element = scope.copyFromRealm(StickerPackRealm.buildStickerPack(scope, pack, System.currentTimeMillis()));
    }

    public StickerPackFetchAction(Ref.ObjectRef resultHolder, Realm scope, JTStoreStickerManager.ParsedStickerPack pack) {
        this.resultHolder = resultHolder;
        this.scope = scope;
        this.pack = pack;
    }
}
