/*
 * A chat-details screen for one person: it takes a Person from the launching Intent, rebuilds it
 * from the stored ServerFriend record, and binds an ObservablePerson to the layout. It wires four
 * click actions and listens to Realm changes on the friend so that name and avatar edits show up
 * live. On destroy it compares the bound mute and sticky flags with the friend record, then sends
 * any change both to the server and to the local call log. loadServerFriend must run before
 * bindClicks and observeFriend, since they and onDestroy rely on serverFriend and observablePerson
 * being set.
 */
package com.zenrimex.cyvabex.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.jakewharton.rxbinding3.view.clicks
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.calllog.CallLogHelper2
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.dialog.rx.RxAlertDialog
import com.zenrimex.cyvabex.friend.FriendManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.remote.GroupShareSender
import com.zenrimex.cyvabex.rx.AppSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.tracker.ImEventTracker
import com.zenrimex.cyvabex.tracker.ImTracker
import com.zenrimex.cyvabex.ui.background.BackgroundCategoryActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.ColorUtils
import com.cyvabex.R
import com.cyvabex.databinding.ImPersonMessageDetailsBinding
import com.cyvabex.ui.DeviceUtils
import io.reactivex.Observable
import io.realm.RealmObjectChangeListener
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class PersonMessageDetailsActivity :
    BaseActivityKt<ImPersonMessageDetailsBinding>() {

    companion object {
        /**
         * Puts the Person under the "person" key, which onCreateBase reads back with a non-null
         * assertion.
         */
        fun start(activity: Activity, person: Person) {
            activity.startActivity(Intent(activity, PersonMessageDetailsActivity::class.java).apply {
                putExtra("person", person)
            })
        }
    }

    /**
     * Starts as the Intent's Person, is replaced by one built from serverFriend in
     * loadServerFriend, and is then changed in place by syncPersonWithFriend.
     */
    private lateinit var person: Person
    private lateinit var observablePerson: ObservablePerson
    /**
     * The Realm-managed record; it is the target of the change listener and the baseline that
     * reportSettingChanges compares against.
     */
    private lateinit var serverFriend: ServerFriend

    override fun getPageName() = "MessageDetailsActivity"
    override fun getEventName() = "messageDetails"
    override fun getSubtitle() = ""
    override fun getLayoutId() = R.layout.im_person_message_details
    override fun isBackEnabled() = true

    override fun onCreateBase(savedInstanceState: Bundle?) {
        super.onCreateBase(savedInstanceState)

        window.decorView.setBackgroundColor(ColorUtils.getAttrColor(this, R.attr.pageBackgroundColor))
        this.person = intent.getParcelableExtra<Person>("person")!!
        ImEventTracker.trackDetailsShow(this, ImTracker.person2value(person))
        loadServerFriend()
        bindClicks()
        observeFriend()
    }

    private fun loadServerFriend() {
        // The lookup must find a friend or the assertion throws; the Person is rebuilt from that
        // record, so the screen shows stored data rather than the Intent's copy.
        this.serverFriend = FriendManager.getFriend(realm, person)!!
        this.person = Person.create(serverFriend)

        val observablePerson = ObservablePerson(person)
        this.observablePerson = observablePerson
        binding.setObservablePerson(observablePerson)
    }

    private fun bindClicks() {
        // Sizes the grid items so that as many as possible fit in one row. For example, with
        // availableWidth 1000px, a 2px divider and a 200px minimum, itemCount = (1000 /
        // 202).toInt() = 4 and each item is (1000 - 2 * 4) / 4 = 248px wide.
        val dividerWidth = resources.getDimension(R.dimen.details_item_divider_width)
        val availableWidth = (
                // 设备宽度
                DeviceUtils.getScreenWidth(this)
                        // 减外边距
                        - ColorUtils.dp2px(this, 32f)
                        // 减去左右 item 的 leftMargin, rightMargin
                        - ColorUtils.getAttrDimension(this, R.attr.detailsCardMargin) * 2f
                        - ColorUtils.getAttrDimension(this, R.attr.detailsItemMargin) * 2f
                        // 减去少一个分割线的宽度
                        - dividerWidth
                )
        val itemCount = (availableWidth / (
                resources.getDimension(R.dimen.details_item_min_width)
                        + dividerWidth
                )).toInt()

        binding.setItemWidth(((
                availableWidth
                        - dividerWidth * itemCount
                ) / itemCount).toInt())

        // 信息
        binding.itemInfo.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                // The tracked label depends on friendship: "detail" for a friend,
                // "addFriendDetail" otherwise.
                ImTracker.person2value(person).run {
                    ImEventTracker.trackDetailsClick(
                            this@PersonMessageDetailsActivity,
                            this,
                            if (person.isFriend())
                                "detail"
                            else
                                "addFriendDetail"
                    )
                }

                InfoActivity.start(
                        this@PersonMessageDetailsActivity,
                        person
                )
            }
            .compose(this@PersonMessageDetailsActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()

        // 建群
        binding.itemCreateGroup.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .flatMap {
                ImTracker.person2value(person).run {
                    ImEventTracker.trackDetailsClick(
                            this@PersonMessageDetailsActivity,
                            this,
                            "createGroup"
                    )
                }

                UiGroupHelper.startCreateGroup(
                        this@PersonMessageDetailsActivity,
                        person,
                        2
                )
            }
            .compose(this@PersonMessageDetailsActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()

        // 聊天背景
        binding.itemBackground.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                ImTracker.person2value(person).run {
                    ImEventTracker.trackDetailsClick(
                            this@PersonMessageDetailsActivity,
                            this,
                            "background"
                    )
                }

                BackgroundCategoryActivity.start(
                        this@PersonMessageDetailsActivity,
                        person,
                        1
                )
            }
            .compose(this@PersonMessageDetailsActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()

        // 清理聊天记录
        binding.itemClearHistory.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                showClearHistoryDialog()
            }
            .compose(this@PersonMessageDetailsActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

    /**
     * Listeners are removed before reporting, so a Realm change during teardown cannot resync the
     * person; the report also runs before super.onDestroy.
     */
    override fun onDestroy() {
        unobserveFriend()
        reportSettingChanges()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Code 1 closes this screen.
            1 -> finish()
            // Code 2 opens the chat for the ServerGroup returned in the result; a missing Intent
            // or extra does nothing.
            2 -> if (data != null) {
                val serverGroup = data.getParcelableExtra<ServerGroup>("extra_server_group")
                serverGroup?.also {
                    MessageActivity.start(
                            this,
                            Person.create(it)
                    )
                }
            }
        }
    }

    private fun observeFriend() {
        // The change set is ignored: any change to the friend triggers a full field-by-field
        // resync.
        serverFriend.addChangeListener(RealmObjectChangeListener<ServerFriend> { t, changeSet ->
            syncPersonWithFriend()
        })
    }

    private fun unobserveFriend() {
        serverFriend.removeAllChangeListeners()
    }

    /**
     * Copies each field that differs from serverFriend into person. Only the name and the avatar
     * are pushed to the bound model; the frame and VIP fields just decide whether the avatar is
     * refreshed.
     */
    private fun syncPersonWithFriend() {
        var infoChanged = false
        // nameChanged is used below: a blank avatar URL means the avatar shows the name.
        val nameChanged = if (person.getDisplayName() != serverFriend.getDisplayName()) {
            person.setDisplayName(serverFriend.getDisplayName())
            observablePerson.displayName = serverFriend.getDisplayName()
            true
        } else {
            false
        }
        if (person.getAvatarFrameId() != serverFriend.getAvatarFrameId()) {
            person.setAvatarFrameId(serverFriend.getAvatarFrameId())
            infoChanged = true
        }
        if (person.getAvatarFrameExpireTime() != serverFriend.getAvatarFrameExpireTime()) {
            person.setAvatarFrameExpireTime(serverFriend.getAvatarFrameExpireTime())
            infoChanged = true
        }
        if (person.getVipType() != serverFriend.getVipType()) {
            person.setVipType(serverFriend.getVipType())
            infoChanged = true
        }
        if (person.getVipExpireTime() != serverFriend.getVipExpireTime()) {
            person.setVipExpireTime(serverFriend.getVipExpireTime())
            infoChanged = true
        }
        if (person.getAvatarUrl() != serverFriend.getAvatarUrl()) {
            // The thumbnail is copied only when the avatar URL itself changed.
            person.setAvatarUrl(serverFriend.getAvatarUrl())
            person.setThumbnailUrl(serverFriend.getThumbnailUrl())
            // Reassigning the same Person object still notifies, because Delegates.observable runs
            // its callback on every set regardless of equality.
            observablePerson.avatar = person
        } else if ((nameChanged && person.getAvatarUrl().isNullOrBlank()) || infoChanged) {
            // 没有头像时头像显示名字，名字变化也要刷新
            observablePerson.avatar = person
        }
    }

    private fun showClearHistoryDialog() {
        ImTracker.person2value(person).run {
            ImEventTracker.trackDetailsClick(
                    this@PersonMessageDetailsActivity,
                    this,
                    "clearHistory"
            )
        }
        // show() yields an Observable of Booleans; the filter lets only true values through, so
        // onConfirmClear runs only for those.
        RxAlertDialog.Builder(this)
                .setTitle(getString(R.string.clear_chat_history))
                .setMessage(getString(R.string.clear_chat_history_message))
                .setPositiveButton(getString(R.string.clear))
                .build()
                .show()
                .filter { it -> it }
                .doOnNext {
                    onConfirmClear(it)
                }
                .subscribe()
    }

    /**
     * The Boolean parameter is unused; the call clears the call log for this person's uid with the
     * flag set to true.
     */
    private fun onConfirmClear(it: Boolean) {
        CallLogHelper2.clearCallLog(
                this,
                person.getUid(),
                true
        )
    }

    private fun reportSettingChanges() {
        // The bound flags are turned into 1/0 so they compare directly with the friend's stored
        // integer mute and sticky values.
        val isMute = if (observablePerson.mute) 1 else 0
        val isSticky = if (observablePerson.sticky) 1 else 0
        // Example: stored mute 0 and a bound mute of true gives isMute 1, so the event is tracked
        // and the update below runs only the mute branch.
        val hasMuteChanged = isMute != serverFriend.getMute()
        if (hasMuteChanged) {
            ImTracker.person2value(person).run {
                ImEventTracker.trackDetailsClick(
                        this@PersonMessageDetailsActivity,
                        this,
                        "muteNotification"
                )
            }
        }
        val hasStickyChanged = isSticky != serverFriend.getSticky()
        if (hasStickyChanged) {
            ImTracker.person2value(person).run {
                ImEventTracker.trackDetailsClick(
                        this@PersonMessageDetailsActivity,
                        this,
                        "stickyOnTop"
                )
            }
        }
        // Copied into locals so the io-thread block works from plain values rather than reading
        // person later.
        val uid = person.getUid()
        val name = person.getDisplayName()

        if (hasMuteChanged || hasStickyChanged) {
            // The server update and the local call-log update run as two merged streams.
            // copyFromRealm gives an unmanaged copy, so setMute and setSticky need no transaction
            // and leave the managed serverFriend unchanged.
            Observable.merge<Any>(
                GroupShareSender.updateFriend(realm.copyFromRealm(serverFriend).setMute(isMute).setSticky(isSticky)),
                // 更新本地通话记录
                Observable.just(true)
                    .doOnNext {
                        // Opens its own Realm instance on the io thread; use closes it when the
                        // block ends.
                        val realm = RealmHelper.getRealm()
                        realm.use {
                            realm.beginTransaction()
                            // All call-log edits commit together. On any exception the open
                            // transaction is cancelled and the error is swallowed, so the merged
                            // stream sees no failure.
                            try {
                                if (hasStickyChanged) {
                                    CallLogHelper2.updateSticky(
                                        realm,
                                        uid,
                                        name,
                                        isSticky
                                    )
                                }
                                if (hasMuteChanged) {
                                    // A missing call-log entry is skipped by the safe call.
                                    CallLogHelper2.findCallLog(
                                        realm,
                                        uid
                                    )?.setMute(isMute)
                                }
                                realm.commitTransaction()
                            } catch (e: Throwable) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction()
                                }
                            }
                        }
                    }
                    .subscribeOn(AppSchedulers.io())
            ).subscribe()
        }
    }

    /**
     * Bindable wrapper whose four properties start from the given Person; every assignment fires
     * notifyPropertyChanged with that property's BR id, so the layout refreshes.
     */
    class ObservablePerson(person: Person) : BaseObservable() {
        @get:Bindable
        var avatar: Person by Delegates.observable(person) { property, oldValue, newValue ->
            notifyPropertyChanged(com.cyvabex.BR.avatar)
        }
        @get:Bindable
        var displayName: String by Delegates.observable(person.getDisplayName()) { property, oldValue, newValue ->
            notifyPropertyChanged(com.cyvabex.BR.displayName)
        }
        @get:Bindable
        var mute: Boolean by Delegates.observable(person.isMute()) { property, oldValue, newValue ->
            notifyPropertyChanged(com.cyvabex.BR.mute)
        }
        @get:Bindable
        var sticky: Boolean by Delegates.observable(person.isSticky()) { property, oldValue, newValue ->
            notifyPropertyChanged(com.cyvabex.BR.sticky)
        }
    }
}
