/*
 * Binds each ConfSingleChoiceBean to a row_item_info_more_operation row.
 */
package com.zenrimex.cyvabex.conf.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R

import java.util.ArrayList

class ConfSingleChoiceAdapter(data: ArrayList<ConfSingleChoiceBean>) :
  BaseQuickAdapter<ConfSingleChoiceBean, BaseViewHolder>(R.layout.row_item_info_more_operation, data) {

  override fun convert(helper: BaseViewHolder, item: ConfSingleChoiceBean) {
    // The title is resolved from a string resource id, while operateTitleColor is applied directly
    // as a color value rather than looked up as a resource.
    helper.setText(R.id.tv_operation, mContext.getString(item.operateTitleStringId))
        .setTextColor(R.id.tv_operation, item.operateTitleColor)

  }
}
