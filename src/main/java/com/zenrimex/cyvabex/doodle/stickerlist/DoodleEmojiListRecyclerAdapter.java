/*
 * Binds each emoji, held as a plain CharSequence, to the text view of its row. The adapter keeps
 * no state beyond the library's data list.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

/**
 * 涂鸦Emoji表情列表Adapter
 */

public class DoodleEmojiListRecyclerAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {

    public DoodleEmojiListRecyclerAdapter(int layoutResId, List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, CharSequence item) {
        helper.setText(R.id.sle_tv_des, item);
    }
}
