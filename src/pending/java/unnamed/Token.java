/*
 * String token that returns itself when asked for its base node.
 */
package unnamed;

public final class Token extends StringToken {
    public Token(String str) {
        super(str);
    }

    @Override // unnamed.StringToken
    public final TokenNode asBase() {
        return this;
    }
}
