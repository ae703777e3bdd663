/*
 * Lists ServerFriend records whose relationType is 16, read from Realm and sorted by sortKey, with
 * an empty-state layout when none match. The query runs once the view exists. A change listener
 * keeps the adapter in step with Realm updates until the view is destroyed. Tapping a row opens
 * that user's info screen with an "Unblock" action.
 */
package com.zenrimex.cyvabex.ui.settings

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavBlacklistBinding
import io.realm.RealmResults
import io.realm.Sort

class BlackListNavFragment : BaseBindingFragment<FragmentNavBlacklistBinding>(R.layout.fragment_nav_blacklist), BaseQuickAdapter.OnItemClickListener {

    //黑名单
    private lateinit var blackList : RealmResults<ServerFriend>

    override fun hasToolbar(): Boolean {
        return true
    }
    override fun getTrackFrom(): String {
        return "blockList"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findAll returns live RealmResults, so later writes that match the filter show up without
        // running the query again.
        val list = realm.where(ServerFriend::class.java)
            .equalTo("relationType", 16)
            .sort("sortKey", Sort.ASCENDING)
            .findAll()
        // Kept in a field so that onDestroyView can detach the listener added below.
        blackList = list
        val adapter = BlackListAdapter(list)
        adapter.onItemClickListener = this
        adapter.emptyView = View.inflate(context, R.layout.empty_black_list, null)
        adapter.bindToRecyclerView(binding.blacklistRecyclerview)
        list.addChangeListener(RealmAdapterListener<ServerFriend>(adapter))
    }

    override fun onDestroyView() {
        // Detaching before super stops Realm updates from reaching an adapter whose view is being
        // torn down. The lateinit field is always set, because onViewCreated runs before this.
        blackList.removeAllChangeListeners()
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        InfoActivity.launchUser(
            requireContext(),
            Person.create(adapter.getItem(position) as ServerFriend)
                .putUserInfoAction("Unblock")
                .putUserInfoAddFrom(getTrackFrom())
                .putUserInfoPreviousPage(getTrackFrom()),
        )
    }

    class BlackListAdapter(data: List<ServerFriend>) : BaseQuickAdapter<ServerFriend, BaseViewHolder>(
        R.layout.item_black_list,
        data
    )  {

        public override fun convert(helper: BaseViewHolder, item: ServerFriend) {
            bindFriend(helper, item)
        }

        protected fun bindFriend(helper: BaseViewHolder, serverFriend: ServerFriend) {
            helper.getView<AvatarView>(R.id.avatar).load(serverFriend)
            helper.setText(R.id.name, serverFriend.displayName)
        }
    }
}
