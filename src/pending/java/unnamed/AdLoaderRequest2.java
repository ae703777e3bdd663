/*
 * Passes every constructor argument unchanged, and in the same order, to its superclass, adding no
 * state or behaviour of its own.
 */
package unnamed;

import android.content.Context;

public final class AdLoaderRequest2 extends dramerex.ro {
    public AdLoaderRequest2(Context context, CoroutineScope coroutineScope, LoaderSettings loaderSettings, dramerex.si0 signals, LoaderServices loaderServices, dramerex.hq0 adHandler, dramerex.dr2 dispatcher, dramerex.f0 flags, dramerex.a2 adapter) {
        super(context, coroutineScope, loaderSettings, signals, loaderServices, adHandler, dispatcher, flags, adapter);
    }
}
