/*
 * Change operation for movable content; the shared DEFAULT instance passes 0, 4 and 1 to the base
 * constructor.
 */
package unnamed;

public final class MovableContentHandler extends ChangeOperation {
   public static final MovableContentHandler DEFAULT = new MovableContentHandler(0, 4, 1);

   @Override
   public final void apply(CursorState2 args, EventSink applier, SlotTableWriter writer, RememberTracker tracker, OperationContext context) {
      // Object slots 0 to 3 hold the snapshot, composition and two content references; after
      // resolveState on the target reference, a compose error with a fixed message is reported.
      MovableContentRef toRef = (MovableContentRef)args.argAt(2);
      MovableContentRef fromRef = (MovableContentRef)args.argAt(3);
      CompositionHandle composition = (CompositionHandle)args.argAt(1);
      MovableContentSnapshot state = (MovableContentSnapshot)args.argAt(0);
      composition.resolveState(toRef);
      RuntimeErrors.composeError("Could not resolve state for movable content");
      Logger4.unreachable();
   }

   public MovableContentHandler(int intArgs, int objectArgs, int kind) {
      super(intArgs, objectArgs, kind);
   }
}
