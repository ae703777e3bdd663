/*
 * Bottom-sheet callback that dismisses its dialog when the sheet reports state 4; the mode field
 * is switched on but leads to the same result.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissCallback extends BottomSheetCallbackBase {

    public final int mode;
    public final Dialog dialog;

    public DialogDismissCallback(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    private final void onSheetExpanded(View view) {
    }

    private final void onSheetHidden(View view) {
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        // Either path dismisses on state 4 and ignores every other state.
        Dialog dialog = this.dialog;
        switch (this.mode) {
            default: {
                if (newState != 4) return;
                dialog.dismiss();
                return;
            }
            case 0: 
        }
        if (newState != 4) return;
        dialog.dismiss();
    }

    @Override
    public final void onViewReady(View view) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: 
        }
    }
}
