/*
 * Handler that reacts to message code 1 by checking an availability result for the application
 * context. When the check reports a user-recoverable code, it passes that result on through the
 * availability object. Any other message code is only logged as a warning. It runs on the calling
 * thread's looper, or on the main looper if that thread has none.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class MainLooperHandler extends MtcHandler {
    public final Context appContext;
    public final com.google.android.gms.common.a availability;

    public MainLooperHandler(com.google.android.gms.common.a availability, Context context) {
        this.availability = availability;
        // Looper.myLooper() is null on threads that never prepared a looper. In that case messages
        // go to the main thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 11);
        // Keeps the application context rather than the context that was passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            // The capacity is the number of digits in what plus 39, which is the length of the
            // fixed text, so the builder does not need to grow.
            StringBuilder sb = new StringBuilder(String.valueOf(what).length() + 39);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int hostedApkLibraryVersionCode = com.google.android.gms.common.b.a;
        com.google.android.gms.common.a availability = this.availability;
        Context context = this.appContext;
        // The code comes from the stored context and the library version constant.
        int version = availability.d(context, hostedApkLibraryVersionCode);
        // The availability object's h is called only when isUserRecoverableError accepts that
        // code. Otherwise nothing further happens.
        if (com.google.android.gms.common.c.isUserRecoverableError(version)) {
            availability.h(context, version, availability.b(context, version, "n", 0));
        }
    }
}
