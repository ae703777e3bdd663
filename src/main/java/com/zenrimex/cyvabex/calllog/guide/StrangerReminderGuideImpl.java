/*
 * Supplies the stranger-reminder guide, whose title, message and button labels come from string
 * resources and whose button opens the privacy settings screen from the given fragment.
 */
package com.zenrimex.cyvabex.calllog.guide;

import android.content.Context;

import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavHostSupportFragment;
import com.cyvabex.R;

public class StrangerReminderGuideImpl extends GuideFixedAbstract {
    public String getTitleText(Context context) {
        return context.getString(R.string.Tips);
    }

    public String getSummaryText(Context context) {
        return context.getString(R.string.Stranger_dialog_message);
    }

    public String getButtonText(Context context) {
        return context.getString(R.string.block_strangers_text);
    }

    public void doButtonClicked(JTSupportFragment fragment) {
        // A new privacy screen instance is created for each click.
        fragment.start(new PrivacyNavHostSupportFragment());
    }

    public int getMsgId() {
        // Fixed message id of one below the largest int value.
        return Integer.MAX_VALUE - 1;
    }

    public String getType() {
        // Constant tag naming this kind of guide.
        return "StrangerReminder";
    }
}
