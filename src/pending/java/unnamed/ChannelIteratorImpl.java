/*
 * Iterates over the receive side of a Channel2. hasNext2 claims the next receive cell and stores
 * what it finds in state, which holds either an element or a closed marker; next then hands that
 * value back and resets state to NO_RECEIVE_RESULT. Callers must call hasNext2 before each next.
 * When a cell has nothing ready, hasNext2 registers this object as the cell's waiter with a
 * cancellable continuation, and the continuation field lets onItemSelected reach that pending
 * wait. Cells are addressed by a shared counter that is split into a segment id and an index
 * within the segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChannelIteratorImpl implements ItemActionListener {
    public final Channel2 channel;
    /**
     * Set while hasNext2 is waiting on a cell, and nulled once that wait is resumed with an
     * element or a close.
     */
    public SuspendedContinuation continuation;
    /**
     * Holds the last received element, NO_RECEIVE_RESULT when nothing is buffered, or
     * CHANNEL_CLOSED after the channel was seen closed.
     */
    public Object state;

    public ChannelIteratorImpl(Channel2 channel) {
        this.channel = channel;
        this.state = ChannelSymbols.NO_RECEIVE_RESULT;
    }

    /**
     * Forwards the cell's segment and index to the pending continuation's invokeOnCancellation, so
     * cancelling a suspended hasNext2 can act on the cell it waits in. It does nothing when no
     * wait is pending.
     */
    @Override
    public void onItemSelected(SegmentBase segment, int index) {
        SuspendedContinuation cont = this.continuation;
        if(cont != null) {
            cont.invokeOnCancellation(segment, index);
        }

    }

    // 有元素可取时返回 true，通道关闭且无异常时返回 false
    public Object hasNext2(CoroutineContinuation continuation) {
        try {
            Object state = this.state;
            boolean hasElement = true;
            // A new cell is claimed only when no element is buffered. An element stored by an
            // earlier hasNext2 call is reported again without consuming another cell.
            if(state == ChannelSymbols.NO_RECEIVE_RESULT || state == ChannelSymbols.CHANNEL_CLOSED) {
                AtomicReferenceFieldUpdater receiveSegStarter = Channel2.receiveSegment;
                Channel2 channel = this.channel;
                // Starts from the channel's current receive segment, and each attempt may move
                // forward from it.
                ReceiveSegment receiveSeg = (ReceiveSegment)receiveSegStarter.get(channel);
                while(true) {
                    // For a closed channel, a close cause is thrown; without one, hasNext2 returns
                    // false. In both cases state records the close, so a later next throws.
                    if(channel.isClosedForReceive()) {
                        this.state = ChannelSymbols.CHANNEL_CLOSED;
                        Throwable closeCause = channel.getCloseCause();
                        if(closeCause != null) {
                            int recoverStackTraces = StackTraceRecovery.RECOVER_STACK_TRACES;
                            throw closeCause;
                        }
                        hasElement = false;
                        break;
                    }

                    // Claims a unique cell index. For example, if SEGMENT_SIZE were 32, r = 70
                    // would give segment 2 and cell 6.
                    long r = Channel2.receivers.getAndIncrement(channel);
                    long segId = r / ChannelSymbols.SEGMENT_SIZE;
                    int i = (int)(r % ChannelSymbols.SEGMENT_SIZE);
                    ReceiveSegment seg;
                    if(receiveSeg.id != segId) {
                        // When findSegmentReceive returns null, the loop retries with a freshly
                        // claimed index.
                        seg = channel.findSegmentReceive(segId, receiveSeg);
                        if(seg == null) {
                            continue;
                        }
                    } else {
                        seg = receiveSeg;
                    }

                    // The first attempt passes no waiter, so the cell yields an element, FAILED,
                    // or SUSPEND_NO_WAITER when the caller would have to wait.
                    Object result1 = channel.updateCellReceive(seg, i, r, null);
                    if(result1 == ChannelSymbols.SUSPEND) {
                        Logger4.fail("unreachable");
                        return null;  // 未传入 waiter 时不会得到 SUSPEND
                    } else if(result1 == ChannelSymbols.FAILED) {
                        // cleanPrev is called only when a sender has already claimed this index.
                        // Either way, the loop continues from this segment with a new index.
                        if(r < channel.getSendersCounter()) {
                            seg.cleanPrev();
                        }

                        receiveSeg = seg;
                    } else if(result1 == ChannelSymbols.SUSPEND_NO_WAITER) {
                        Channel2 channel2 = this.channel;
                        // Nothing is ready, so a cancellable continuation is made from the
                        // caller's continuation, which lets hasNext2 suspend.
                        SuspendedContinuation cont = ContinuationFactory.getOrCreateCancellable(ContinuationIntercepted.intercepted(continuation));

                        try {
                            // Stored before the second attempt so that onItemSelected, which runs
                            // when this iterator is parked in a cell, can reach it.
                            this.continuation = cont;
                            // Retries the same cell, now passing this iterator as the waiter. A
                            // SUSPEND result means the iterator is parked in that cell.
                            Object result2 = channel2.updateCellReceive(seg, i, r, this);
                            Function1 onUndeliver = channel2.onUndeliveredElement;
                            if(result2 == ChannelSymbols.SUSPEND) {
                                this.onItemSelected(seg, i);
                            } else {
                                Boolean hasNextResult;
                                PurchaseDialogCallback cancellationHandler = null;
                                if(result2 == ChannelSymbols.FAILED) {
                                    if(r < channel2.getSendersCounter()) {
                                        seg.cleanPrev();
                                    }

                                    // This retry loop mirrors the outer one, but it always passes
                                    // this iterator as the waiter and completes cont instead of
                                    // returning a value.
                                    ReceiveSegment retrySeg = (ReceiveSegment)Channel2.receiveSegment.get(channel2);

                                    while(true) {
                                        if(channel2.isClosedForReceive()) {
                                            SuspendedContinuation closedCont = this.continuation;
                                            this.continuation = null;
                                            this.state = ChannelSymbols.CHANNEL_CLOSED;
                                            Throwable closeCause = channel.getCloseCause();
                                            if(closeCause == null) {
                                                // The suspended caller is resumed with false for a
                                                // normal close, or with a ResultFailure carrying the
                                                // close cause.
                                                closedCont.resumeWith(Boolean.FALSE);
                                            } else {
                                                closedCont.resumeWith(new ResultFailure(closeCause));
                                            }
                                            break;
                                        }

                                        long retryIndex = Channel2.receivers.getAndIncrement(channel2);
                                        long retrySegId = retryIndex / ChannelSymbols.SEGMENT_SIZE;
                                        int retryCell = (int)(retryIndex % ChannelSymbols.SEGMENT_SIZE);
                                        if(retrySeg.id != retrySegId) {
                                            ReceiveSegment foundSeg = channel2.findSegmentReceive(retrySegId, retrySeg);
                                            if(foundSeg == null) {
                                                continue;
                                            }

                                            retrySeg = foundSeg;
                                        }

                                        Object retryResult = channel2.updateCellReceive(retrySeg, retryCell, retryIndex, this);
                                        if(retryResult == ChannelSymbols.SUSPEND) {
                                            this.onItemSelected(retrySeg, retryCell);
                                            break;
                                        }

                                        if(retryResult == ChannelSymbols.FAILED) {
                                            if(retryIndex < channel2.getSendersCounter()) {
                                                retrySeg.cleanPrev();
                                            }
                                            continue;
                                        }

                                        if(retryResult == ChannelSymbols.SUSPEND_NO_WAITER) {
                                            // Once a waiter is supplied, SUSPEND_NO_WAITER is not
                                            // an expected answer, so it is rejected as an illegal
                                            // state.
                                            throw new IllegalStateException("unexpected");
                                        }

                                        retrySeg.cleanPrev();
                                        this.state = retryResult;
                                        this.continuation = null;  // 挂起完成，需要设置为null
                                        hasNextResult = Boolean.TRUE;
                                        // When the channel has an onUndeliveredElement function,
                                        // the resume is given a PurchaseDialogCallback built from
                                        // that function and the received element.
                                        if(onUndeliver != null) {
                                            cancellationHandler = new PurchaseDialogCallback(0, onUndeliver, retryResult);
                                        }

                                        cont.resume(hasNextResult, cancellationHandler);
                                        break;
                                    }
                                } else {
                                    seg.cleanPrev();
                                    this.state = result2;
                                    this.continuation = null;  // 挂起完成，需要设置为null
                                    hasNextResult = Boolean.TRUE;
                                    if(onUndeliver != null) {
                                        cancellationHandler = new PurchaseDialogCallback(0, onUndeliver, result2);  // 协程取消
                                    }

                                    cont.resume(hasNextResult, cancellationHandler);
                                }
                            }
                        } catch(Throwable error) {
                            // If anything fails after the continuation is created, it is released
                            // before the error propagates.
                            cont.releaseClaimed();
                            throw error;
                        }

                        // The return value comes from cont.getResult rather than hasElement, which
                        // covers both the already-resumed case and the still-waiting case.
                        Object result = cont.getResult();
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        return result;
                    } else {
                        // An element arrived, so it is stored in state and true is returned.
                        seg.cleanPrev();
                        this.state = result1;
                        break;
                    }
                }
            }
            // hasElement stays true when an element was already buffered before this call.
            return hasElement;
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the value stored by hasNext2 and resets state, so the following call must go through
     * hasNext2 again. A CHANNEL_CLOSED state throws the channel's receive exception instead.
     */
    public Object next() {
        try {
            Object state = this.state;
            ContextKey noResult = ChannelSymbols.NO_RECEIVE_RESULT;
            if(state != noResult) {
                this.state = noResult;
                if(state == ChannelSymbols.CHANNEL_CLOSED) {
                    Throwable receiveException = this.channel.getReceiveException();
                    int recoverStackTraces = StackTraceRecovery.RECOVER_STACK_TRACES;
                    throw receiveException;
                }
                return state;
            }
            // Reached when next is called with nothing stored, meaning no successful hasNext2 came
            // before it.
            Logger4.fail("`hasNext()` has not been invoked");
            return null;
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it, by casting to the unchecked type
     * parameter. The declared return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
