package unnamed;

import io.reactivex.Observable;
import android.view.View;

import java.util.concurrent.TimeUnit;

public abstract class ViewClickThrottle {
    public final int variant;

    public ViewClickThrottle() {
        variant = 2;
    }

    public static Observable clicksThrottled(View view) {
        // Emits clicks passing the view condition, keeping only the first within each 500 ms
        // window.
        return new ViewEventSource(view, 15)
            .filter(new ViewCondition(view, 23))
            .throttleFirst(500L, TimeUnit.MILLISECONDS);
    }

    @Override
    public String toString() {
        switch (variant) {
            case 2:
                // Variant is always 2, so toString assumes this instance is a WrappedValueHolder
                // and fails with ClassCastException otherwise.
                return ((WrappedValueHolder) this).value.toString();
            default:
                return super.toString();
        }
    }
}
