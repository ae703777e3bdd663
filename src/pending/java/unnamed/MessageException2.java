/*
 * Exception type that passes its message unchanged to its superclass constructor.
 */
package unnamed;

public final class MessageException2 extends dramerex.p6 {

    public MessageException2(String reason) {
        super(reason);
    }
}
