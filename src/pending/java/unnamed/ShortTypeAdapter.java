/*
 * Reads and writes JSON numbers as Short values, and maps JSON null to Java null in both
 * directions.
 */
package unnamed;

public class ShortTypeAdapter extends JsonValueAdapter {

    public ShortTypeAdapter() {
        super();
    }

    @Override
    public final Object read(JsonInputReader in) {
        if (in.peek() == JsonInputToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            int intValue = in.nextInt();
            short value = (short) intValue;
            // The accepted range is -32768 to 65535; above 32767 the cast wraps, so 40000 is
            // returned as -25536.
            if (intValue > 65535 || intValue < -32768) {
                throw new JsonFormatException("Lossy conversion from " + intValue + " to short; at path " + in.getPath());
            }
            return value;
        } catch (NumberFormatException e) {
            throw new JsonFormatException(e);
        }
    }

    @Override
    public final void write(JsonOutputWriter jsonWriter, Object o) {
        Number number = (Number) o;
        if (null == number) {
            jsonWriter.nullValue();
            return;
        }
        // shortValue narrows any Number to a short, which can change large values.
        jsonWriter.value(number.shortValue());
    }
}
