/*
 * Binds each SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData item to one list row.
 * The row gets its text, a text color, a start drawable, an optional image and an optional click
 * target on that image. A disabled item gets a fixed grey text color, and both the row and the
 * image are disabled.
 */
package com.zenrimex.cyvabex.dialog;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import java.util.List;

import unnamed.CardBackgrounds;
import unnamed.ThemeUtils;

public final class SingleChoiceAdapter extends BaseQuickAdapter {
	@Override
	public final void convert(BaseViewHolder holder, Object o) {
		SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData data = 
		(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) o;
		holder.getClass();
		data.getClass();
		// data.paddingDp is used as the image resource id here; zero means the row shows no image.
		int imageResId = data.paddingDp;
		View itemView = holder.itemView;
		boolean enabled = data.enabled;
		itemView.setEnabled(enabled);
		holder.setText(R.id.text, data.text);
		int color;
		if (!enabled) {
			Context context = mContext;
			color = context.getColor(R.color.cyvabex_greyd9d9d9);
		} else {
			// An enabled row uses data.iconResId as its text color; zero falls back to the theme's
			// textColorPrimary.
			color = data.iconResId;
			if (color == 0) {
				Context context = mContext;
				context.getClass();
				color = ThemeUtils.resolveThemeInt(context, android.R.attr.textColorPrimary);
			}
		}
		holder.setTextColor(R.id.text, color);
		VectorCompatTextView vectorCompatTextView = (VectorCompatTextView) holder.getView(R.id.text);
		int vectorResId = data.badgeResId;
		if (vectorResId != 0) {
			vectorCompatTextView.setVectorDrawableStart(vectorResId);
		} else {
			vectorCompatTextView.setVectorDrawableStart(43981);
		}
		if (imageResId != 0) {
			// setGone with true makes the image view visible and loads the resource; with false
			// the image view is set to GONE.
			holder.setGone(R.id.image, true).setImageResource(R.id.image, imageResId);
		} else {
			holder.setGone(R.id.image, false);
		}
		// A non-zero heightDp makes the image a click target: it goes through
		// CardBackgrounds.expandTouchArea and its clicks reach the adapter's child-click listener.
		if (data.heightDp != 0) {
			View imageView = holder.getView(R.id.image);
			imageView.getClass();
			CardBackgrounds.expandTouchArea(imageView, 0, 0);
			imageView.setEnabled(enabled);
			holder.addOnClickListener(R.id.image);
		}
	}

	public SingleChoiceAdapter(int layoutResId, List data) {
		super(layoutResId, data);
	}
}
