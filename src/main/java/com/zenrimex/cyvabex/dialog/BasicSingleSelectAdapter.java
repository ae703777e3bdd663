package com.zenrimex.cyvabex.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.CardBackgrounds;

public final class BasicSingleSelectAdapter extends BaseQuickAdapter {
	@Override
	public final void convert(BaseViewHolder holder, Object o) {
		BasicSingleSelectDialogFragment.ItemData data = (BasicSingleSelectDialogFragment.ItemData) o;
		// Shows only the item title; the id 2131364069 must match a text view in the layout passed
		// to the constructor.
		holder.setText(2131364069, data.title);
		CardBackgrounds.applyPrimaryBackground(holder.itemView);
	}

	public BasicSingleSelectAdapter(int layoutResId, List data) {
		super(layoutResId, data);
	}
}
