/*
 * Hooks a bottom sheet dialog's show event so the host fragment controls outside taps and the
 * sheet gets a custom drag behavior. When the dialog appears, onShow looks up the sheet and
 * touch-outside views by their material-library ids. It routes outside touches to the host's
 * isCancelable and dismiss calls. It then replaces the sheet's CoordinatorLayout behavior with one
 * built from the dialog and the host's draggable flag.
 */
package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvabex.R;
import android.content.DialogInterface;
import android.view.View;

import com.zenrimex.cyvabex.dialog.JTFixViewPage2BottomSheetBehavior;

import java.util.Objects;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BaseBottomSheetFragment host;
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BaseBottomSheetFragment host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog sheetDialog = this.dialog;
        View bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        // Both views must exist once the dialog is shown; a missing id fails here with a
        // NullPointerException.
        Objects.requireNonNull(bottomSheet);
        View touchOutside = sheetDialog.findViewById(R.id.touch_outside);
        Objects.requireNonNull(touchOutside);
        BaseBottomSheetFragment baseBottomSheetFragment = this.host;
        // Every touch outside is consumed; the sheet is dismissed only when it is cancelable.
        touchOutside.setOnTouchListener((v, event) -> {
            if (baseBottomSheetFragment.isCancelable()) baseBottomSheetFragment.dismiss();
            return true;
        });
        // Setting the params back on the view triggers a new layout, so the parent picks up the
        // replacement behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        layoutParams.setBehavior(new JTFixViewPage2BottomSheetBehavior<>(sheetDialog, baseBottomSheetFragment.isDraggable()));
        bottomSheet.setLayoutParams(layoutParams);
    }
}
