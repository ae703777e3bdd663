package com.zenrimex.cyvabex.im.view;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.rx.RxBus;

import java.util.List;

import unnamed.CallLogItem;
import unnamed.ChildClickListener;

/**
 * One reacting person's name in a reaction chip (R8 had merged it into unnamed.LinkSpan): body lost,
 * written from its site in ChatReactFlexboxLayout.bindGroup. A tap reports that person's reaction
 * the way a tap on the chip reports the group's first, outside selection mode only.
 */
public final class ReactNameSpan extends ClickableSpan {

    public final ChatReactFlexboxLayout layout;
    public final List group;
    public final int index;

    public ReactNameSpan(ChatReactFlexboxLayout layout, List group, int index) {
        this.layout = layout;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        ChildClickListener clickHandler = layout.childClickListener;
        // The cast needs the layout's click listener to be a CallLogViewHolder; any other listener
        // throws ClassCastException. In selection mode taps are ignored.
        if (clickHandler != null && !((CallLogViewHolder) clickHandler).selectionMode) {
            // Posts the index-th reaction of the group, not the first.
            RxBus.getInstance().post(new CallLogItem(widget, (CallLog) group.get(index)));
        }
    }
}
