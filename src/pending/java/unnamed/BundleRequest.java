/*
 * Immutable request holding a context, a key, an argument bundle and a request code; as a
 * SizedSource it reports the request code as its size.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class BundleRequest extends SizedSource {

    public final Context context;
    public final String key;
    public final String tag;
    public final Bundle args;
    public final int requestCode;

    public BundleRequest(Context context, String key, Bundle args, Bundle bundle, int requestCode) {
        if (key == null) {
            // throw null raises NullPointerException, so a request can never hold a null key.
            throw null;
        }
        this.context = context;
        this.key = key;
        this.tag = "";
        this.args = args;
        this.requestCode = requestCode;
    }

    @Override
    public final int getSize() {
        return requestCode;
    }
}
