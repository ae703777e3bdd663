/*
 * Kind of a tag value, chosen by typeOf from its runtime class; only String, Boolean, Long and
 * Double map to a kind.
 */
package unnamed;

public enum TagValueType {
    BOOLEAN,
    STRING,
    LONG,
    DOUBLE;

    public static TagValueType typeOf(Object tagValue) {
        if (tagValue instanceof String) {
            return STRING;
        } else if (tagValue instanceof Boolean) {
            return BOOLEAN;
        } else if (tagValue instanceof Long) {
            return LONG;
        } else if (tagValue instanceof Double) {
            return DOUBLE;
        } else {
            // Any other class fails an assertion, and a null value throws NullPointerException at
            // getClass before the message is built.
            CaseDispatcher.throwAssertion("invalid tag type: " + tagValue.getClass());
            return null;
        }
    }
}
