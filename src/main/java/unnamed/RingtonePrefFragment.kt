/*
 * Shows and edits the notification settings for one conversation: a mute switch plus message and
 * call ringtone entries. The conversation is a group whose id matches the "person" argument's uid,
 * or, when no such group exists, a friend. Changing the switch writes the mute flag in a Realm
 * transaction. A picked ringtone arrives through onFragmentResult, which saves a detached copy of
 * the group or friend and passes the previous ringtone and channel id to
 * NotificationChannelManager. onViewCreatedSupport registers Realm change listeners and the
 * EventBus subscription, and onDestroyView removes them, so the summaries and dots stay current
 * only while the view exists.
 */
package unnamed

import com.cyvabex.R
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.cyvabex.ui.MtcUtils
import com.cyvabex.ui.NotificationHelper
import com.zenrimex.cyvabex.utils.isCuteTheme
import io.realm.Case
import io.realm.Realm
import com.cyvabex.view.CustomGeneralPreference
import com.cyvabex.view.CustomGeneralSwitchPreference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RingtonePrefFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    /**
     * Each method reads group first and falls back to friend only when it is null, so the two
     * paths never both run.
     */
    val group: ServerGroup? get() = groupLazy.value as ServerGroup?
    val friend: ServerFriend? get() = friendLazy.value as ServerFriend?

    // The conversation's person, handed in as "person" by the info card.
    val imNotificationMuteLazy = lazy { requireArguments().getParcelable<Person>("person") as Person }
    // The picker's source key: the "from" argument with "group" or "contact".
    val imRingtoneLazy = lazy { "${requireArguments().getString("from")}_${if (group != null) "group" else "contact"}" }

    /**
     * Runs on the first read of friend. The shown code reads friend only after group came back
     * null, so a group conversation never looks up or creates a friend.
     */
    private val friendLazy = lazy { ServerFriendUtils.findOrCreateServerFriend(Realm.getDefaultInstance(), imNotificationMuteLazy.value, false) }
    /**
     * findFirst returns null when no group has this id, which selects the friend path throughout
     * the fragment.
     */
    private val groupLazy = lazy {
        Realm.getDefaultInstance().where(ServerGroup::class.java).equalTo("id", imNotificationMuteLazy.value.uid, Case.SENSITIVE).findFirst()
    }

    /**
     * Parsed once, on first use, and only when the matching title method falls back to the default
     * title.
     */
    private val imDefaultRingtoneLazy = lazy { RingtoneHelper.parseRingtone(requireContext(), NotificationHelper.sMessageRingtoneUri) }
    private val callDefaultRingtoneLazy = lazy { RingtoneHelper.parseRingtone(requireContext(), NotificationHelper.sCallRingtoneUri) }

    // Resolved ringtones last shown on the IM and call ringtone preferences
    private var imRingtoneCache: RORingtone? = null
    /**
     * Kept so titles only re-resolve when the ringtone's key or uri changes.
     */
    private var callRingtoneCache: RORingtone? = null

    /**
     * Set in onCreatePreferences, which must run before onViewCreatedSupport and onDotChangedEvent
     * touch these fields.
     */
    lateinit var preferenceImRingtone: CustomGeneralPreference
    lateinit var preferenceCallRingtone: CustomGeneralPreference

    /**
     * Only the mute switch is handled, and true is returned for every key, so the switch keeps its
     * new state. newValue true maps to mute 1, and false or null maps to 0.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            "im_notification_mute" -> {
                val group = group
                val mute = if (newValue == true) 1 else 0
                if (group != null) {
                    // The managed group is written inside a transaction because Realm rejects
                    // changes to managed objects outside one.
                    Realm.getDefaultInstance().executeTransaction { _ -> group.setMute(mute) }
                } else {
                    friend?.let {
                        Realm.getDefaultInstance().executeTransaction { _ -> it.setMute(mute) }
                    }
                }
            }
        }
        return true
    }

    // True for VIP users; otherwise opens the VIP purchase page (from the conversation's sounds) and
    // reports false: the ringtone is picked on a later tap, once a purchase has given VIP.
    suspend fun checkVip(): Boolean {
        // When this returns false, the VIP purchase page is opened and no ringtone change is made
        // by this call.
        if (VipStatusHelper.hasVipAccess()) return true

        // The source tag is "im_group_sounds" for a group and "im_contact_sounds" for a friend.
        val from = listOf("im", if (group != null) "group" else "contact", "sounds").joinToString("_")
        startActivity(Intent(requireContext(), JTVipPurchaseSupportActivity::class.java).putExtra("arg_from", from))
        return false
    }

    override fun onCreatePreferences() {
        addPreferencesFromResource(R.xml.preference_ringtones)

        val preferenceImNotificationMute = findPreference<CustomGeneralSwitchPreference>("im_notification_mute")!!
        // Reflects the group's mute when a group exists, otherwise the friend's. It is unchecked
        // when neither exists.
        preferenceImNotificationMute.isChecked = group?.let { it.mute != 0 } ?: (friend?.run { mute != 0 } ?: false)
        preferenceImNotificationMute.onPreferenceChangeListener = this

        // Converts 20dp to pixels, rounding half up. At density 2.0, 20 × 2.0 + 0.5 = 40.5, which
        // truncates to 40.
        val size = (20.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // Both ringtone preferences share this one drawable with these bounds. If getDrawable
        // returns null, neither gets an icon.
        val icon = requireContext().getDrawable(R.drawable.ic_jv_notification_normal)?.apply { setBounds(0, 0, size, size) }

        preferenceImRingtone = findPreference<CustomGeneralPreference>("im_ringtone")!!.apply {
            setIcon(icon)
            setOnPreferenceClickListener {
                // The two entries differ only in the kind passed: 0 here for im_ringtone, 1 below
                // for call_ringtone.
                lifecycleScope.launch { RingtonePersonCoroutine(this@RingtonePrefFragment, 0).invokeSuspend() }
                true
            }
        }

        preferenceCallRingtone = findPreference<CustomGeneralPreference>("call_ringtone")!!.apply {
            setIcon(icon)
            setOnPreferenceClickListener {
                lifecycleScope.launch { RingtonePersonCoroutine(this@RingtonePrefFragment, 1).invokeSuspend() }
                true
            }
        }
    }

    override fun onViewCreatedSupport2(view: View) {
        // Only a LinearLayout root gets the header. Index 0 places it above the preference list.
        if (view !is LinearLayout) return
        val root = layoutInflater.inflate(R.layout.header_custom_notifications, null, false)
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        val menu = toolbar.menu
        // Menu icons are tinted on every theme except the cute one.
        if (!isCuteTheme()) {
            MtcUtils.tintMenuItemIcons(requireContext(), menu)
        }
        view.addView(root, 0)
    }

    /**
     * Runs on the main thread because it updates preference views. It is delivered only between
     * register in onViewCreatedSupport and unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDotChangedEvent(e: DotChangedEvent) {
        // Types 6 and 7 refresh the IM and call dots; other types are ignored.
        when (e.type) {
            6 -> {
                preferenceImRingtone.showDot(AppSettingsUtil.hasNewCustomImRingtones(requireContext()))
            }

            7 -> {
                preferenceCallRingtone.showDot(AppSettingsUtil.hasNewCustomCallRingtones(requireContext()))
            }
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        // Registration here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        val group = group
        if (group != null) {
            preferenceImRingtone.setSummaryText(imRingtoneTitle(group.imRingtone))
            preferenceCallRingtone.setSummaryText(callRingtoneTitle(group.callRingtone))

            group.imRingtone?.let { RingtoneHelper.registerRingtone(it) }
            group.callRingtone?.let { RingtoneHelper.registerRingtone(it) }

            // Each Realm change re-runs both title methods, but their caches re-parse a ringtone
            // only when its key or uri differs. The listener is removed in onDestroyView.
            group.addChangeListener<ServerGroup> { g ->
                preferenceImRingtone.setSummaryText(imRingtoneTitle(g.imRingtone))
                preferenceCallRingtone.setSummaryText(callRingtoneTitle(g.callRingtone))
            }
        } else {
            friend?.let {
                preferenceImRingtone.setSummaryText(imRingtoneTitle(it.imRingtone))
                preferenceCallRingtone.setSummaryText(callRingtoneTitle(it.callRingtone))

                it.imRingtone?.let { r -> RingtoneHelper.registerRingtone(r) }
                it.callRingtone?.let { r -> RingtoneHelper.registerRingtone(r) }

                it.addChangeListener<ServerFriend> { f ->
                    preferenceImRingtone.setSummaryText(imRingtoneTitle(f.imRingtone))
                    preferenceCallRingtone.setSummaryText(callRingtoneTitle(f.callRingtone))
                }
            }
        }

        // Sets the initial dot state. Later changes arrive as DotChangedEvent types 6 and 7.
        preferenceImRingtone.showDot(AppSettingsUtil.hasNewCustomImRingtones(requireContext()))
        preferenceCallRingtone.showDot(AppSettingsUtil.hasNewCustomCallRingtones(requireContext()))
    }

    /**
     * Re-parses only when the key or uri differs from the last resolved ringtone; otherwise the
     * cached value is reused. A null argument with a null cache compares equal on both fields, so
     * nothing is parsed and the default title is returned.
     */
    fun imRingtoneTitle(new: RORingtone?): String {
        if (imRingtoneCache?.ringtoneKey != new?.ringtoneKey || imRingtoneCache?.uriString != new?.uriString) {
            // Ringtones with a null or empty uri are not resolved and fall through to the
            // default title.
            imRingtoneCache = new?.takeIf { !it.uriString.isNullOrEmpty() }?.let { RingtoneHelper.parseRingtone(requireContext(), Uri.parse(it.uriString)) }
        }

        // The result is the cached ringtone's title, or else the default label with the device
        // default ringtone's title in parentheses and no space, e.g. label "(title)". If the
        // default also parses to null, only the label is returned.
        return imRingtoneCache?.run {
            getString(RingtoneAdapter.getRingtoneTitle(this))
        } ?: kotlin.run {
            getString(R.string.default_im_ring_ringtone).run {
                val value = imDefaultRingtoneLazy.value as RORingtone?
                "$this${value?.run {
                    "(${getString(RingtoneAdapter.getRingtoneTitle(this))})"
                } ?: ""}"
            }
        }
    }

    /**
     * Follows the same steps as imRingtoneTitle, using the call cache and the call default
     * ringtone.
     */
    fun callRingtoneTitle(new: RORingtone?): String {
        if (callRingtoneCache?.ringtoneKey != new?.ringtoneKey || callRingtoneCache?.uriString != new?.uriString) {
            callRingtoneCache = new?.takeIf { !it.uriString.isNullOrEmpty() }?.let { RingtoneHelper.parseRingtone(requireContext(), Uri.parse(it.uriString)) }
        }

        return callRingtoneCache?.run {
            getString(RingtoneAdapter.getRingtoneTitle(this))
        } ?: kotlin.run {
            // The fallback label is the same string resource the message title uses; only the
            // parenthesised default comes from the call uri.
            getString(R.string.default_im_ring_ringtone).run {
                val value = callDefaultRingtoneLazy.value as RORingtone?
                "$this${value?.run {
                    "(${getString(RingtoneAdapter.getRingtoneTitle(this))})"
                } ?: ""}"
            }
        }
    }

    /**
     * Uses the same group-first choice as onViewCreatedSupport, so listeners are removed from the
     * object that received them.
     */
    override fun onDestroyView() {
        val group = group
        if (group != null) {
            group.removeAllChangeListeners()
        } else {
            friend?.removeAllChangeListeners()
        }

        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onFragmentResult(requestKey: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestKey, resultCode, data)
        // Results that are not OK, have no data, or have no "picked_ringtone" are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val ringtone = data.getParcelable<RORingtone>("picked_ringtone") ?: return
        // Request key 1 applies a message ringtone and key 2 a call ringtone; any other key is
        // ignored.
        when (requestKey) {
            1 -> {
                lifecycleScope.launch {
                    applyImRingtone(ringtone)
                }
            }

            2 -> {
                lifecycleScope.launch {
                    applyCallRingtone(ringtone)
                }
            }
        }
    }

    /**
     * Edits an unmanaged copy from copyFromRealm, so the assignment needs no transaction. The old
     * ringtone is copied before it is overwritten, so the channel manager still receives the
     * previous values.
     */
    private suspend fun applyImRingtone(ringtone: RORingtone) {
        group?.let { g ->
            val realGroup = Realm.getDefaultInstance().copyFromRealm(g)
            val previousRingtone = realGroup.imRingtone?.let { copyRingtone(it) }
            val previousChannelId = realGroup.imChannelId
            realGroup.imRingtone = ringtone
            // Groups save through an async Realm transaction that updates the channel on success;
            // friends save, then update the channel directly.
            Realm.getDefaultInstance().executeTransactionAsync(
                { realm -> ServerGroup.add2RealmInTransaction(realm, realGroup) },
                { lifecycleScope.launch { NotificationChannelManager.handleImRingtoneUpdated(groupRelation(realGroup), previousRingtone, previousChannelId) } },
                null
            )
            // Ends here for a group; the channel update runs later in the async success callback,
            // and the error callback is null.
            return
        }

        // Does nothing when there is neither a group nor a friend.
        val f = friend ?: return
        val realFriend = Realm.getDefaultInstance().copyFromRealm(f)
        val previousRingtone = realFriend.imRingtone?.let { copyRingtone(it) }
        val previousChannelId = realFriend.imChannelId
        realFriend.imRingtone = ringtone
        // The channel update and toast run only after the friend is saved; if that throws, neither
        // happens.
        Realm.getDefaultInstance().executeTransaction { realm -> ServerFriend.add2RealmInTransaction(realm, realFriend) }
        // Reached only after the synchronous transaction returns, so the channel manager sees the
        // saved friend.
        NotificationChannelManager.handleImRingtoneUpdated(friendRelation(realFriend), previousRingtone, previousChannelId)
        ToastUtil.showDefault(getString(R.string.setting_im_privacy_forwarding_success, realFriend.displayName))
    }

    /**
     * Mirrors applyImRingtone for the call ringtone and call channel id, including the async group
     * save and the synchronous friend save.
     */
    private suspend fun applyCallRingtone(ringtone: RORingtone) {
        group?.let { g ->
            val realGroup = Realm.getDefaultInstance().copyFromRealm(g)
            val previousRingtone = realGroup.callRingtone?.let { copyRingtone(it) }
            val previousChannelId = realGroup.callChannelId
            realGroup.callRingtone = ringtone
            Realm.getDefaultInstance().executeTransactionAsync(
                { realm -> ServerGroup.add2RealmInTransaction(realm, realGroup) },
                { lifecycleScope.launch { NotificationChannelManager.handleCallRingtoneUpdated(groupRelation(realGroup), previousRingtone, previousChannelId) } },
                null
            )
            return
        }

        val f = friend ?: return
        val realFriend = Realm.getDefaultInstance().copyFromRealm(f)
        val previousRingtone = realFriend.callRingtone?.let { copyRingtone(it) }
        val previousChannelId = realFriend.callChannelId
        realFriend.callRingtone = ringtone
        // The success toast shows the friend's display name; groups get no toast on this path.
        Realm.getDefaultInstance().executeTransaction { realm -> ServerFriend.add2RealmInTransaction(realm, realFriend) }
        NotificationChannelManager.handleCallRingtoneUpdated(friendRelation(realFriend), previousRingtone, previousChannelId)
        ToastUtil.showDefault(getString(R.string.setting_call_privacy_forwarding_success, realFriend.displayName))
    }

    // A detached copy of a ringtone: the stored key and uri with the app list's name and url.
    private fun copyRingtone(from: RORingtone) = RORingtone().also {
        it.ringtoneKey = from.ringtoneKey
        it.uriString = from.uriString
        it.flag = from.flag
        it.nameResId = from.nameResId
        it.nameString = from.nameString
        it.url = from.url
    }

    // The relation the channel manager reads for a group or a friend.
    private fun groupRelation(group: ServerGroup) = RORelation().also {
        it.uid = group.id
        it.name = group.name
        it.serverGroup = group
    }

    private fun friendRelation(friend: ServerFriend) = RORelation().also {
        it.uid = friend.uid
        it.name = friend.name
        it.serverFriend = friend
    }
}
