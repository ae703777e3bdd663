/*
 * A list adapter that shows call-menu items as a round button above a lowercase label, using the
 * adapter_call_menu row layout. setData compares the current list with the new one through
 * DiffCallback and sends only the changed rows to the list. convert hands each row to
 * bindMenuItem, which is protected so subclasses can change how a row is bound.
 */
package com.zenrimex.cyvabex.outcall;

import android.support.v7.util.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.widget.CallButtonStyler;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import java.util.List;

public class OutCallMenuAdapter extends BaseQuickAdapter<OutCallMenuItem, BaseViewHolder> {

    public OutCallMenuAdapter(List<OutCallMenuItem> data) {
        super(R.layout.adapter_call_menu, data);
    }

    /**
     * The diff runs against the old mData before the field is replaced, and move detection is on.
     * The new list is kept by reference, so later edits the caller makes to it are not diffed.
     */
    public void setData(List<OutCallMenuItem> data) {
        DiffUtil.calculateDiff(new DiffCallback(mData, data), true).dispatchUpdatesTo(this);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OutCallMenuItem outCallMenuItem) {
        bindMenuItem(baseViewHolder, outCallMenuItem);
    }

    protected void bindMenuItem(BaseViewHolder baseViewHolder, OutCallMenuItem outCallMenuItem) {
        // A text resource of 0 means no label: the text is empty and the label is disabled.
        baseViewHolder.setText(R.id.tv_call_menu, outCallMenuItem.getTextRes() == 0 ? "" : mContext.getString(outCallMenuItem.getTextRes()).toLowerCase());
        baseViewHolder.getView(R.id.tv_call_menu).setEnabled(outCallMenuItem.getTextRes() != 0 && outCallMenuItem.isEnabled());
        CircleButton cibMenu = (CircleButton) baseViewHolder.getView(R.id.cib_call_button);
        // With no icon the button is only made transparent, so it keeps its space in the row.
        // Alpha is set back to 1 in the other branch because row holders are reused.
        if (outCallMenuItem.getIconRes() != 0) {
            cibMenu.setAlpha(1.0f);
            CallButtonStyler.setButtonIcon(cibMenu, outCallMenuItem.getIconRes());
            cibMenu.setSelected(outCallMenuItem.isSelected());
            cibMenu.setEnabled(outCallMenuItem.isEnabled());
            // Sends button taps to the adapter's child-click listener; rows without an icon do not
            // register it.
            baseViewHolder.addOnClickListener(R.id.cib_call_button);
        } else {
            cibMenu.setAlpha(0);
        }
    }

    private static class DiffCallback extends DiffUtil.Callback {

        List<OutCallMenuItem> oldData;
        List<OutCallMenuItem> newData;

        public DiffCallback(List<OutCallMenuItem> oldData, List<OutCallMenuItem> newData) {
            this.oldData = oldData;
            this.newData = newData;
        }

        @Override
        public int getOldListSize() {
            return oldData.size();
        }

        @Override
        public int getNewListSize() {
            return newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            OutCallMenuItem oldItem = oldData.get(oldItemPosition);
            OutCallMenuItem newItem = newData.get(newItemPosition);
            // Items with the same id count as the same row and may move. The content check below
            // covers the four fields bindMenuItem draws, so a change to any of them rebinds the
            // row.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            OutCallMenuItem oldItem = oldData.get(oldItemPosition);
            OutCallMenuItem newItem = newData.get(newItemPosition);
            return oldItem.getIconRes() == newItem.getIconRes()
                    && oldItem.getTextRes() == newItem.getTextRes()
                    && oldItem.isSelected() == newItem.isSelected()
                    && oldItem.isEnabled() == newItem.isEnabled();
        }
    }
}
