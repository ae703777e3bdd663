/*
 * Runnable that lays out an end card's primary and secondary views, with every input captured at
 * construction. Mode 1 shows the primary view and passes both views to InnerSecondEndCardView.b at
 * 49. Any other mode hides the primary view and passes only the secondary view, using percent
 * capped at 100.
 */
package unnamed;

import android.view.View;

import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

public final class EndCardAnimationTask implements Runnable {
    public final int spacing;
    public final int mode;
    public final int percent;
    public final InnerSecondEndCardView cardView;
    public final View primaryView;
    public final View secondaryView;

    public EndCardAnimationTask(InnerSecondEndCardView cardView, int mode, View primaryView, int spacing, View secondaryView, int percent) {
        this.cardView = cardView;
        this.mode = mode;
        this.primaryView = primaryView;
        this.spacing = spacing;
        this.secondaryView = secondaryView;
        this.percent = percent;
    }

    @Override
    public final void run() {
        int spacing = this.spacing;
        View secondary = this.secondaryView;
        if (this.mode == 1) {
            // 8 and 0 are View.GONE and View.VISIBLE, and the visibility is changed only when it
            // differs.
            if (this.primaryView.getVisibility() == 8) {
                this.primaryView.setVisibility(0);
            }

            InnerSecondEndCardView.b(this.primaryView, spacing, 49.0F, -1, -1);
            InnerSecondEndCardView.b(secondary, spacing, 49.0F, 14, 11);
        } else {
            if (this.primaryView.getVisibility() == 0) {
                this.primaryView.setVisibility(8);
            }

            // For example, a percent of 130 passes 100, and a percent of 40 passes 40.
            InnerSecondEndCardView.b(secondary, spacing, Math.min(this.percent, 100), 11, 14);
        }
    }
}
