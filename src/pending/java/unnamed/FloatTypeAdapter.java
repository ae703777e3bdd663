/*
 * Converts JSON numbers to and from Float. A JSON null maps to a null reference in both
 * directions.
 */
package unnamed;

public class FloatTypeAdapter extends TypeAdapter {
    @Override // unnamed.TypeAdapter
    public final Object read(JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Reads a double and then narrows it, so magnitudes beyond float range become infinity and
        // extra precision is dropped.
        return Float.valueOf((float) jsonReader.nextDouble());
    }

    @Override // unnamed.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        // Other Number types are narrowed before writing; for example, Integer 3 is written as
        // Float 3.0f.
        if (!(number instanceof Float)) {
            number = Float.valueOf(number.floatValue());
        }
        jsonWriter.value(number);
    }
}
