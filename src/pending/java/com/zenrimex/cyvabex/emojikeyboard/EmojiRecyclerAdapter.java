/*
 * Binds emoji sections through the section adapter, which calls convertHead for header entries and
 * convert for the rest; each delegates to a protected bind method a subclass can override.
 */
package com.zenrimex.cyvabex.emojikeyboard;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

/**
 * Section adapter in which header rows show item.header and normal rows show item.t as text.
 */
public class EmojiRecyclerAdapter extends BaseSectionQuickAdapter<EmojiSection, BaseViewHolder> {

    public EmojiRecyclerAdapter(int sectionHeadResId, int layoutResId, List<EmojiSection> data) {
        // The constructor takes the header layout first while the parent expects the item layout
        // first, so the two ids are swapped here.
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EmojiSection item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, EmojiSection item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder holder, EmojiSection item) {
        holder.setText(R.id.tv_section_header, item.header);
    }

    protected void bindItem(BaseViewHolder holder, EmojiSection item) {
        holder.setText(R.id.tv_emoji, item.t);
    }
}
