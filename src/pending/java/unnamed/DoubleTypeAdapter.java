/*
 * Reads and writes a nullable JSON number as a double: a JSON null maps to a Java null in both
 * directions, and any Number is widened to double on output.
 */
package unnamed;

public class DoubleTypeAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonInput jsonReader) {
        if (jsonReader.peek() == JsonTokenType.NULL) {
            jsonReader.nextNull();
            return null;
        }
        double average = jsonReader.nextDouble();
        return average;
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value((double) number.doubleValue());
    }
}
