/*
 * Output whose process ignores all its inputs and only emits 0 to the writer; DEFAULT is one
 * shared instance built with 0, 0, 3.
 */
package unnamed;

public final class SilentOutput extends BaseOutput {

   public static final SilentOutput DEFAULT = new SilentOutput(0, 0, 3);

   @Override
   public final void process(CursorState2 query, EventSink input,
                       ByteWriter writer, Context2 params,
                       Options opts) {
      writer.emit(0);
   }

   public SilentOutput(int first, int second, int third) {
      super(first, second, third);
   }
}
