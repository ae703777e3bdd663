package com.zenrimex.cyvabex.daily;

import android.os.Bundle;

import com.zenrimex.cyvabex.base.BaseTabFragment;

public class BaseDailyFragment extends BaseTabFragment {

    static final int TYPE_DAILY_SELECTED = 0;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Returns false so the host handles back itself; subclasses return true when they consumed it.
     */
    public boolean back() {
        return false;
    }

    /**
     * Always builds the old daily fragment; the arguments bundle is passed through unchanged.
     */
    public static BaseDailyFragment newInstance(Bundle args) {
        return OldDailyFragment.getInstance(args);
    }

}
