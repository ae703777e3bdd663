/*
 * getToken casts the held message to TokenMessage and returns its value.
 */
package unnamed;

public final class TokenHolder extends GeneratedMessageBuilder {
    public TokenHolder(jnf parent) {
        super(parent);
    }

    public final String getToken() {
        return ((TokenMessage)this.message).getValue();
    }
}
