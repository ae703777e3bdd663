/*
 * Shows a person's details and keeps them in step with the matching ServerFriend record in Realm.
 * initData prepares the Person from the fragment arguments, starts a live Realm query on its uid
 * and binds a PersonObservable to the layout; each change to that query is copied into both the
 * Person and the observable, which refreshes the bound views. The more button opens a one-item
 * sheet leading to a rename dialog whose result is sent to the server. The rename only shows up
 * here once the server change lands in Realm and the listener fires. The call button asks for
 * voice-call permission, starts an outgoing call and pops the parent fragment.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.StringUtils
import com.cyvabex.ui.MtcCallDelegate
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import unnamed.getDisplayName
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.FragmentOutInfoChildBinding
import com.cyvabex.databinding.LayoutOutInfoHeaderBinding
import kotlin.properties.Delegates

class OutInfoChildFragment : BaseFragmentKt(R.layout.fragment_out_info_child) {

    /**
     * Each property setter notifies data binding under its own BR id, so the layout refreshes only
     * what was assigned.
     */
    class PersonObservable(person: Person) : BaseObservable() {
        /**
         * Holds the whole Person rather than a URL; Delegates.observable fires on every
         * assignment, even of the same object, so reassigning the Person forces the avatar binding
         * to redraw.
         */
        var avatar: Person by Delegates.observable(person) { _, _, _ ->
            notifyPropertyChanged(BR.avatar)
        }

        var displayName: String by Delegates.observable(person.displayName) { _, _, _ ->
            notifyPropertyChanged(BR.displayName)
        }

        var phone: String? by Delegates.observable(person.phone) { _, _, _ ->
            notifyPropertyChanged(BR.phone)
        }

        var uid: String? by Delegates.observable(person.uid) { _, _, _ ->
            notifyPropertyChanged(BR.uid)
        }
    }

    companion object {
        /**
         * The Person travels as a Parcelable under "arg_person" and is read back by the lazy
         * person property.
         */
        fun newInstance(person: Person) =
            OutInfoChildFragment().apply {
                arguments = bundleOf("arg_person" to person)
            }
    }

    private val binding by FragmentViewDataBindingProperty<FragmentOutInfoChildBinding>()
    private lateinit var observablePerson: PersonObservable
    private lateinit var friendList: RealmResults<ServerFriend>
    /**
     * Built on first access; the !! throws if the argument is missing, and setFromPage runs once
     * on that single cached instance.
     */
    private val person by lazy {
        requireArguments().getParcelable<Person>("arg_person")!!.apply {
            setFromPage("detail")
        }
    }

    /**
     * Listeners are removed before the view is torn down, so no Realm change reaches a binding
     * that is going away.
     */
    override fun onDestroyView() {
        releaseResources()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListeners()
    }

    fun getTitle() = ""

    private fun initData() {
        val from = person.extras["arg_from"] as String?
        // Without a known origin, every person except type 13 is treated as a stranger
        if ((from == null || from.isEmpty()) && person.relationType != 13) {
            person.setFrom("Stranger")
        }
        LogUtils.d("OutInfoChildFragment", person.toString())
        // The query starts before observablePerson is set, but Realm delivers change notifications
        // later on the looper, so applyFriend never sees it uninitialized.
        observeFriendList()
        observablePerson = PersonObservable(person)
        binding.person = observablePerson
    }

    private fun initListeners() {
        // Both streams are disposed at DESTROY_VIEW, and throttling stops rapid taps from opening
        // several sheets or calls.
        JTRxView.throttleClicks(binding.ivMore).doOnNext {
            showOptionsSheet()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.tvCyvaBexToPhone).doOnNext {
            pickContact()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    private fun observeFriendList() {
        // Matches on uid, so results are empty when the person has no friend record and updates
        // arrive as that record is created or edited.
        friendList = RealmHelper.getInstance().where(ServerFriend::class.java)
                .equalTo("uid", person.uid)
                .findAll()
        friendList.addChangeListener { results, _ ->
            results.first(null)?.let {
                // When the results are empty, first(null) yields null and the change is ignored.
                applyFriend(it)
            }
        }
    }

    private fun applyFriend(serverFriend: ServerFriend) {
        // cyvaBexId and relationType are stored only on the Person, since PersonObservable binds
        // neither.
        if (person.cyvaBexId != serverFriend.cyvaBexId) {
            person.cyvaBexId = serverFriend.cyvaBexId
        }
        if (person.phone != serverFriend.getPhone()) {
            person.phone = serverFriend.getPhone()
            observablePerson.phone = serverFriend.getPhone()
        }
        if (person.relationType != serverFriend.relationType) {
            person.relationType = serverFriend.relationType
        }
        // Falls back to the phone number when the friend has no name
        val userDisplayName = if (serverFriend.name.isNullOrBlank()) serverFriend.phone else serverFriend.name
        // For example, a friend with a blank name and phone "123" passes "123" here; orEmpty turns
        // a null result into "" so the comparison below always has a string.
        val displayName = getDisplayName(serverFriend, userDisplayName).orEmpty()
        val changed = person.displayName != displayName
        if (changed) {
            person.displayName = displayName
            observablePerson.displayName = displayName
        }
        // A new URL always redraws the avatar, while an unchanged one redraws only when the name
        // changed and there is no URL.
        if (person.avatarUrl != serverFriend.avatarUrl) {
            person.avatarUrl = serverFriend.avatarUrl
            observablePerson.avatar = person
        } else if (changed && person.avatarUrl.isNullOrBlank()) {
            // The placeholder avatar depends on the display name
            observablePerson.avatar = person
        }
    }

    private fun closeFriendList() {
        friendList.removeAllChangeListeners()
    }

    private fun releaseResources() {
        closeFriendList()
    }

    private fun pickContact() {
        // A denied permission is filtered out, so nothing happens and the fragment stays open.
        JTPermissions.requestForVoiceCall(this)
                .filter {
                    it.granted
                }
                .doOnNext {
                    MtcCallDelegate.callCyvaBexOut(requireContext(), person, getTitle())
                    (requireParentFragment() as JTSupportFragment).pop()
                }
                .subscribe()
    }

    private fun showOptionsSheet() {
        // Offers a single "edit name" entry with id 0, so any selection leads to the rename
        // dialog.
        RxSingleChoiceBottomSheetDialog.request(this, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(arrayListOf(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(0, getString(R.string.edit_name)))),
            object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                override fun createHeaderView(fragment: SingleChoiceBottomSheetDialogFragment): View {
                    // The header is filled from the Person's current name and phone when the sheet
                    // builds it.
                    return DataBindingUtil.inflate<LayoutOutInfoHeaderBinding>(layoutInflater, R.layout.layout_out_info_header, null, false).apply {
                        this.displayName = person.displayName
                        this.phone = person.phone
                    }.root
                }
            }).doOnNext {
            showEditNameDialog()
        }.subscribe()
    }

    private fun showEditNameDialog() {
        RxEditTextDialog.Builder(requireActivity())
                .setTitle(getString(R.string.edit_name_title, person.displayName))
                .setHint(getString(R.string.name_hint))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(getString(R.string.cancel))
                .setMaxLength(32)
                .setDefaultText(person.displayName)
                .build()
                .request()
                .filter {
                    it.isNotBlank()
                }
                .filter {
                    // Drops an unchanged name, and does nothing when no ServerFriend exists for
                    // this uid.
                    it != person.displayName && friendList.isNotEmpty()
                }
                .map { text ->
                    val v = RealmHelper.getInstance()
                    // The edited copy comes from the Realm instance, so the live result stays
                    // unmodified until the server update propagates back through the friend
                    // listener. An empty query is filtered out above.
                    val friend = v.copyFromRealm(friendList.first()!!)
                    friend.name = text
                    // The sort key is rebuilt from the new name so the friend sorts under it.
                    friend.sortKey = StringUtils.toPinyin(text)
                    friend
                }
                .flatMap { friend ->
                    MtcUserManager.updateServerFriendImpl(friend)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }
}
