package com.cyvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The settings screens' plain row: a preference whose summary text and title colour the screen may
 * change (the speech-to-text row shows its count and greys its title).
 */
public class CustomGeneralPreference extends Preference {
    /**
     * Null keeps the layout's title colour; once set, no setter clears it back to null.
     */
    private Integer titleColor;
    private boolean dotShown;
    /** The row's icon as the screen sets it (then calls notifyChanged()); null keeps the preference's own. */
    public Drawable iconDrawable;
    /** The icon view's padding in px, set with iconDrawable; negative leaves the layout's padding. */
    public int iconPadding = -1;

    /**
     * The account page's row state (AccountNavFragment): an icon at the row's end (a drawable, or a
     * resource when endIconDrawable is null), its margin, the summary's colour and gravity, the row's
     * place in its group and whether it is highlighted. Members written from their sites.
     */
    public Drawable endIconDrawable;
    /**
     * 0 means no end icon resource.
     */
    public int endIconRes;
    /**
     * -1 keeps the layout's drawable padding.
     */
    public int endMargin = -1;
    public Integer summaryColor;
    /**
     * -1 keeps the summary's own gravity; any other value is passed to setGravity.
     */
    public int summaryGravity = -1;
    public int groupPosition;
    public boolean highlighted;

    public CustomGeneralPreference(Context context) {
        super(context);
    }

    public CustomGeneralPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGeneralPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The drawable is cleared because onBindViewHolder prefers endIconDrawable over the resource.
     */
    public void setEndIconRes(int res) {
        endIconRes = res;
        endIconDrawable = null;
        notifyChanged();
    }

    public void setEndMargin(int margin) {
        endMargin = margin;
        notifyChanged();
    }

    public void setSummaryColor(int color) {
        summaryColor = color;
        notifyChanged();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyChanged();
    }

    public void setSummaryText(CharSequence summary) {
        // setSummary notifies the change itself.
        setSummary(summary);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        notifyChanged();
    }

    /** Shows or hides the "new" dot beside the title (new ringtones on the ringtone rows). */
    public void showDot(boolean show) {
        // Only a real change triggers the rebind.
        if (dotShown != show) {
            dotShown = show;
            notifyChanged();
        }
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // findViewById returns null when the layout has no such view; each instanceof check below
        // covers that.
        View icon = holder.findViewById(android.R.id.icon);
        if (iconDrawable != null && icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(iconDrawable);
            icon.setVisibility(View.VISIBLE);
            if (icon.getParent() instanceof View) {
                // The icon frame is hidden by the preference when it has no icon of its own.
                ((View) icon.getParent()).setVisibility(View.VISIBLE);
            }
            if (iconPadding >= 0) {
                icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            }
        }
        // The selected state lets a state-list background show the highlight.
        holder.itemView.setSelected(highlighted);
        if (holder.findViewById(android.R.id.summary) instanceof TextView) {
            TextView summary = (TextView) holder.findViewById(android.R.id.summary);
            if (summaryColor != null) {
                summary.setTextColor(summaryColor);
            }
            if (summaryGravity >= 0) {
                summary.setGravity(summaryGravity);
            }
            // A drawable wins over a resource. AppCompatResources also loads vector drawables on
            // older platform versions.
            Drawable end = endIconDrawable != null ? endIconDrawable
                    : endIconRes != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), endIconRes) : null;
            // This is set on every bind, null included, so a recycled row view loses another row's
            // end icon.
            summary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, end, null);
            if (endMargin >= 0) {
                summary.setCompoundDrawablePadding(endMargin);
            }
        }
        if (!(holder.findViewById(android.R.id.title) instanceof TextView)) {
            return;
        }
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (titleColor != null) {
            title.setTextColor(titleColor);
        }
        Drawable dot = null;
        if (dotShown) {
            // The dot is 8dp and the gap 6dp; at density 2.0 that is 16px and 12px.
            int size = Math.round(8 * title.getResources().getDisplayMetrics().density);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.RED);
            circle.setSize(size, size);
            dot = circle;
        }
        title.setCompoundDrawablePadding(Math.round(6 * title.getResources().getDisplayMetrics().density));
        // A null dot clears one left on a recycled row view.
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dot, null);
    }
}
