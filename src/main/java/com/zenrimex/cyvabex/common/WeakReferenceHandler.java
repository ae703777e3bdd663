package com.zenrimex.cyvabex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Generic Handler which only keeps a weak reference to an object.
 */
public abstract class WeakReferenceHandler<T> extends Handler {
    /**
     * The target is held weakly, so a queued or delayed message does not keep it alive; once it is
     * collected, messages are dropped.
     */
    public WeakReference<T> ref;

    public WeakReferenceHandler(T ref) {
        super();
        this.ref = new WeakReference<>(ref);
    }

    public WeakReferenceHandler(Looper looper, T ref) {
        super(looper);
        this.ref = new WeakReference<>(ref);
    }

    public T get() {
        return ref.get();
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs the base Handler first, so any Callback-free default handling still happens before
        // the subclass sees the message.
        super.handleMessage(msg);
        T theRef = get();
        if (theRef != null) {
            onHandleMessage(msg, theRef);
        }
    }

    /**
     * Override handleMessage. If weak ref object is still ok then call this instead,
     * otherwise ignore the message
     *
     * @param theRef non null referenced object
     */
    public abstract void onHandleMessage(Message msg, @NonNull T theRef);

}
