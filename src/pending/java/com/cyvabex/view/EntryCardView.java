/*
 * Shows a list of text entries as rows inside a card, one inflated row per entry. The container is
 * inflated while the card is constructed. setEntries then rebuilds every row, using whichever
 * click listeners were set before that call, with each row carrying its entry's tag.
 */
package com.cyvabex.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.ui.Theme;

import java.util.List;

/**
 * Multiline clickable contents card based on Material Design Card View
 */
public class EntryCardView extends android.support.v7.widget.CardView {

    public EntryCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Each call discards all earlier rows, and an empty list leaves the card empty. Listeners are
     * read only here, so set them first: rows built earlier keep their old listeners.
     */
    public void setEntries(final List<Entry> entries) {
        container.removeAllViews();
        for (Entry entry : entries) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.entry_card_view_item, null, false);
            // Together these branches attach each listener that is non-null. With neither set, the
            // row is made non-clickable.
            if (itemClickListener != null && itemLongClickListener != null) {
                item.setOnClickListener(itemClickListener);
                item.setOnLongClickListener(itemLongClickListener);
            } else if (itemLongClickListener != null) {
                item.setOnLongClickListener(itemLongClickListener);
            } else if (itemClickListener != null) {
                item.setOnClickListener(itemClickListener);
            } else {
                item.setClickable(false);
            }
            LinearLayout contents = container;
            item.setBackgroundDrawable(Theme.itemBackground());
            TextView primary = (TextView) item.findViewById(R.id.text_primary);
            primary.setText(entry.text);
            // Rows are freshly inflated, so non-highlighted rows need no color reset.
            if (entry.highlighted) {
                primary.setTextColor(Theme.highlightColor());
            }
            // Every row shares the same listener instances, so the tag is what tells rows apart.
            item.setTag(entry.tag);
            contents.addView(item);
        }
    }

    private OnClickListener itemClickListener;
    private OnLongClickListener itemLongClickListener;
    /**
     * This initializer runs after the CardView constructor returns, so getContext() is available.
     * The entry_card_view layout is attached to this card.
     */
    private LinearLayout container =
            (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.entry_card_view, this)
                    .findViewById(R.id.entry_container);

    public static final class Entry {
        public Entry(String text, String tag) {
            this.text = text;
            this.tag = tag;
            // Entries start unhighlighted; set the public field before passing them to setEntries.
            this.highlighted = false;
        }
        public String text;
        public String tag;
        public boolean highlighted;
    }
}
