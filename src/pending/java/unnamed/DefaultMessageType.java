/*
 * A singleton element type whose messages are new FocusPropertiesNode objects. equals is identity
 * and hashCode a fixed constant, which fits the single instance. validate only casts its argument,
 * so anything but a FocusPropertiesNode throws ClassCastException.
 */
package unnamed;

final class DefaultMessageType extends BaseElement {
    public static final DefaultMessageType INSTANCE;

    static {
        INSTANCE = new DefaultMessageType();
    }

    private DefaultMessageType() {
    }

    @Override
    public final CursorState createMessage() {
        return new FocusPropertiesNode();
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this;
    }

    @Override
    public final int hashCode() {
        return -659549572;
    }

    @Override
    public final void validate(final CursorState cursorState) {
        final FocusPropertiesNode focusPropertiesNode = (FocusPropertiesNode)cursorState;
    }
}
