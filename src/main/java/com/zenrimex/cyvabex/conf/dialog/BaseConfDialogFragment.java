/*
 * Resolves the conference that a bottom-sheet dialog shows. Subclasses read confInfo after
 * onCreate, which takes the manager's current copy by id and falls back to the parcelled one
 * passed under "conf_info".
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.manager.ConfManager;

import java.util.Objects;

public abstract class BaseConfDialogFragment extends BaseDialogFragment {

    public ConfInfo confInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfInfo confInfo = requireArguments().getParcelable("conf_info");
        ConfManager confManager = ConfManager.getInstance();
        // Throws if the "conf_info" argument is missing, before the id lookup needs it.
        Objects.requireNonNull(confInfo);
        // Prefer the manager's current copy of the conference over the passed snapshot
        if ((this.confInfo = confManager.getConfInfo(confInfo.getId())) == null) {
            this.confInfo = confInfo;
        }
    }

    @Override
    public boolean isBottomSheetDialog() {
        return true;
    }

}
