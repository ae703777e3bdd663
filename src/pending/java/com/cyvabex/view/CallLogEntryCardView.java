/*
 * Card that lists call log records as inflated rows separated by thin divider views, inside a
 * content layout from one of two layouts depending on whether it is shown in a dialog. bindEntries
 * rebuilds all rows from a list, formatting time, duration, type icon and tint through
 * CallLogFormatter. refreshTheme later re-applies the theme background and icon tint to the rows
 * already present. The click listener must be set before bindEntries, because rows are only wired
 * to it while binding.
 */
package com.cyvabex.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogRecord;
import com.zenrimex.cyvabex.db.Database;
import com.cyvabex.ui.ThemeUtils;

import io.realm.Realm;

import java.util.ArrayList;

public class CallLogEntryCardView extends CardView {

    private OnClickListener itemClickListener;
    /**
     * Only the second constructor sets this, and it sets it before inflation reads it.
     */
    private boolean inDialog;

    private LinearLayout contentLayout;

    public CallLogEntryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inDialog is still false here, so cards created from XML always use the regular layout.
        inflateLayout();
    }

    public CallLogEntryCardView(Context context, boolean inDialog) {
        super(context);
        this.inDialog = inDialog;
        inflateLayout();
    }

    public void inflateLayout() {
        int layout = inDialog ? com.cyvabex.R.layout.log_entry_card_view_in_dialog : com.cyvabex.R.layout.log_entry_card_view;
        // Inflating with this card as root attaches the layout to it, so the returned view is the
        // card and the lookup searches its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(layout, this);
        contentLayout = (LinearLayout) rootView.findViewById(com.cyvabex.R.id.content_area_linear_layout);
    }

    public void setItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    public void bindEntries(boolean group, ArrayList<CallLogRecord> logs) {
        // Old rows and separators are cleared first, so a null list leaves the card empty.
        contentLayout.removeAllViews();
        if (logs == null) {
            return;
        }
        // This Realm instance serves the dialog time formatter and is closed after the loop.
        Realm realm = Database.getRealm();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        int logCount = logs.size();
        for (int i = 0; i < logCount; i++) {
            CallLogRecord log = logs.get(i);
            // Records failing isValid get no row, but i still counts them, so tags set below are
            // positions in logs.
            if (!log.isValid()) {
                continue;
            }
            // With attachToRoot false the row only takes layout params from the card; it is added
            // to contentLayout explicitly further down.
            View itemView = mInflater.inflate(com.cyvabex.R.layout.log_entry_card_item, this, false);
            View groupInfo = itemView.findViewById(com.cyvabex.R.id.group_info);

            itemView.setBackgroundDrawable(ThemeUtils.getItemBackground());
            // Without a listener, rows are made non-clickable and the group info keeps the
            // visibility its layout defines.
            if (itemClickListener != null) {
                if (group) {
                    groupInfo.setVisibility(View.VISIBLE);
                    groupInfo.setBackgroundDrawable(ThemeUtils.getItemBackground());
                    // The tag is the index into logs, for example 2 for the third record, which
                    // lets the listener find the group.
                    groupInfo.setTag(i);
                    groupInfo.setOnClickListener(itemClickListener);
                } else {
                    groupInfo.setVisibility(View.GONE);
                }
                if (!group) {
                    // Outside group mode the row itself carries its record for the listener.
                    itemView.setTag(log);
                }
                itemView.setOnClickListener(itemClickListener);
            } else {
                itemView.setClickable(false);
            }

            TextView logTimeView = (TextView) itemView.findViewById(com.cyvabex.R.id.log_time);
            if (inDialog) {
                logTimeView.setText(CallLogFormatter.formatDialogTime(realm, log));
                logTimeView.setTextColor(0xff000000);
            } else {
                logTimeView.setText(CallLogFormatter.formatTime(log.getTime()));
                logTimeView.setTextColor(CallLogFormatter.getTimeColor(log));
            }
            String durationText = null;
            int logDetailImage;
            int imgTintColor;
            if (group) {
                // In group mode, a record with status 2 and a positive count shows the
                // not-connected text in place of a duration. Every other case falls back to
                // getDurationText below.
                if (log.getStatus() == 2 && log.getCount() > 0) {
                    durationText = getResources().getString(com.cyvabex.R.string.Not_connected_call);
                }
                logDetailImage = CallLogFormatter.getGroupTypeIcon(log);
                imgTintColor = CallLogFormatter.getGroupTypeColor(log);
            } else {
                logDetailImage = CallLogFormatter.getTypeIcon(log);
                // Single-entry icons take the theme color, the same tint refreshTheme applies to
                // each row.
                imgTintColor = ThemeUtils.getThemeColor();
            }
            if (TextUtils.isEmpty(durationText)) {
                durationText = CallLogFormatter.getDurationText(log);
            }
            ((TextView) itemView.findViewById(com.cyvabex.R.id.log_duration)).setText(durationText);
            ImageView logType = (ImageView) itemView.findViewById(com.cyvabex.R.id.log_type);
            logType.setImageResource(logDetailImage);
            logType.setColorFilter(imgTintColor);
            contentLayout.addView(itemView);
            // Separators go only between rows. For example, three records give row, separator,
            // row, separator, row.
            if (i < logCount - 1) {
                contentLayout.addView(createSeparator());
            }
        }
        realm.close();
    }

    public void refreshTheme() {
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = contentLayout.getChildAt(i);
            // Separators are plain views; only item rows are view groups
            if (child instanceof ViewGroup) {
                child.setBackgroundDrawable(ThemeUtils.getItemBackground());
                ImageView logType = (ImageView) child.findViewById(com.cyvabex.R.id.log_type);
                logType.setColorFilter(ThemeUtils.getThemeColor());
            }
        }
    }

    private View createSeparator() {
        View separator = new View(getContext());
        Resources r = getResources();
        separator.setBackgroundColor(r.getColor(com.cyvabex.R.color.login_divider_color));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, r.getDimensionPixelSize(com.cyvabex.R.dimen.expanding_entry_card_item_separator_height));
        // Height and left margin come from dimension resources, so the divider is indented on the
        // left and spans the rest of the width.
        lp.leftMargin = r.getDimensionPixelSize(com.cyvabex.R.dimen.expanding_entry_card_item_margin_left);
        separator.setLayoutParams(lp);
        return separator;
    }
}
