package unnamed;

import com.cyvabex.R;
import android.content.DialogInterface;
import android.view.View;

import com.zenrimex.cyvabex.dialog.JTFixViewPage2BottomSheetBehavior;

import java.util.Objects;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BaseBottomSheetFragment host;
    public final BottomSheetDialogHost dialog;

    public BottomSheetShowListener(BaseBottomSheetFragment host, BottomSheetDialogHost dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialogHost sheetDialog = this.dialog;
        View bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        View touchOutside = sheetDialog.findViewById(R.id.touch_outside);
        Objects.requireNonNull(touchOutside);
        BaseBottomSheetFragment baseBottomSheetFragment = this.host;
        touchOutside.setOnTouchListener(new MultiTouchListener(baseBottomSheetFragment, 0));
        CoordinatorParams layoutParams = (CoordinatorParams) bottomSheet.getLayoutParams();
        layoutParams.setBehavior(new JTFixViewPage2BottomSheetBehavior<>(sheetDialog, baseBottomSheetFragment.viewPager));
        bottomSheet.setLayoutParams(layoutParams);
    }
}
