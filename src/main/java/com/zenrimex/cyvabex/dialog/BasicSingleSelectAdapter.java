package com.zenrimex.cyvabex.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.CardBackgrounds;
import com.cyvabex.R;

public final class BasicSingleSelectAdapter extends BaseQuickAdapter {
	@Override
	public final void convert(BaseViewHolder holder, Object o) {
		BasicSingleSelectDialogFragment.ItemData data = (BasicSingleSelectDialogFragment.ItemData) o;
		// Shows only the item title; the id R.id.item_title must match a text view in the layout passed
		// to the constructor.
		holder.setText(R.id.item_title, data.title);
		CardBackgrounds.applyPrimaryBackground(holder.itemView);
	}

	public BasicSingleSelectAdapter(int layoutResId, List data) {
		super(layoutResId, data);
	}
}
