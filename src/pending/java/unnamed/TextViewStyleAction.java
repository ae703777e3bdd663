/*
 * Native ad layout renderer that styles the call-to-action TextView; the variant from the
 * constructor picks the style branch.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public final class TextViewStyleAction extends LayoutNativeAdRender {
    public final int variant;

    public TextViewStyleAction(NativeAdAdapter adPresenter, Context context, int layoutId, int variant) {
        super(adPresenter, context, layoutId);
        this.variant = variant;
    }

    @Override
    public final void applyCtaStyle(TextView view) {
        // Variant 0 and every other variant apply the same primary-fill background.
        switch (variant) {
            case 0:
                CardBackgrounds.applyPrimaryFillBackground(view);
                break;
            default:
                CardBackgrounds.applyPrimaryFillBackground(view);
        }
    }
}
