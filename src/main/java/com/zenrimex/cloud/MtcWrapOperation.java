package com.zenrimex.cloud;

/**
 * An engine operation MtcEngine waits on: it claims the notifications its deal() accepts and, once
 * finished, hands on the notify it built from them.
 */
public abstract class MtcWrapOperation {

    /**
     * Set once the operation has everything it waits for; notify is then the result to pass on.
     */
    public boolean finish;
    public JCNotify notify;

    /** Whether the notification (its cookie, name and JSON) belongs to this operation. */
    public abstract boolean deal(int cookie, String name, String info);
}
