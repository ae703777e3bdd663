/*
 * Realm transaction that writes the parsed sticker pack through StickerPackRealm.buildStickerPack,
 * using a timestamp the caller supplies at construction.
 */
package com.zenrimex.cyvabex.sticker;

import okhttp3.OkHttpClient;

import io.realm.Realm;
import unnamed.RealmTransaction;

public final class StickerPackRefreshAction implements RealmTransaction {

    public final Realm scope;
    public final JTStoreStickerManager.ParsedStickerPack pack;
    public final long timestamp;

    @Override
    public final void execute(Realm realmScope) {
        OkHttpClient client = StickerPackRealm.httpClient;
        // The built pack is not kept, and unlike the fetch action the timestamp comes from the
        // constructor rather than the clock.
        StickerPackRealm.buildStickerPack(scope, pack, timestamp);
    }

    public StickerPackRefreshAction(Realm scope, JTStoreStickerManager.ParsedStickerPack pack, long timestamp) {
        this.scope = scope;
        this.pack = pack;
        this.timestamp = timestamp;
    }
}
