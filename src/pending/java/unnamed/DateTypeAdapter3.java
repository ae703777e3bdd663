/*
 * Converts java.sql.Date values to and from JSON strings in the pattern "MMM d, yyyy". FACTORY
 * hands out an adapter only when the requested raw type is exactly java.sql.Date and returns null
 * otherwise, so other factories get a chance. One SimpleDateFormat is shared by reads and writes,
 * and because that class is not thread-safe, both paths lock on the adapter.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class DateTypeAdapter3 extends JsonTypeAdapter {
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override
        public final JsonTypeAdapter create(JsonMapper mapper, TypeToken typeToken) {
            if (typeToken.rawType == Date.class) {
                return new DateTypeAdapter3(0);
            }
            return null;
        }
    };
    /**
     * Built with the default locale, so month abbreviations are parsed and written in the device's
     * language.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private DateTypeAdapter3() {
    }

    public DateTypeAdapter3(int i) {
        this();
    }

    @Override
    public final Object read(JsonInput jsonReader) {
        // A JSON null token is consumed and becomes a Java null instead of reaching the parser.
        if (jsonReader.peek() == JsonTokenType.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        synchronized (this) {
            // The time zone is saved before parsing and restored in the finally block, so whatever
            // state the parse leaves on the shared format does not carry over to later calls.
            TimeZone timeZone = this.format.getTimeZone();
            try {
                try {
                    return new Date(this.format.parse(nextString).getTime());
                } catch (ParseException e) {
                    // Unparseable text becomes a JsonFormatException that names both the input
                    // string and the reader path.
                    throw new JsonFormatException("Failed parsing '" + nextString + "' as SQL Date; at path " + jsonReader.getPath(), e);
                }
            } finally {
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) {
        String format;
        Date date = (Date) obj;
        // A null date is written as JSON null.
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        synchronized (this) {
            format = this.format.format(date);
        }
        jsonWriter.value(format);
    }
}
