/*
 * WebView value callback whose type index picks the handling. Types 0 and 2 take a Void success
 * value, while type 1 and every other type take a Throwable, which is wrapped in a CodedException
 * with code 6 and a prerender failure message.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class PrerenderCallback implements ValueCallback {
    public final int type;

    public PrerenderCallback(int i) {
        this.type = i;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        switch (this.type) {
            case 0:
                Void value = (Void) obj;
                throw null;
            case 1:
                Throwable error = (Throwable) obj;
                new CodedException(6, "Prerender operation failed", error);
                throw null;
            case 2:
                Void value2 = (Void) obj;
                throw null;
            default:
                Throwable error2 = (Throwable) obj;
                new CodedException(6, "Prerender operation failed", error2);
                throw null;
        }
    }
}
