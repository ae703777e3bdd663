package com.zenrimex.cyvabex.rx.lifecycle;

/** The lifecycle events of an RxAppCompatActivity. */
public enum ActivityEvent {
    /**
     * Binding after DESTROY throws. Every other event maps to an event that ends the stream.
     */
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
