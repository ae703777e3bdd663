/*
 * Suspension state for CoroutineOwner.execute. It keeps the resumed result, a state label and
 * working fields between suspensions, and re-enters execute with itself when resumed.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationState extends ContinuationImpl {

  public Object result;

  public int label;

  public CoroutineOwner receiver;

  public AudioConversionException collector;

  public long index;

  public final CoroutineOwner owner;

  public ContinuationState(CoroutineOwner owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label before re-entering execute, which marks the call as a resume of
    // this continuation rather than a fresh start.
    this.label |= Integer.MIN_VALUE;
    return owner.execute(null, this);
  }
}
