/*
 * JSON type adapter that reads UUIDs from strings and writes them back as strings, with null
 * handled on both sides.
 */
package unnamed;

import java.util.UUID;

public class UuidTypeAdapter extends BaseTypeAdapter {
    @Override
    public final Object read(JsonInput in) {
        StringBuilder sb;
        // A JSON null is consumed and read as a null UUID, which matches write emitting null for a
        // null value.
        if (in.peek() == JsonTokenKind.NULL) {
            in.nextNull();
            return null;
        }

        String value = in.nextString();
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ex) {
            sb = new StringBuilder();
            sb.append("Failed parsing '").append(value).append("' as UUID; at path ").append(in.getPath());
            throw new JsonParsingException(sb.toString(), ex);
        }
    }

    @Override
    public final void write(JsonOutput out, Object value) {
        // A non-null value that is not a UUID fails this cast with ClassCastException.
        out.value(value == null ? null : ((UUID)value).toString());
    }
}
