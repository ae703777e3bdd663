package unnamed;

import io.reactivex.Observable;
import android.view.View;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public abstract class ViewClickThrottle {
    public final int variant;

    public ViewClickThrottle() {
        variant = 2;
    }

    public static Observable clicksThrottled(View view) {
        // Emits the view for each click, keeping only the first within each 500 ms window
        // (JTRxView.throttleClicks, inlined: R8's click source and its map to the view).
        return RxView.clicks(view)
            .map(click -> view)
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
