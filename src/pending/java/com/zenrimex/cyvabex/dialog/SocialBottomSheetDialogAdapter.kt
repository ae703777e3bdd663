/*
 * Binds a list of SocialItem entries to the bottom sheet's item layout, showing each entry's icon
 * and name through BaseQuickAdapter's convert callback.
 */
package com.zenrimex.cyvabex.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kh.ViewIds
import kh.LayoutIds
import lc.SocialItem

class SocialBottomSheetDialogAdapter(data: List<SocialItem>) :
    BaseQuickAdapter<SocialItem, BaseViewHolder>(LayoutIds.socialBottomSheetItem, data) {
    override fun convert(helper: BaseViewHolder, item: SocialItem) {
        helper.setImageResource(ViewIds.socialIcon, item.icon)
        helper.setText(ViewIds.socialName, item.name)
    }
}
