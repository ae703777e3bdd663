/*
 * Kotlin function object bound to one IMProgressView. Kind 0 reports whether the view's url equals
 * the url in a ProgressUrlState. Any other kind syncs the view's visibility to the visible flag of
 * a ProgressVisibilityState.
 */
package unnamed;

import com.zenrimex.cyvabex.im.view.IMProgressView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ProgressViewCallback
implements Function1 {
    public final int kind;
    public final IMProgressView view;

    public ProgressViewCallback(IMProgressView iMProgressView, int n) {
        this.kind = n;
        this.view = iMProgressView;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        IMProgressView iMProgressView = this.view;
        switch (n) {
            default: {
                ProgressVisibilityState state = (ProgressVisibilityState)object;
                n = IMProgressView.DEFAULT_FLAG;
                boolean bl = state.visible;
                // The view counts as shown only when its visibility is 0 (VISIBLE). Example: an
                // INVISIBLE view (4) with visible true gives false against true, so the view is
                // set to 0.
                n = iMProgressView.getVisibility();
                boolean bl2 = true;
                if (!(n == 0)) {
                    bl2 = false;
                }
                // Visibility is written only when it differs, avoiding redundant layout passes;
                // hidden uses 8 (GONE), shown 0.
                if (bl2 != bl) {
                    int n2 = true ^ bl ? 8 : 0;
                    iMProgressView.setVisibility(n2);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                ProgressUrlState state = (ProgressUrlState)object;
                n = IMProgressView.DEFAULT_FLAG;
                // Null-safe equality, so two null urls also match; the result is boxed as a
                // Boolean.
                return Intrinsics.areEqual((Object)iMProgressView.url, (Object)state.url);
            }
        }
    }
}
