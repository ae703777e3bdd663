package unnamed;

/**
 * A CDATA section; {@link #toString()} wraps its text in {@code <![CDATA[} and {@code ]]>}.
 */
public final class CDataNode extends StringToken {
    @Override
    public final String toString() {
        var html = new StringBuilder("<![CDATA[");
        return StringUtils.appendAndBuild(text, "]]>", html);
    }
}
