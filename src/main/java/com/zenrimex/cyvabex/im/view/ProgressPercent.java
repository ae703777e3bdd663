package com.zenrimex.cyvabex.im.view;

import unnamed.ProgressUrlState;

/** A key's load progress in percent, 0 to 100 (IMPercentView's wheel and IMImageMaskView's mask follow it). */
public final class ProgressPercent extends ProgressUrlState {
    public final int percent;

    /**
     * percent is stored as given; nothing here clamps it to 0 to 100.
     */
    public ProgressPercent(String url, int percent) {
        super(url);
        this.percent = percent;
    }
}
