/*
 * Shows a list of moment logs and opens the detail screen for the tapped entry. On view creation
 * it records a page event and loads the logs from the fragment's realm. It passes the newest
 * entry's updateTime to onInteractMarkReadObservable and then binds MomentLogAdapter to the
 * RecyclerView. The adapter picks a layout for each item by its type, fills the body, and then
 * fills a header that every layout shares.
 */
package com.zenrimex.cyvabex.moment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.moment.getInteractMomentLogList
import com.zenrimex.cyvabex.moment.getThumbnailUri
import com.zenrimex.cyvabex.moment.onInteractMarkReadObservable
import com.zenrimex.cyvabex.moment.analysis.newMomentsNotificationsAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsNotificationsPage
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentMomentLogBinding
import io.realm.RealmResults

class MomentLogNavFragment : BaseBindingFragment<FragmentMomentLogBinding>(R.layout.fragment_moment_log), BaseQuickAdapter.OnItemClickListener {

    private lateinit var momentLogList: RealmResults<MomentLog>
    private lateinit var adapter: MomentLogAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newMomentsNotificationsPage("moments")
        // freeze() turns the results into an immutable snapshot, so the list does not change while
        // it is on screen, even if realm data changes later.
        momentLogList = getInteractMomentLogList(realm, "moments").freeze()
        // first(null) returns null on empty results, so nothing is marked when there are no logs.
        momentLogList.first(null)?.let {
            onInteractMarkReadObservable("moments", it.updateTime).subscribe()
        }
        adapter = MomentLogAdapter(requireContext(), momentLogList).apply {
            onItemClickListener = this@MomentLogNavFragment
            bindToRecyclerView(binding.recyclerView)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        newMomentsNotificationsAction("moments")
        // The cast holds because the adapter is built only from MomentLog items.
        val log = (adapter.getItem(position) as MomentLog)
        MomentDetailNavActivity.start(requireContext(), log.momentId)
    }


    /**
     * BaseMultiItemQuickAdapter chooses each row's layout from the item's type, using the
     * registrations in init, and then calls convert for that row.
     */
    class MomentLogAdapter(context: Context, data: List<MomentLog>): BaseMultiItemQuickAdapter<MomentLog, BaseViewHolder>(data) {

        /**
         * Converted from 40dp to pixels once; Glide uses it as the decode size for every
         * thumbnail.
         */
        private val imageSize: Int = context.dp2px(40f)

        init {
            addItemType(1, R.layout.item_moment_log_image)
            addItemType(2, R.layout.item_moment_log_video)
            addItemType(3, R.layout.item_moment_log_text)
        }

        override fun convert(helper: BaseViewHolder, item: MomentLog) {
            // view types 1 and 2 show an image, type 3 shows text
            when (helper.itemViewType) {
                1, 2 -> bindImage(helper, item)
                3 -> bindText(helper, item)
            }
            // The header runs for every type, so all three layouts need avatar_view, tv_name and
            // tv_time.
            bindHeader(helper, item)
        }

        private fun bindHeader(holder: BaseViewHolder, log: MomentLog) {
            holder.getView<AvatarView>(R.id.avatar_view).load(log)
            holder.setText(R.id.tv_name, log.name)
            holder.setText(R.id.tv_time, CallLogUtils.getTimeStringX(holder.itemView.context, log.updateTime, false))
        }

        private fun bindImage(holder: BaseViewHolder, log: MomentLog) {
            val imageView = holder.getView<ImageView>(R.id.iv_image)
            GlideApp.with(imageView).load(log.getThumbnailUri()).override(imageSize).centerCrop().into(imageView)
        }

        private fun bindText(holder: BaseViewHolder, log: MomentLog) {
            holder.setText(R.id.tv_content, log.description)
        }

    }

    override fun getPageName() = "momentLog"

    fun isShowsBottomBar() = true

    override fun realmRequest() = true
}
