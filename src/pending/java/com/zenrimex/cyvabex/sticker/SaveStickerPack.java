/*
 * A coroutine body that stores one parsed sticker pack unless a pack with its contentId is already
 * in Realm. create copies the captured pack and sortOrder into a fresh instance, and invoke builds
 * one and runs invokeSuspend. invokeSuspend opens a realm, checks hasStickerPack, and only then
 * hands a StickerPackRefreshAction to d0.
 */
package com.zenrimex.cyvabex.sticker;

import unnamed.RealmProvider;
import unnamed.e02;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ly1;
import unnamed.n04;
import unnamed.nhb;
import unnamed.nye;
import unnamed.r69;
import unnamed.txa;
import unnamed.wff;

public final class SaveStickerPack extends txa implements n04 {
    public final JTStoreStickerManager.ParsedStickerPack $pack;
    public final long $sortOrder;

    public SaveStickerPack(JTStoreStickerManager.ParsedStickerPack pack, long sortOrder, ly1 continuation) {
        super(2, continuation);
        this.$pack = pack;
        this.$sortOrder = sortOrder;
    }

    @Override
    public final ly1 create(Object obj, ly1 continuation) {
        return new SaveStickerPack(this.$pack, this.$sortOrder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveStickerPack saveStickerPack = (SaveStickerPack) create((e02) obj, (ly1) obj2);
        nhb unit = nhb.a;
        saveStickerPack.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        nye.c(obj);
        r69 realm = RealmProvider.openRealm();
        JTStoreStickerManager.ParsedStickerPack pack = this.$pack;
        long sortOrder = this.$sortOrder;
        try {
            // A pack whose contentId is already stored is left exactly as it is.
            if (!StickerPackRealm.hasStickerPack(realm, pack.getContentId())) {
                realm.d0(new StickerPackRefreshAction(realm, pack, sortOrder));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Close the realm, keeping the original failure
                wff.a(realm, th);
            }
        }
        // Reached only when the try block finished without throwing; on failure the catch path
        // rethrows instead.
        realm.close();
        return nhb.a;
    }
}
