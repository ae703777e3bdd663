package com.zenrimex.cyvabex.utils.platform.android;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import unnamed.IntStringPair;

/**
 * Each row shows one IntStringPair: its iconRes as the image and its text as the label.
 */
public final class SocialBottomSheetDialogAdapter extends BaseQuickAdapter<IntStringPair, BaseViewHolder> {

    @Override
    public final void convert(BaseViewHolder helper, IntStringPair item) {
        helper.setImageResource(R.id.ivSocialInviteFriends, item.iconRes);
        helper.setText(R.id.tvSocialInviteFriends, item.text);
    }

    /**
     * layoutResId must contain both ivSocialInviteFriends and tvSocialInviteFriends, which every
     * bind sets.
     */
    public SocialBottomSheetDialogAdapter(int layoutResId, List<IntStringPair> data) {
        super(layoutResId, data);
    }
}
