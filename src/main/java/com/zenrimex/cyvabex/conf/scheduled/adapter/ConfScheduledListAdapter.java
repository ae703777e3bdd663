/*
 * Binds a sectioned list of scheduled conferences, where header rows show the section's header
 * text and item rows show one ConfScheduledLog. Each item row's itemType picks its corner
 * rounding, side-bar drawable and outer margins, so consecutive rows can form one card. The row
 * text joins a short locale time, or a start-end range for immediate conferences, with the
 * formatted conference number. The action button's visibility, label and click routing come from
 * the log's deleted and in-conference flags.
 */
package com.zenrimex.cyvabex.conf.scheduled.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcThemeColor;
import com.zenrimex.cyvabex.conf.scheduled.bean.ConfScheduleBean;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.utils.DensityUtils;

import unnamed.CardBackgrounds;
import com.cyvabex.R;

public class ConfScheduledListAdapter extends BaseSectionQuickAdapter<ConfScheduleBean, BaseViewHolder> {
    public ConfScheduledListAdapter() {
        // The first layout is the item row and the second the section header; passing null starts
        // the adapter with no data until rows are supplied.
        super(R.layout.item_conf_scheduled_list_adapter, R.layout.item_conf_scheduled_list_adapter_2, null);
    }

    @Override
    public final void convertHead(BaseViewHolder helper, ConfScheduleBean item) {
        helper.setText(R.id.convert_head, item.header);
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfScheduleBean item) {
        // The section entity wraps the log in its t field; header entities reach convertHead
        // instead.
        ConfScheduledLog log = item.t;

        int itemType = log.itemType;
        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_radius);
        Drawable background;
        int backgroundResId;
        // Margins start at zero and are always written back because row views are recycled; a
        // middle row bound into a view last used as a single row would otherwise keep that row's
        // 8dp and 9dp margins.
        int topMargin = 0;
        int bottomMargin = 0;
        // Only types 0 and 1 get a top margin and only type 0 and the final branch get a bottom
        // margin, so a run such as 1, 2, 2, 3 sits flush inside and spaced only at its ends.
        if (itemType == 0) {
            // Rounded on all four corners
            background = MtcThemeColor.getConfFillRoundBackground(mContext, radius);
            backgroundResId = R.drawable.bg_conf_side_bar_single;
            topMargin = DensityUtils.dpToPx(8);
            bottomMargin = DensityUtils.dpToPx(9);
        } else if (itemType == 1) {
            background = MtcThemeColor.getConfFillRoundBackground(mContext, radius, radius, 0, 0);
            backgroundResId = R.drawable.bg_conf_side_bar_top;
            topMargin = DensityUtils.dpToPx(8);
        } else if (itemType == 2) {
            // No rounded corners
            background = MtcThemeColor.getConfFillRoundBackground(mContext, 0);
            backgroundResId = R.drawable.bg_conf_side_bar_middle;
        } else {
            background = MtcThemeColor.getConfFillRoundBackground(mContext, 0, 0, radius, radius);
            backgroundResId = R.drawable.bg_conf_side_bar_bottom;
            bottomMargin = DensityUtils.dpToPx(8);
        }
        helper.setBackgroundRes(R.id.conf_side_bar, backgroundResId);
        ViewGroup root = helper.getView(R.id.conf_item_root);
        root.setBackground(background);
        // The cast assumes the parent layout gives conf_item_root margin layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        lp.topMargin = topMargin;
        lp.bottomMargin = bottomMargin;
        root.setLayoutParams(lp);
        View view = helper.getView(R.id.conf_action_button);
        CardBackgrounds.applyRoundedRippleWithStroke(view, 0.0F, 0, 3);

        long time = log.getStartTime();
        String timeStr = DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getCurrentLocale()).format(time);
        // For example, start 10:00 with duration 30 gives end 10:00 + 1,800,000 ms, so the text
        // becomes "10:00-10:30" in a 24-hour locale; non-immediate rows show only the start.
        if (log.isImmediate()) {
            long duration = TimeUnit.MINUTES.toMillis(log.getDuration());
            long millis = time + duration;
            String endTime = DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getCurrentLocale()).format(millis);
            timeStr = timeStr + "-" + endTime;
        }
        String confId = log.getConfNumber();
        timeStr = timeStr + " " + ConfNumberFormatUtils.format(confId);
        // The button's setGone visibility is driven by !isDeleted, and addOnClickListener routes
        // its taps to the adapter's child-click listener.
        helper.setText(R.id.conf_title_view, log.realmGet$title())
                .setGone(R.id.conf_action_button, !log.isDeleted())
                .setText(R.id.conf_action_button, mContext.getString(log.isInConf() ? R.string.conf_scheduled_list_adapter_2 : R.string.conf_scheduled_list_adapter))
                .setText(R.id.duration_label_view, timeStr)
                .addOnClickListener(R.id.conf_action_button);
    }
}
