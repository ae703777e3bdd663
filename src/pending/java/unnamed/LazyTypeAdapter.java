/*
 * Read and write share one cached delegate. The first call that needs it asks the context for a
 * delegate adapter for this factory and type token, then stores it in a volatile field for later
 * calls on any thread. Two threads making their first call at the same moment may each do the
 * lookup, and the last store is the one kept.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Adapter that can skip reading or writing; otherwise it resolves its delegate on first use.
 */
public final class LazyTypeAdapter
extends ValueAdapter {
    public volatile ValueAdapter delegate;
    public final ExclusionFactory factory;
    public final boolean skipDeserialize;
    public final boolean skipSerialize;
    public final JsonContext context;
    public final TypeToken typeToken;

    public LazyTypeAdapter(ExclusionFactory factory, boolean skipDeserialize, boolean skipSerialize,
            JsonContext context, TypeToken typeToken) {
        this.factory = factory;
        this.skipDeserialize = skipDeserialize;
        this.skipSerialize = skipSerialize;
        this.context = context;
        this.typeToken = typeToken;
    }

    @Override
    public final Object read(JsonSource reader) {
        // Even when skipping, the reader consumes the value, so the stream stays positioned at the
        // next token.
        if (skipDeserialize) {
            reader.skipValue();
            return null;
        }
        // Copying the volatile field into a local reads it once, so the null check and the call
        // use the same adapter.
        ValueAdapter delegate = this.delegate;
        if (delegate == null) {
            delegate = context.getDelegateAdapter(factory, typeToken);
            this.delegate = delegate;
        }
        return delegate.read(reader);
    }

    @Override
    public final void write(JsonSink writer, Object value) {
        // A skipped value is written as JSON null rather than left out.
        if (skipSerialize) {
            writer.nullValue();
            return;
        }
        ValueAdapter delegate = this.delegate;
        if (delegate == null) {
            delegate = context.getDelegateAdapter(factory, typeToken);
            this.delegate = delegate;
        }
        delegate.write(writer, value);
    }
}
