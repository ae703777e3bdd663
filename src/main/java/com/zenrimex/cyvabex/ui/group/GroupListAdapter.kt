/*
 * Binds each ServerGroup in the list to a group_list_item row. The group's name goes into
 * tv_title, and the whole group is passed to the row's AvatarView.
 */
package com.zenrimex.cyvabex.ui.group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R

class GroupListAdapter(data: List<ServerGroup>) : BaseQuickAdapter<ServerGroup, BaseViewHolder>(R.layout.group_list_item, data) {


    override fun convert(helper: BaseViewHolder, item: ServerGroup) {
        helper.setText(R.id.tv_title, item.name)
        helper.getView<AvatarView>(R.id.avatar_view).load(item)
    }
}
