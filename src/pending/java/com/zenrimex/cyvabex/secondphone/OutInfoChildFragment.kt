package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import api.FriendApi
import base.BaseFragment
import base.JTSupportFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.FragmentOutInfoChildBinding
import com.cyvabex.databinding.LayoutOutInfoHeaderBinding
import com.cyvabex.ui.CallLauncher
import contact.DisplayNames
import db.RealmHelper
import delegate.FragmentBindingDelegate
import dialog.EditTextDialog
import dialog.SingleChoiceSheets
import ff.b_2
import io.realm.g1_2
import rx.ViewClicks
import util.AppLog
import util.CallPermissions
import util.SortKeys
import kotlin.properties.Delegates

class OutInfoChildFragment : BaseFragment(R.layout.fragment_out_info_child) {

    /**
     * Each setter notifies its own BR field, so the layout refreshes only that binding.
     */
    class PersonObservable(person: Person) : BaseObservable() {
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
        fun newInstance(person: Person) =
            OutInfoChildFragment().apply {
                arguments = bundleOf("arg_person" to person)
            }
    }

    private val binding by FragmentBindingDelegate<FragmentOutInfoChildBinding>()
    private lateinit var observablePerson: PersonObservable
    private lateinit var friendList: g1_2<ServerFriend>
    private val person by lazy {
        // The argument is required: the fragment must be built through newInstance, otherwise this
        // throws on first access.
        BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!.apply {
            setSource("detail")
        }
    }

    override fun onDestroyView() {
        // The Realm result listener must be closed before the view goes away, or it would keep
        // writing to a binding that no longer exists.
        releaseResources()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListeners()
    }

    override fun getTitle() = ""

    private fun initData() {
        val from = person.extras["arg_from"]
        // Without a known origin, every person except type 13 is treated as a stranger
        if ((from == null || from.isEmpty()) && person.type != 13) {
            person.setFrom("Stranger")
        }
        AppLog.d("OutInfoChildFragment", person.toString())
        // The friend list is observed before the observable is built, so applyFriend must not run
        // synchronously here or observablePerson would be uninitialized.
        observeFriendList()
        observablePerson = PersonObservable(person)
        binding.person = observablePerson
    }

    private fun initListeners() {
        ViewClicks.clicks(binding.ivMore).doOnNext {
            showOptionsSheet()
        }.compose(bindUntilEvent(b_2.DESTROY_VIEW)).subscribe()
        ViewClicks.clicks(binding.tvCyvaBexToPhone).doOnNext {
            pickContact()
        }.compose(bindUntilEvent(b_2.DESTROY_VIEW)).subscribe()
    }

    private fun observeFriendList() {
        friendList = RealmHelper.getRealm().w0(ServerFriend::class.java)
                .r("uid", person.uid)
                .u()
        // Fires on every change to the matching ServerFriend rows; only the first row, if any, is
        // applied, and an empty result leaves the Person as passed in.
        friendList.p { results, _ ->
            results.c(null)?.let {
                applyFriend(it)
            }
        }
    }

    private fun applyFriend(serverFriend: ServerFriend) {
        if (person.accountId != serverFriend.accountId) {
            person.accountId = serverFriend.accountId
        }
        if (person.phone != serverFriend.phone) {
            person.phone = serverFriend.phone
            // Both the Person and the observable are updated, since the binding reads only the
            // observable and the options sheet reads only the Person.
            observablePerson.phone = serverFriend.phone
        }
        if (person.relation != serverFriend.relation) {
            person.relation = serverFriend.relation
        }
        // Falls back to the phone number when the friend has no name
        val userDisplayName = if (serverFriend.name.isNullOrBlank()) serverFriend.phone else serverFriend.name
        val displayName = DisplayNames.resolve(serverFriend, userDisplayName)
        // The observable is only touched when the resolved name differs, which avoids redundant
        // binding refreshes on every Realm change.
        val changed = person.displayName != displayName
        if (changed) {
            person.displayName = displayName
            observablePerson.displayName = displayName
        }
        if (person.avatarUrl != serverFriend.avatarUrl) {
            person.avatarUrl = serverFriend.avatarUrl
            // The same Person instance is reassigned, so the observable setter is what triggers
            // notifyPropertyChanged for the avatar binding.
            observablePerson.avatar = person
        } else if (changed && person.avatarUrl.isNullOrBlank()) {
            // The placeholder avatar depends on the display name
            observablePerson.avatar = person
        }
    }

    private fun closeFriendList() {
        friendList.z()
    }

    private fun releaseResources() {
        closeFriendList()
    }

    private fun pickContact() {
        CallPermissions.request(this)
                .filter {
                    it.granted
                }
                .doOnNext {
                    CallLauncher.startCall(requireContext(), person, getTitle())
                    (requireParentFragment() as JTSupportFragment).pop()
                }
                .subscribe()
    }

    private fun showOptionsSheet() {
        // The sheet offers a single choice, so any selection opens the edit-name dialog.
        SingleChoiceSheets.show(this, arrayListOf(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(0, getString(R.string.edit_name))),
            object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction {
                override fun createHeader(fragment: SingleChoiceBottomSheetDialogFragment): View {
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
        EditTextDialog.Builder(requireActivity())
                .setTitle(getString(R.string.edit_name_title, person.displayName))
                .setHint(getString(R.string.name_hint))
                .setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.cancel))
                .setMaxLength(32)
                .setText(person.displayName)
                .build()
                .show()
                .filter {
                    // Blank names and unchanged names are ignored, so no update request is sent
                    // for them.
                    it.isNotBlank()
                }
                .filter {
                    it != person.displayName
                }
                .map { text ->
                    val v = RealmHelper.getRealm()
                    // The edited copy comes from the Realm instance, so the live result stays
                    // unmodified until the server update propagates back through the friend
                    // listener. This line throws if the query is empty.
                    val friend = v.S(friendList.first()!!) as ServerFriend
                    friend.name = text
                    // The sort key is recomputed with the name so list ordering follows the new
                    // name.
                    friend.setNameSortKey(SortKeys.fromName(text))
                    friend
                }
                .flatMap { friend ->
                    FriendApi.updateFriend(friend)
                }
                .compose(bindUntilEvent(b_2.DESTROY_VIEW))
                .subscribe()
    }
}
