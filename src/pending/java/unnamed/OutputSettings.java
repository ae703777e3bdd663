/*
 * Mutable serialization options (charset, escape mode, markup syntax, indentation, pretty
 * printing) with defaults set in the constructor, plus a clone that re-resolves charset and escape
 * mode for the copy.
 */
package unnamed;

import java.nio.charset.Charset;

public final class OutputSettings implements Cloneable {
    public final int indentAmount;
    public final int maxDepth;
    public DocumentParser parser;
    public Charset charset;
    public final ThreadLocal encoderCache;
    public MarkupFormat syntax;
    public EntityEscapeMode escapeMode;
    public boolean prettyPrint;


    public OutputSettings() {
        this.escapeMode = EntityEscapeMode.base;
        this.charset = CharsetUtils.DEFAULT_CHARSET;
        this.encoderCache = new ThreadLocal();
        this.prettyPrint = true;
        this.indentAmount = 1;
        this.maxDepth = 30;
        this.syntax = MarkupFormat.html;
    }

    @Override
    public OutputSettings clone() {
        OutputSettings clone;
        try {
            clone = (OutputSettings)super.clone();
        } catch (CloneNotSupportedException e) {
            // The clone failure goes to throwRuntime; null is returned only if that call comes
            // back.
            DispatchAdapter2.throwRuntime(e);
            return null;
        }

        // super.clone is shallow, so parser, syntax and encoderCache stay shared; charset and
        // escape mode are looked up again by name for the copy.
        String charsetName = charset.name();
        clone.charset = Charset.forName(charsetName);
        clone.escapeMode = EntityEscapeMode.valueOf(escapeMode.name());
        return clone;
    }
}
