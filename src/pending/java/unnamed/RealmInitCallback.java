package unnamed;

import io.realm.internal.OsSharedRealm;
import io.realm.Realm;
import io.realm.BaseRealm;

/**
 * Runs the transaction on a realm wrapping the shared realm once it has been initialized.
 */

public final class RealmInitCallback implements OsSharedRealm.InitializationCallback {

    public final RealmTransaction callback;
    public final BaseRealm config;

    public RealmInitCallback(BaseRealm config,
                             RealmTransaction callback) {
        this.config=config;
        this.callback = callback;
    }

    @Override
    public final void onInit(OsSharedRealm sharedRealm) {
        // A new Realm wraps the initialized shared realm and is passed straight to the
        // transaction. The stored config is not used here.
        Realm realm = new Realm(sharedRealm);
        callback.execute(realm);
    }
}
