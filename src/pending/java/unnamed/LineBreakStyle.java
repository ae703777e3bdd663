/*
 * Immutable formatting style made of a newline string, an indent string and a wrapping flag, with
 * a plain and an indented preset. The constructor checks both strings before any field is stored.
 */
package unnamed;

public final class LineBreakStyle {
    public final String indent, newline;
    public final boolean wrapping;
    public static final LineBreakStyle PLAIN = new LineBreakStyle("", "", false);
    /**
     * Arguments go newline first and then indent, which is the reverse of the field declaration
     * order, so this preset uses one line feed and two spaces.
     */
    public static final LineBreakStyle INDENTED = new LineBreakStyle("\n", "  ", true);

    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public LineBreakStyle(String newline, String indent, boolean wrapping) {
        // Empty strings pass both checks. If fail returns instead of throwing, throw null raises a
        // NullPointerException, so no instance is ever built with bad characters.
        if (!newline.matches("[\r\n]*")) {
            ErrorUtils.fail("Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        }
        if (!indent.matches("[ \t]*")) {
            ErrorUtils.fail("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.wrapping = wrapping;
    }
}
