package com.zenrimex.cyvabex.utils.platform.android;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import unnamed.SocialLoginItem;

/**
 * Each row shows one SocialLoginItem: its iconRes as the image and its text as the label.
 */
public final class SocialBottomSheetDialogAdapter extends BaseQuickAdapter<SocialLoginItem, BaseViewHolder> {

    @Override
    public final void convert(BaseViewHolder helper, SocialLoginItem item) {
        helper.setImageResource(R.id.ivSocialInviteFriends, item.iconRes);
        helper.setText(R.id.tvSocialInviteFriends, item.text);
    }

    /**
     * layoutResId must contain both ivSocialInviteFriends and tvSocialInviteFriends, which every
     * bind sets.
     */
    public SocialBottomSheetDialogAdapter(int layoutResId, List<SocialLoginItem> data) {
        super(layoutResId, data);
    }
}
