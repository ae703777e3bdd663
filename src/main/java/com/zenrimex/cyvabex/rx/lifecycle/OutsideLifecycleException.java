package com.zenrimex.cyvabex.rx.lifecycle;

/** bindToLifecycle was called after the lifecycle had ended. */
public final class OutsideLifecycleException extends IllegalStateException {
    /**
     * Thrown inside the stream, so it reaches the bound stream as an error.
     */
    public OutsideLifecycleException(String detailMessage) {
        super(detailMessage);
    }
}
