/*
 * Lets the user name a new group chat whose members arrive in the fragment arguments, then creates
 * it and opens its chat. A throttled tap on the next button calls createGroup, which asks
 * MtcGroupManager for the group, logs a tracking event for success or failure, and on success
 * starts the chat screen. While the request runs, the button shows loading, the name field is
 * locked and back presses are consumed. Arguments must come from newInstance before members or
 * asFrom are first read.
 */
package com.zenrimex.cyvabex.ui.group

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.events.GroupTracker
import com.zenrimex.cyvabex.events.Tracker
import unnamed.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.utils.TintUtils
import com.cyvabex.R
import unnamed.FragmentSupportGroupNewBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class GroupNewSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_group_new) {
    val binding by FragmentViewDataBindingProperty<FragmentSupportGroupNewBinding>()

    /**
     * Read once, on first access, from the arguments bundle; null if the key is absent.
     */
    val members by lazy {
        requireArguments().getParcelableArrayList<Person>(EXTRA_MEMBERS)
    }

    val asFrom by lazy {
        requireArguments().getString(EXTRA_AS_FROM)
    }

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tracker.track("createGroupSetNameCreate")
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        TintUtils.drawEditText(binding.etGroupName)
        TintUtils.drawFillRoundView(binding.btnNext)

        // Rebuilt on every view creation and disposed at DESTROY_VIEW, so clicks never reach a
        // destroyed view binding.
        JTRxView.throttleClicks(binding.btnNext)
            .doOnNext { createGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true while loading swallows the back press, so the user cannot leave
        // mid-request; otherwise the base class decides.
        return binding.btnNext.isLoading || super.onBackPressedSupport()
    }

    override fun getClassName(): String {
        return "GroupNewSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    fun createGroup() {
        val groupName = binding.etGroupName.text.toString()
        // onErrorResumeNext turns a failure into an empty stream, so navigation runs only on
        // success. doFinally calls stopLoading on success, on error, or on disposal.
        MtcGroupManager.createNewGroup(requireContext(), groupName, members)
            .doOnNext { GroupTracker.groupNewTracker(asFrom, TextUtils.isEmpty(it.name), it.unManagedServerMembers.size, true) }
            // On failure the member count also includes the current user
            .doOnError { GroupTracker.groupNewTracker(asFrom, TextUtils.isEmpty(groupName), members!!.size + 1, false) }
            .onErrorResumeNext(Observable.empty())
            .doOnNext { start(ChatSupportFragment.newInstance(Person.create(it)), 2) }
            .doOnSubscribe { startLoading() }
            .doFinally { stopLoading() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    fun startLoading() {
        binding.btnNext.startLoading()
        binding.etGroupName.isEnabled = false
    }

    fun stopLoading() {
        binding.btnNext.stopLoading()
        binding.btnNext.isEnabled = true
        binding.etGroupName.isEnabled = true
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return "createGroup"
    }

    companion object {
        private const val EXTRA_MEMBERS = "extra_members"
        private const val EXTRA_AS_FROM = "extra_as_from"

        /**
         * Builds the arguments bundle that members and asFrom later read.
         */
        fun newInstance(persons: List<Person>, from: String) = GroupNewSupportFragment().apply {
            arguments = bundleOf(
                EXTRA_MEMBERS to persons,
                EXTRA_AS_FROM to from
            )
        }
    }
}
