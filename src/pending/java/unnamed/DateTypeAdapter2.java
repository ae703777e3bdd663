/*
 * Type adapter that either uses a tree-based serializer and a date deserializer, or falls back to
 * a delegate adapter built on first use. Reading takes the deserializer path when dateDeserializer
 * is set, and writing takes the serializer path when gson is set; each side falls back
 * independently. The delegate comes from adapterFactory with skipPastAdapter and typeToken and is
 * kept in cachedAdapter for all later calls.
 */
package unnamed;

import com.amazonaws.util.json.DateDeserializer;
import com.google.gson.reflect.TypeToken;

public final class DateTypeAdapter2 extends BaseTypeAdapter {
    public final Serializer gson;
    public final DateDeserializer dateDeserializer;
    public final AdapterFactory adapterFactory;
    public final TypeToken typeToken;
    public final SkipPastAdapter skipPastAdapter;
    public final boolean nullSafe;
    public final MultiStartUpFactory context = new MultiStartUpFactory(0);
    /**
     * Volatile, so a delegate stored by one thread is seen by the others; getDelegateAdapter, read
     * and write all share this cache.
     */
    public volatile TypeAdapter cachedAdapter;

    public DateTypeAdapter2(Serializer gson, DateDeserializer dateDeserializer,
        AdapterFactory adapterFactory, TypeToken typeToken, SkipPastAdapter skipPastAdapter, boolean nullSafe) {
        super();

        this.gson = gson;
        this.dateDeserializer = dateDeserializer;
        this.adapterFactory = adapterFactory;
        this.typeToken = typeToken;
        this.skipPastAdapter = skipPastAdapter;
        this.nullSafe = nullSafe;
    }

    @Override
    public final TypeAdapter getDelegateAdapter() {
        // With a serializer present, this adapter acts as its own delegate.
        if (this.gson != null) {
            return this;
        }

        TypeAdapter delegate = this.cachedAdapter;

        if (delegate == null) {
            delegate = this.adapterFactory.create(this.skipPastAdapter, this.typeToken);
            this.cachedAdapter = delegate;
        }
        return delegate;
    }

    @Override
    public final Object read(JsonReader reader) {
        Object object;

        if (this.dateDeserializer == null) {
            TypeAdapter delegate = this.cachedAdapter;

            if (delegate == null) {
                delegate = this.adapterFactory.create(this.skipPastAdapter, this.typeToken);
                this.cachedAdapter = delegate;
            }
            object = delegate.read(reader);
        } else {
            JsonElement element = JsonParsers.parse(reader);

            // With nullSafe, a JSON null reads as null without calling the deserializer; without
            // nullSafe, the JsonNull element is passed to the deserializer.
            if (this.nullSafe && element instanceof JsonNull) {
                object = null;
            } else {
                object = this.dateDeserializer.deserialize_2(element, this.typeToken.b, this.context);
            }
        }
        return object;
    }

    @Override
    public final void write(JsonWriter writer, Object object) {
        if (this.gson == null) {
            TypeAdapter delegate = this.cachedAdapter;

            if (delegate == null) {
                delegate = this.adapterFactory.create(this.skipPastAdapter, this.typeToken);
                this.cachedAdapter = delegate;
            }
            delegate.write(writer, object);
        } else {
            // Mirrors read: with nullSafe a null object is written as a JSON null; otherwise the
            // object becomes a tree that jsonElementFactory writes out.
            if (this.nullSafe && object == null) {
                writer.nullValue();
            } else {
                JsonElement element = this.gson.serialize(object, this.typeToken.b, this.context);

                JsonElementAdapter adapter = TypeAdapterRegistry.jsonElementFactory;
                adapter.getClass();
                adapter.write(element, writer);
            }
        }
    }
}
