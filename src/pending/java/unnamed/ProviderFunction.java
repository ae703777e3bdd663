/*
 * Takes one element from the channel with tryReceive, unwraps it with ValueResult.unwrapValue and
 * returns it. Mode 0 casts the result to MouseWheelScrollDelta and any other mode casts it to
 * DragDelta, so a mismatched element throws ClassCastException.
 */
package unnamed;

public final class ProviderFunction implements ValueProvider {
    public final int mode;
    public final EventChannel channel;

    public ProviderFunction(EventChannel channel, int mode) {
        this.mode = mode;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                MouseWheelScrollDelta deltaValue = (MouseWheelScrollDelta) ValueResult.unwrapValue(this.channel.tryReceive());
                return deltaValue;
            default:
                DragDelta dragDelta = (DragDelta)ValueResult.unwrapValue(this.channel.tryReceive());
                return dragDelta;
        }
    }


}
