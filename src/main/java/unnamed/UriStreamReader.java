/*
 * Holds a content Uri together with the Application, stored as its Context, for later stream
 * access; close releases nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import java.io.Closeable;

public final class UriStreamReader implements Closeable {
    public final Uri uri;
    public final Context context;


    public UriStreamReader(Application application, Uri uri) {
        this.uri = uri;
        this.context = application;
    }

    @Override
    public final void close() {
    }
}
