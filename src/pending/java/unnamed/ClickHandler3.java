/*
 * Click listener for a second end-card view that passes each click to the interaction handler held
 * in the view's field f. The action is picked by the kind fixed at construction: 0 reports an icon
 * click, 2 a title click, 3 a button click, and 1 or any other value closes. Every path does
 * nothing when the handler is null at click time.
 */
package unnamed;

import android.view.View;

import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

public final class ClickHandler3 implements View.OnClickListener {
    /**
     * Read on every click rather than resolved once, so one listener class can serve each
     * clickable area of the card.
     */
    public final int kind;
    public final InnerSecondEndCardView view;

    public ClickHandler3(InnerSecondEndCardView innerSecondEndCardView, int i) {
        this.kind = i;
        this.view = innerSecondEndCardView;
    }

    /**
     * The handler is fetched from the view on each click, so a handler set or cleared after this
     * listener was attached is still honoured.
     */
    private void onIconClick(View view) {
        InteractionHandler handler = this.view.f;
        if (handler != null) {
            handler.onAreaClicked("icon");
        }
    }

    private void onTitleClick(View view) {
        InteractionHandler handler = this.view.f;
        if (handler != null) {
            handler.onAreaClicked("title");
        }
    }

    private void onButtonClick(View view) {
        InteractionHandler handler = this.view.f;
        if (handler != null) {
            handler.onAreaClicked("button");
        }
    }

    private void onCloseClick(View view) {
        InteractionHandler handler = this.view.f;
        if (handler != null) {
            handler.onClose();
        }
    }

    @Override
    public final void onClick(View view) {
        // Values outside 0 to 3 fall through to the same close action as kind 1 instead of being
        // ignored.
        switch (this.kind) {
            case 0:
                onIconClick(view);
                return;
            case 1:
                onCloseClick(view);
                return;
            case 2:
                onTitleClick(view);
                return;
            case 3:
                onButtonClick(view);
                return;
            default:
                onCloseClick(view);
                return;
        }
    }
}
