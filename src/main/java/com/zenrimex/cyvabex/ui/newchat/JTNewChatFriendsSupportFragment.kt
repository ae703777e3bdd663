package com.zenrimex.cyvabex.ui.newchat

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportNewChatFriendsBinding
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import unnamed.TalkieHelper

/**
 * The new chat's friends picker, opened with "keyTypeMasks" (4: talkie, as TalkieHelper opens it
 * when no conversation is given). A picked friend starts talkie with them under the talkie mask,
 * as the groups sibling does for a group; otherwise the chat with them opens and the picker goes.
 */
class JTNewChatFriendsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_new_chat_friends),
    BaseQuickAdapter.OnItemClickListener {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportNewChatFriendsBinding>()

    /**
     * Read once, on first use. requireArguments throws when no arguments were given. A missing key
     * reads 0, which is not talkie.
     */
    private val typeMasks by lazy { requireArguments().getInt("keyTypeMasks") }

    /** Live results behind the list; valid while the fragment's Realm is open (realmRequest). */
    private lateinit var friends: RealmResults<ServerFriend>

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // The fragment's own Realm, available because realmRequest answers true. The results fill
        // in asynchronously.
        friends = ServerFriendManager.getFriendListAsync(realm)
        val adapter = FriendsAdapter(friends)
        adapter.onItemClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
        // Keeps the list in step as the async results arrive and change. Removed in onDestroyView.
        friends.addChangeListener(RealmAdapterListener<ServerFriend>(adapter))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val friend = adapter.getItem(position) as ServerFriend
        val person = Person.fromServerFriend(friend)
        person.setFromPage("newChat")
        // A bit test: masks 4 or 5 both mean talkie, whatever else is set.
        if (typeMasks and 4 != 0) {
            // The talkie start is tied to the view's lifecycle. The picker is not popped on this
            // path.
            TalkieHelper.launchWithViewLifecycle(this, { person }, null)
            return
        }
        secondaryNavToChat(person)
        pop()
    }

    override fun onDestroyView() {
        // Listeners are removed before the view goes, so no change reaches an adapter without a
        // RecyclerView.
        friends.removeAllChangeListeners()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun getClassName(): String = "JTNewChatFriendsSupportFragment"

    override fun getTrackFrom(): String = "newChat"

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean = true

    /** One row a friend: the avatar and the name, as the members picker's row shows them. */
    class FriendsAdapter(data: List<ServerFriend>) :
        BaseQuickAdapter<ServerFriend, BaseViewHolder>(R.layout.jt_item_new_chat_member, data) {

        override fun convert(helper: BaseViewHolder, friend: ServerFriend) {
            helper.getView<AvatarView>(R.id.av).load(friend)
            helper.setText(R.id.tv_name, friend.displayName)
                .setGone(R.id.iv, false)
        }
    }
}
