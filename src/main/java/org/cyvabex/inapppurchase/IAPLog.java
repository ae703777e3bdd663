/*
 * Logging hook with one debug method taking a tag and a message.
 */
package org.cyvabex.inapppurchase;

public interface IAPLog {
    void d(String tag, String msg);
}
