/*
 * Function0 whose invoke builds one of two values from a ZoomController, chosen by the index given
 * at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0 {
    public final int index;
    public final ZoomController holder;

    public LazyInitializer(ZoomController zoomController, int i) {
        this.index = i;
        this.holder = zoomController;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Index 0 gives an f8c from 1.0F and the holder's minZoom and maxZoom; every other
                // index builds an ur7 from defaultZoom's value.
                return new f8c(1.0F, this.holder.minZoom, this.holder.maxZoom);
            default:
                return new ur7((f8c) this.holder.defaultZoom.getValue());
        }
    }
}
