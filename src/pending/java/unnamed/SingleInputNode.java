/*
 * Node that reads context input 0 as a Slot, fails on null, and emits the Emitter's conversion of
 * it.
 */
package unnamed;

public final class SingleInputNode extends NodeBase {
   public static final SingleInputNode DEFAULT = new SingleInputNode(0, 1, 1);

   @Override
   public final void apply(ExecContext context, EventSink input, Emitter outputs, Scope scope, Options meta) {
      Slot value = (Slot)context.getInput(0);
      value.getClass();
      outputs.emit(outputs.convert(value));
   }

   public SingleInputNode(int i, int i1, int i2) {
      super(i, i1, i2);
   }
}
