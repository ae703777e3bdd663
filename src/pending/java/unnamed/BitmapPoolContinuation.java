/*
 * Holds the suspended state of a BitmapPool.request call. Resuming stores the result, sets the
 * sign bit of label and re-enters request with this frame.
 */
package unnamed;

public final class BitmapPoolContinuation extends CoroutineFrame {

    public String tag;
    public Object result;
    public int label;
    public final BitmapPool owner;

    public BitmapPoolContinuation(BitmapPool owner, CoroutineFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.request(null, null, this);
    }
}
