/*
 * Looks up message info for a class and reports whether a class is supported.
 */
package unnamed;

public interface MessageInfoSource {
    MessageInfoData getMessageInfo(Class var1);

    boolean isSupported(Class var1);
}
