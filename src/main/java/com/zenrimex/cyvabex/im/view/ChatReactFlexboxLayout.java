/*
 * Shows a chat message's reactions as one chip per distinct content, laid out by FlexboxLayout.
 * setCallLogs drops receipt logs, sorts the rest by timestamp and groups them by equal content. It
 * then rebinds existing chips in place, trims surplus ones and fills gaps from viewPool or by
 * inflating item_chat_react. Removed chips return to viewPool through onChildViewRemoved. An emoji
 * tap finds its group by the chip's child index in callLogGroups, so the children and that list
 * must stay index-aligned.
 */
package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenrimex.cyvabex.calllog.CallLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogUtils;
import unnamed.ChildClickListener;
import unnamed.CallLogItem;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.rx.RxBus;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RoundedBackgroundBinding;
import unnamed.ViewPool;
import com.cyvabex.R;

public final class ChatReactFlexboxLayout extends FlexboxLayout implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Holds chips taken out of this layout, so setCallLogs can rebind them instead of inflating
     * new ones.
     */
    public final ViewPool viewPool = new ViewPool();
    /**
     * Groups from the last setCallLogs call; entry i belongs to child i. Every group holds at
     * least one log, since a group is created with its first log.
     */
    public ArrayList callLogGroups;

    public ChildClickListener childClickListener;

    public ChatReactFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers itself so that every removed child, including those trimmed by
        // removeViewsInLayout, passes through onChildViewRemoved into the pool.
        setOnHierarchyChangeListener(this);
    }

    public final ChildClickListener getChildClickListener() {
        return this.childClickListener;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        viewPool.recycle(child);
    }

    public ChatReactFlexboxLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public ChatReactFlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final void setCallLogs(List<? extends CallLog> callLogs) {
        ArrayList callLogGroups = new ArrayList<>();
        if (callLogs != null) {
            ArrayList filtered = new ArrayList<>();
            for (CallLog callLog : callLogs) {
                if (!CallLogUtils.isReceiptType(callLog)) {
                    filtered.add(callLog);
                }
            }
            // Group the call logs, sorted by time (CallLogComparator#12, exists nowhere), by their
            // content, keeping first-seen order
            for (CallLog callLog : (List<CallLog>) CollectionsKt.sortedWith(filtered, (a, b) -> Long.compare(((CallLog) a).getTimestamp(), ((CallLog) b).getTimestamp()))) {
                // Each log is matched against every group's first log, and areEqual also treats
                // two null contents as equal. For example, sorted contents A, B, A give the groups
                // [A, A] and [B].
                String content = callLog.getContent();
                List group = null;
                for (Object candidate : callLogGroups) {
                    if (Intrinsics.areEqual(((CallLog) ((List) candidate).get(0)).getContent(), content)) {
                        group = (List) candidate;
                        break;
                    }
                }
                if (group != null) {
                    group.add(callLog);
                } else {
                    callLogGroups.add(CollectionsKt.mutableListOf(new CallLog[]{callLog}));
                }
            }
        }

        int childCount = this.getChildCount();
        int groupCount = callLogGroups.size();
        // Surplus chips at the end go first; for example, 5 children and 3 groups removes children
        // 3 and 4.
        if (childCount > groupCount) {
            this.removeViewsInLayout(groupCount, childCount - groupCount);
        }

        for (int i = 0; i < groupCount; ++i) {
            View view = null;
            // Positions that already hold a chip are rebound in place; only positions past the old
            // child count need a new chip.
            if (i < childCount) {
                view = this.getChildAt(i);
            }

            List group = (List) callLogGroups.get(i);
            if (view == null) {
                View recycled = (View) this.viewPool.obtain();
                if (recycled == null) {
                    RoundedBackgroundBinding binding = (RoundedBackgroundBinding) DataBindingUtil.inflate(
                            LayoutInflater.from(this.getContext()), R.layout.item_chat_react, null, false);
                    // The listener is set once, at inflation, and reads callLogGroups and the
                    // chip's index at tap time, so it stays correct after the chip is recycled
                    // into another position.
                    binding.emojiText.setOnClickListener(v -> {
                        ChildClickListener clickHandler = this.childClickListener;
                        if (clickHandler != null) {
                            ArrayList groups = this.callLogGroups;
                            if (groups == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("callLogGroups");
                                throw null;
                            }
                            // v is the emoji text, so its parent is the chip root, whose index in
                            // this layout picks the group; the tap reports that group's earliest
                            // log.
                            CallLog call = (CallLog) ((List) groups.get(this.indexOfChild((View) v.getParent()))).get(0);
                            // A tap on a reaction chip is reported outside selection mode only.
                            if (!((CallLogViewHolder) clickHandler).selectionMode) {
                                RxBus.getInstance().post(new CallLogItem(v, call));
                            }
                        }
                    });
                    binding.label.setMovementMethod(LinkMovementMethod.getInstance());
                    this.bindGroup(group, binding);
                    View root = binding.getRoot();
                    // Added without requesting layout; the single requestLayout after the loop
                    // covers every addition and rebind.
                    this.addViewInLayout(root, i, new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), true);
                } else {
                    ViewDataBinding binding = DataBindingUtil.getBinding(recycled);
                    this.bindGroup(group, (RoundedBackgroundBinding) binding);
                    this.addViewInLayout(recycled, i, new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), true);
                }
            } else {
                ViewDataBinding binding = DataBindingUtil.getBinding(view);
                this.bindGroup(group, (RoundedBackgroundBinding) binding);
            }
        }

        this.requestLayout();
        // Replaced only after binding; click handlers read this field at tap time, so later taps
        // map to these groups.
        this.callLogGroups = callLogGroups;
    }

    public final void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Sets the emoji to the group's content and the label to the display names joined by ", ".
     * Each name gets its own ReactNameSpan with the group and the name's position. For Ann and Bo
     * the label is "Ann, Bo" with ranges [0,3) and [5,7): end grows by each name's length, plus 2
     * after every name but the last.
     */
    public final void bindGroup(List group, RoundedBackgroundBinding binding) {
        TextView emojiText = binding.emojiText;
        int index = 0;
        emojiText.setText(((CallLog) group.get(0)).getContent());
        ArrayList ranges = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        int size = group.size();
        int end = 0;
        for (int i = 0; i < size; i++) {
            names.append(((CallLog) group.get(i)).getDisplayName());
            ranges.add(new int[]{end, ((CallLog) group.get(i)).getDisplayName().length() + end});
            end = ((CallLog) group.get(i)).getDisplayName().length() + end;
            if (i < group.size() - 1) {
                names.append(", ");
                end += 2;
            }
        }

        TextView label = binding.label;
        SpannableStringBuilder builder = new SpannableStringBuilder(names);
        int rangeCount = ranges.size();
        int rangeIndex = 0;
        while (rangeIndex < rangeCount) {
            Object item = ranges.get(rangeIndex);
            rangeIndex++;
            int next = index + 1;
            // Guards the running index against int overflow, which only a group of more than
            // Integer.MAX_VALUE names could reach.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int[] range = (int[]) item;
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a name's edges does not
            // extend its span.
            builder.setSpan(new ReactNameSpan(this, group, index), range[0], range[1], 33);
            index = next;
        }

        label.setText(builder);
    }

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
     * one-argument constructor passes 6, the two-argument one 4.
     */
    public ChatReactFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
