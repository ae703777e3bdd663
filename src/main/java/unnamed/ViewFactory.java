/*
 * Contract for supplying a view from a context, plus its layout resource id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createView(Context context);

    int getLayoutId();
}
