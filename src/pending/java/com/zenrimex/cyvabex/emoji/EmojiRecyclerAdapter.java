/*
 * Sectioned list adapter: header rows put their header text in section_title, and ordinary rows
 * put their t value in tv_title.
 */
package com.zenrimex.cyvabex.emoji;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import unnamed.SectionHeaderEntity;

public class EmojiRecyclerAdapter extends BaseSectionQuickAdapter<SectionHeaderEntity, BaseViewHolder> {
    @Override // com.chad.library.adapter.base.BaseSectionQuickAdapter
    public final void convertHead(@NonNull BaseViewHolder helper, @NonNull SectionHeaderEntity item) {
        // Used only for rows the base adapter treats as section headers.
        helper.setText(R.id.section_title, item.header);
    }

    public EmojiRecyclerAdapter(int layoutResId, int sectionHeadResId, List<SectionHeaderEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(@NonNull BaseViewHolder helper, @NonNull SectionHeaderEntity item) {
        // t must hold a CharSequence for these rows, or the cast throws.
        helper.setText(R.id.tv_title, (CharSequence) item.t);
    }
}
