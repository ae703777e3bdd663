/*
 * Reads and writes URL values as JSON strings; read turns both a JSON null and the literal string
 * "null" into a null URL.
 */
package unnamed;

import java.net.URL;

public class UrlTypeAdapter extends JsonTypeAdapter {

    @Override
    public final Object read(JsonReader reader) {
        try {
            // A JSON null token is consumed with nextNull so that the reader moves past it.
            if (reader.peek() != JsonToken.NULL) {
                String nextString = reader.nextString();
                if (nextString.equals("null")) {
                    return null;
                }
                // A malformed string makes the URL constructor throw MalformedURLException, which
                // the catch rethrows unchecked.
                return new URL(nextString);
            }
            reader.nextNull();
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        URL url = (URL) obj;
        // A null URL passes null to value; otherwise its external form is written.
        jsonWriter.value(url == null ? null : url.toExternalForm());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
