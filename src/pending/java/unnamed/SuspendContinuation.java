/*
 * Holds the resume point and saved locals of a suspending DoodleVideoRecorder.resume call, and
 * re-enters that method through invokeSuspend when the coroutine continues.
 */
package unnamed;

import java.io.IOException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation state for the suspending {@code DoodleVideoRecorder.resume} call.
 */
public final class SuspendContinuation extends ContinuationImpl {
  public int label = 0;
  public final DoodleVideoRecorder owner;
  public Object result;
  public Combiner job;
  public int index;
  public long offset;
  public int count;

  public SuspendContinuation(DoodleVideoRecorder owner, Continuation uCont) {
    super(uCont);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= 0x80000000;
    try {
      return owner.resume(null, null, this);
    } catch (Exception e) {
      throw SuspendContinuation.<RuntimeException>rethrow(e);
    }
  }

  /**
   * Casting to the generic T lets a checked exception leave invokeSuspend unwrapped, though
   * invokeSuspend declares no checked exceptions.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
