package com.zenrimex.cyvabex.rx.lifecycle;

/** The lifecycle events of an RxFragment. */
public enum FragmentEvent {
    /**
     * Binding after DETACH throws. Every other event maps to an ending event.
     */
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
