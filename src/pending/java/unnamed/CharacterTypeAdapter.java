/*
 * JSON type adapter that maps a string of exactly one character to a Character and back, with JSON
 * null read and written as null.
 */
package unnamed;

public class CharacterTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String lang = jsonReader.nextString();
        // Both "" and "ab" fail here; the message names the value and the reader's previous path.
        if (lang.length() != 1) {
            throw new JsonSyntaxException("Expecting character, got: " + lang + "; at " + jsonReader.getPreviousPath());
        }
        return Character.valueOf(lang.charAt(0));
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        Character ch2 = (Character) obj;
        jsonWriter.value(ch2 == null ? null : String.valueOf(ch2));
    }
}
