/*
 * Chooses what to build from the selector fixed at construction, drawing its input from the same
 * Lazy2 source. Selector 0 wraps an ExecutorService in a Scheduler2, 1 yields the Bluetooth
 * connect permission group, and any other value wraps a Cropper in a CropperHolder.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class SwitchProvider implements InstanceProvider {
    public final int selector;
    public final Lazy2 source;

    public SwitchProvider(Lazy2 source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object get() {
        int selector = this.selector;
        Lazy2 source = this.source;
        switch (selector) {
            case 0:
                final ExecutorService executor = (ExecutorService) source.get();
                LazyValue lazy = LazyConstants.firstLazy;
                return new Scheduler2(executor);
            case 1:
                // Bluetooth connect permission is only requested from API 31 on
                int sdk = Build.VERSION.SDK_INT;
                int x = Integer.valueOf(sdk);
                int t = ((Integer) source.get()).intValue();
                // The lower of the device SDK level and the source's integer decides: with SDK 33
                // and a source value of 30, the minimum is 30, which is below 31, so an empty
                // array is returned.
                x = Math.min(x, t);
                if (x < 31) {
                    return new String[0][];
                }
                String x0 = "android.permission.BLUETOOTH_CONNECT";
                String x1 = x0;
                String[] str = new String[1];
                str[0] = x1;
                String[][] result = {str};
                return  result;
            default:
                Cropper cropper = (Cropper) source.get();
                return new CropperHolder(cropper);
        }
    }
}
