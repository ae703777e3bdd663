/*
 * Callable whose call() runs one of three loading jobs, chosen by kind. Kind 0 loads a font for a
 * single FontQuery payload, and kind 1 loads a font for a list of queries, turning any failure
 * into result -3. Other kinds load a resource through a weakly held context. The four-argument
 * constructor always sets kind 2; the five-argument one takes kind directly, and its payload must
 * match the type that branch casts to.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ContextTask implements Callable {
    public final int kind;
    public final String key;
    public final Context context;
    public final Object payload;
    public final int code;

    /**
     * The weak reference is stored as the payload, which only the default branch of call() reads.
     */
    public ContextTask(WeakReference contextRef, Context context, int code, String key) {
        this.kind = 2;
        this.payload = contextRef;
        this.context = context;
        this.code = code;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The single query is wrapped in a one-element unmodifiable list so it goes
                // through the same loadFont call as kind 1; a null payload fails at
                // requireNonNull.
                Object[] items = {(FontQuery) this.payload};
                ArrayList list = new ArrayList<>(1);
                Object item = items[0];
                Objects.requireNonNull(item);
                list.add(item);
                return FontLoader.loadFont(this.key, this.context, Collections.unmodifiableList(list), this.code);
            }
            case 1: {
                FontResult result;
                try {
                    result = FontLoader.loadFont(this.key, this.context, (List) this.payload, this.code);
                } catch (Throwable th) {
                    // any failure is reported as result code -3
                    result = new FontResult(-3);
                }
                return result;
            }
            default: {
                // The weak reference may already be cleared by garbage collection, and in that
                // case the strongly held context is used instead.
                Context refContext = (Context) ((WeakReference) this.payload).get();
                return ResourceLoader.load(refContext != null ? refContext : this.context, this.code, this.key);
            }
        }
    }

    public ContextTask(String key, Context context, Object payload, int code, int kind) {
        this.kind = kind;
        this.key = key;
        this.context = context;
        this.payload = payload;
        this.code = code;
    }
}
