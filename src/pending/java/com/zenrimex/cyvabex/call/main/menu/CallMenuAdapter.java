/*
 * Shows the call-screen menu as a grid of round buttons with lowercase labels, each built from a
 * CallMenuItem. A full replacement list is applied through updateMenuItems, which diffs the
 * current items against the new ones by id and by displayed fields, so only changed rows are
 * rebound. Binding hides a button whose icon resource is 0, and registers a click listener only on
 * buttons that have an icon. The icon is tinted unless the item asks for its original icon or the
 * current theme is a custom one.
 */
package com.zenrimex.cyvabex.call.main.menu;

import android.support.v7.util.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.style.CallButtonStyler;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import java.util.List;

public class CallMenuAdapter extends BaseQuickAdapter<CallMenuItem, BaseViewHolder> {

    public CallMenuAdapter(List<CallMenuItem> data) {
        super(R.layout.adapter_call_menu, data);
    }

    /**
     * The diff callback captures the current mData before it is replaced, so the reassignment at
     * the end must stay after the callback is built; the caller's list is then held directly as
     * mData.
     */
    public void updateMenuItems(List<CallMenuItem> data) {
        CallMenuDiffCallback diffCallback = new CallMenuDiffCallback(this.mData, data);
        // Passing true makes DiffUtil also detect moved items, so a reordered menu animates as
        // moves rather than as removals and inserts.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
        diffResult.dispatchUpdatesTo(this);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMenuItem item) {
        bindMenuItem(helper, item);
    }

    /**
     * A text resource of 0 gives an empty, disabled label; otherwise the label is enabled only
     * when the item is enabled.
     */
    protected void bindMenuItem(BaseViewHolder helper, CallMenuItem item) {
        // call menu item text
        helper.setText(
                R.id.tv_call_menu,
                item.getTextRes() != 0 ? mContext.getString(item.getTextRes()).toLowerCase() : "");
        helper.getView(R.id.tv_call_menu).setEnabled(item.getTextRes() != 0 && item.isEnabled());
        // call menu button
        CircleButton button = helper.getView(R.id.cib_call_button);
        // With no icon the button is made fully transparent rather than removed, so it keeps its
        // slot in the layout but gets no click listener.
        if (item.getIconRes() != 0) {
            button.setAlpha(1.0f);
            // The icon is left untinted when the item keeps its original icon or a custom theme is
            // active; otherwise it is tinted through CallButtonStyler.
            if (item.usesOriginalIcon() || ThemeManager.getInstance().isCustomTheme(helper.itemView.getContext())) {
                CallButtonStyler.setIcon(button, item.getIconRes());
            } else {
                CallButtonStyler.setTintedIcon(button, item.getIconRes());
            }
            button.setSelected(item.isSelected());
            button.setEnabled(item.isEnabled());
            helper.addOnClickListener(R.id.cib_call_button);
        } else {
            button.setAlpha(0.0f);
        }
    }

    /**
     * Holds the old and new lists and answers the diff's questions by position in each.
     */
    private static class CallMenuDiffCallback extends DiffUtil.Callback {
        private List<CallMenuItem> oldList;
        private List<CallMenuItem> newList;
        CallMenuDiffCallback(List<CallMenuItem> oldData, List<CallMenuItem> newData) {
            this.oldList = oldData;
            this.newList = newData;
        }

        @Override
        public int a() {
            return oldList.size();
        }

        @Override
        public int b() {
            return newList.size();
        }

        /**
         * Two positions refer to the same menu entry when their ids match, whatever else changed.
         */
        @Override
        public boolean a(int oldPosition, int newPosition) {
            CallMenuItem itemOld = oldList.get(oldPosition);
            CallMenuItem itemNew = newList.get(newPosition);
            return itemOld.getId() == itemNew.getId();
        }

        /**
         * Compares every item field that bindMenuItem reads, so a row is rebound only when its
         * icon, label, selection, enabled state or icon mode differs.
         */
        @Override
        public boolean b(int oldPosition, int newPosition) {
            CallMenuItem itemOld = oldList.get(oldPosition);
            CallMenuItem itemNew = newList.get(newPosition);
            return
                    itemOld.usesOriginalIcon() == itemNew.usesOriginalIcon() &&
                    itemOld.isSelected() == itemNew.isSelected() &&
                    itemOld.isEnabled() == itemNew.isEnabled() &&
                    itemOld.getIconRes() == itemNew.getIconRes() &&
                    itemOld.getTextRes() == itemNew.getTextRes();
        }
    }
}
