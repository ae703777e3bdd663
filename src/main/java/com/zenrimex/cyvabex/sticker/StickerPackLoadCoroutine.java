/*
 * Coroutine body whose behaviour is chosen by mode. Mode 0 opens a Realm, stores the parsed pack
 * when its content id is not already present, and returns a detached ROStickerPack or null. Any
 * other mode preloads the pack's cover thumbnail through Glide and returns the loaded resource, or
 * Unit on failure. create and invoke each build a fresh instance with the same pack, and
 * invokeSuspend then runs the chosen branch to completion without suspending.
 */
package com.zenrimex.cyvabex.sticker;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;

import com.bumptech.glide.Glide;

import unnamed.ActivityThreadHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.realm.Realm;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class StickerPackLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 selects the Realm store branch and any other value selects the thumbnail preload; create
     * turns every nonzero mode into 1.
     */
    public final int mode;
    public final JTStoreStickerManager.ParsedStickerPack pack;

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = mode;
        JTStoreStickerManager.ParsedStickerPack jTStoreStickerManager$ParsedStickerPack = pack;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Realm realm = RealmHelper.getInstance();
                ROStickerPack roStickerPack;
                try {
                    // An already stored pack yields null, so a non-null result means the pack was
                    // written on this call; a second run for the same content id returns null.
                    if (StickerPackRealm.hasStickerPack(realm, jTStoreStickerManager$ParsedStickerPack.getContentId())) {
                        roStickerPack = null;
                    } else {
                        Ref.ObjectRef valueHolder11 = new Ref.ObjectRef();
                        // The transaction puts the detached copy into valueHolder11.element. If
                        // execute throws, Realm cancels the transaction and the exception reaches
                        // the catch below.
                        realm.executeTransaction(new StickerPackFetchAction(valueHolder11, realm, jTStoreStickerManager$ParsedStickerPack));
                        roStickerPack = (ROStickerPack) valueHolder11.element;
                    }
                } catch (Throwable th) {
                    // The error is rethrown after closeFinally closes the Realm, so the Realm from
                    // RealmHelper is closed on the failing path as well as by the close call on
                    // the normal path.
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(realm, th);
                    }
                }
                realm.close();
                return roStickerPack;
            }
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL; get()
                    // blocks the calling thread until the load ends, so this branch has to run off
                    // the main thread.
                    obj = Glide.with(ActivityThreadHelper.getApplication()).load(jTStoreStickerManager$ParsedStickerPack.getCoverThumbnailUrl()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Throwable th) {
                    // A failure is logged with the content id and swallowed; the result becomes
                    // Unit, so the caller never sees the exception.
                    LogUtils.e("JTStoreStickerManager", "preload cover thumbnail fail: " + jTStoreStickerManager$ParsedStickerPack.getContentId(), th);
                    obj = Unit.INSTANCE;
                }
                return obj;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = mode;
        Unit unitObject = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Both cases do the same thing: create a fresh instance with this mode and pack,
                // then run it with Unit as the resumed value.
                return ((StickerPackLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(unitObject);
            default:
                return ((StickerPackLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(unitObject);
        }
    }

    public StickerPackLoadCoroutine(JTStoreStickerManager.ParsedStickerPack jTStoreStickerManager$ParsedStickerPack, Continuation continuation, int i) {
        // Arity 2 matches Function2, whose arguments are the CoroutineScope and the Continuation.
        super(2, continuation);
        this.mode = i;
        this.pack = jTStoreStickerManager$ParsedStickerPack;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = mode;
        JTStoreStickerManager.ParsedStickerPack jTStoreStickerManager$ParsedStickerPack = pack;
        switch (i) {
            case 0:
                return new StickerPackLoadCoroutine(jTStoreStickerManager$ParsedStickerPack, continuation, 0);
            default:
                return new StickerPackLoadCoroutine(jTStoreStickerManager$ParsedStickerPack, continuation, 1);
        }
    }
}
