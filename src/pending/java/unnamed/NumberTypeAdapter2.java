/*
 * Adapter that reads JSON nulls as null and writes numbers unquoted, using their toString text.
 */
package unnamed;

public class NumberTypeAdapter2 extends TypeAdapter
{
    @Override
    public final Object read(final JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return jsonReader.nextValue();
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) {
        final Number n = (Number)o;
        if (n == null) {
            jsonWriter.nullValue();
            return;
        }
        // Raw output skips quoting, so 3.5 is written as 3.5 rather than "3.5".
        jsonWriter.rawValue(n.toString());
    }
}
