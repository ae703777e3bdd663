package com.zenrimex.cyvabex.sticker;

import okhttp3.OkHttpClient;

import io.realm.Realm;
import unnamed.RealmTransaction;
import unnamed.ValueHolder11;

/**
 * Transaction that builds the pack stamped with the current time and copies the result into
 * resultHolder, because execute cannot return a value.
 */
public final class StickerPackFetchAction implements RealmTransaction {

    public final ValueHolder11 resultHolder;
    public final Realm scope;
    public final JTStoreStickerManager.ParsedStickerPack pack;

    @Override
    public final void execute(Realm realmScope) {
        OkHttpClient client = StickerPackRealm.httpClient;
        // Uses the captured scope rather than the realm passed in; callers pass the same instance
        // to both.
        resultHolder.value = scope.Q(StickerPackRealm.buildStickerPack(scope, pack, System.currentTimeMillis()));
    }

    public StickerPackFetchAction(ValueHolder11 resultHolder, Realm scope, JTStoreStickerManager.ParsedStickerPack pack) {
        this.resultHolder = resultHolder;
        this.scope = scope;
        this.pack = pack;
    }
}
