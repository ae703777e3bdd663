/*
 * Lets a dialog fragment choose, through bottomSheetDialog(), between a bottom sheet and a plain
 * AppCompat dialog, and routes the back key from either into one overridable hook. Both dialogs
 * call the fragment's onBackPressed() and then their own default back handling, and they do so
 * only while the fragment is cancelable. setupDialog then applies the fragment style through the
 * support window-feature call.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrimex.cyvabex.fix.FixDialogFragment;

public class CustomAppCompatDialogFragment extends FixDialogFragment {

    /**
     * Hook that runs on a back press before the dialog's own handling. It is never called while
     * the fragment is not cancelable.
     */
    public void onBackPressed() {
        // default no op
    }

    /**
     * Whether a bottom sheet dialog is created instead of a plain AppCompat dialog.
     * @return default false
     */
    public boolean bottomSheetDialog() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (bottomSheetDialog()) {
            return new BottomSheetDialog(getContext(), getTheme()) {
                @Override
                public void onBackPressed() {
                    // When the fragment is not cancelable the key is swallowed: neither the hook
                    // nor the dialog's default runs, so the sheet stays open.
                    if (CustomAppCompatDialogFragment.this.isCancelable()) {
                        CustomAppCompatDialogFragment.this.onBackPressed();
                        super.onBackPressed();
                    }
                }
            };
        }
        return new AppCompatDialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (CustomAppCompatDialogFragment.this.isCancelable()) {
                    CustomAppCompatDialogFragment.this.onBackPressed();
                    super.onBackPressed();
                }
            }
        };
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // BottomSheetDialog extends AppCompatDialog, so both dialogs built above take this branch.
        // STYLE_NORMAL matches no case and changes nothing.
        if (dialog instanceof AppCompatDialog) {
            // AppCompatDialog needs the support API to drop its title
            AppCompatDialog acd = (AppCompatDialog) dialog;
            switch (style) {
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // fall through...
                case STYLE_NO_FRAME:
                case STYLE_NO_TITLE:
                    acd.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
