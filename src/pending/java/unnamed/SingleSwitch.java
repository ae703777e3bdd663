/*
 * Subscribes the wrapped source with an observer chosen by kind: ForwardingObserver for 0, and
 * IndexedObserver with index 2 otherwise.
 */
package unnamed;

public final class SingleSwitch extends s48 {

  public final DeferredSingle source;
  public final int kind;

  public SingleSwitch(DeferredSingle source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final void H(z88 s) {
    switch(kind) {
    case 0:
      source.c(new ForwardingObserver(s));
      break;
    // Any nonzero kind takes this branch, negatives included.
    default:
      source.c(new IndexedObserver(s, 2));
    }
  }
}
