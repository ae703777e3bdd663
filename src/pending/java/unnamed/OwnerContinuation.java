/*
 * Continuation object for OwnerService.execute: it holds the step label, the last resumed value,
 * and the keyset and sessionKey kept across suspension. Resuming it re-enters execute with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class OwnerContinuation extends ContinuationImpl {
    public int label;
    public final OwnerService owner;
    public Object result;
    public BatchQueryDelegate keyset;
    public CaptureRequestParams sessionKey;

    public OwnerContinuation(OwnerService owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return OwnerService.execute(this.owner, null, null, this);
    }
}
