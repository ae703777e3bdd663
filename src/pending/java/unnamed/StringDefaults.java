/*
 * Shared entry metadata that pairs two STRING wire types, each with an empty string.
 */
package unnamed;

public abstract class StringDefaults {
  public static final EntryMetadata DEFAULT_STRING_FIELD =
      new EntryMetadata(WireFieldType.STRING, "", WireFieldType.STRING, "");
}
