/*
 * Final exception that only passes its message to BaseMessageException.
 */
package unnamed;

public final class MessageException extends BaseMessageException {

    public MessageException(String str) {
        super(str);
    }
}
