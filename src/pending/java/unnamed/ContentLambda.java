package unnamed;

import kotlin.Unit;

/**
 * Re-invokes the content screen with the captured arguments; the incoming int is read and then
 * discarded.
 */
public final class ContentLambda extends AbstractLambda implements Combiner {
   public final ContentState state;
   public final Combiner content;
   public final int changed;

   public ContentLambda(ContentState state, Combiner content, int changed) {
      super(2);
      this.state = state;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      ComposerRef composer = (ComposerRef)first;
      ((Number)second).intValue();
      // Forces the lowest bit of the changed flags on before recomputing them.
      int changedFlags = ChangedFlags.update(this.changed | 1);
      ContentScreen.render(this.state, this.content, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
