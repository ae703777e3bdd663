/*
 * Reads JSON nulls, booleans and other scalar tokens as Java strings or null, and writes values
 * back as JSON strings.
 */
package unnamed;

public class LenientStringAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) {
        var token = reader.peek();
        if (token == JsonToken.NULL) {
            // The null token has to be consumed before returning, or the reader would stay stuck
            // on it.
            reader.nextNull();
            return null;
        } else if (token == JsonToken.BOOLEAN) {
            // A boolean token becomes the text true or false instead of failing.
            return Boolean.toString(reader.nextBoolean());
        } else {
            return reader.nextString();
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        out.value((String)value);
    }
}
