/*
 * Abstract data-binding holder that keeps references to five text views of one layout. A subclass
 * supplies the views through the constructor, and callers read them from the final public fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextHolder extends ViewDataBinding {
    public final TextView dateText;
    public final TextView detailText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView titleText;

    public AbstractTextHolder(BindingComponent bindingComponent, View rootView, TextView dateText,
                              TextView detailText,
                              TextView priceText,
                              TextView statusText,
                              TextView titleText
    ) {
        // The zero passed to ViewDataBinding is its count of local field dependencies, so this
        // binding observes no observable fields of its own.
        super(bindingComponent, rootView, 0);

        this.dateText = dateText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.titleText = titleText;

    }


}
