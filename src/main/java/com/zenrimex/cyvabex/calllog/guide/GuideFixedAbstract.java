/*
 * Describes one fixed guide entry: its title, summary and button labels read through a Context,
 * the action run on a fragment when its button is clicked, a message id and a type string.
 */
package com.zenrimex.cyvabex.calllog.guide;

import android.content.Context;

import com.zenrimex.cyvabex.base.JTSupportFragment;

public abstract class GuideFixedAbstract {
    public abstract String getTitleText(Context context);

    public abstract String getSummaryText(Context context);

    public abstract String getButtonText(Context context);

    public abstract void doButtonClicked(JTSupportFragment fragment);

    public abstract int getMsgId();

    public abstract String getType();
}
