package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/** Continuation that holds the suspend state of {@link ResidentVadManager#closeChain}. */
public final class StateMachineContinuation extends ContinuationImpl {
  public final ResidentVadManager stateMachine;
  public int label;
  public Object data;
  public Object result;
  public Object first;
  public Object second;
  public int index;
  public long offset;
  public List<?> items;
  public ResidentVadManager manager;

  public StateMachineContinuation(ResidentVadManager stateMachine, Continuation completion) {
    super(completion);
    this.stateMachine = stateMachine;
  }

  @Override
  public Object invokeSuspend(@NonNull Object result) {
    this.result = result;
    // Marks the call as a resumption of the state machine.
    label |= Integer.MIN_VALUE;
    return stateMachine.closeChain(this);
  }
}
