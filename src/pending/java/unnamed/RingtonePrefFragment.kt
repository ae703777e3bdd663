package unnamed

import com.cyvabex.R
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.ui.infocard.InfoCardNotificationHelper
import com.cyvabex.view.CustomGeneralPreference
import com.cyvabex.view.CustomGeneralSwitchPreference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * Ringtone settings for one conversation, driven by whichever of group or friend is set; a group
 * takes precedence everywhere.
 */
class RingtonePrefFragment : BaseFragment(), Preference.OnPreferenceChangeListener {
    /**
     * Group and friend come from lazies, so they are resolved once on first use.
     */
    val group: ServerGroup? get() = groupLazy.value as ServerGroup?
    val friend: ServerFriend? get() = friendLazy.value as ServerFriend?

    private val imNotificationMuteLazy = lazy(RingtonePrefFragmentFunction(this, 2))
    private val imRingtoneLazy = lazy(RingtonePrefFragmentFunction(this, 3))

    private val friendLazy = lazy(RingtonePrefFragmentFunction(this, 4))
    private val groupLazy = lazy(RingtonePrefFragmentFunction(this, 5))

    private val imDefaultRingtoneLazy = lazy(RingtonePrefFragmentFunction(this, 6))
    private val callDefaultRingtoneLazy = lazy(RingtonePrefFragmentFunction(this, 7))

    // Resolved ringtones last shown on the IM and call ringtone preferences
    private var imRingtoneCache: RORingtone? = null
    /**
     * Kept so titles only re-resolve when the ringtone's cid or fiRiSeMa changes.
     */
    private var callRingtoneCache: RORingtone? = null

    lateinit var preferenceImRingtone: CustomGeneralPreference
    lateinit var preferenceCallRingtone: CustomGeneralPreference

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            "im_notification_mute" -> {
                // The mute switch toggles group mute when a group exists, else friend mute; with
                // neither it changes nothing but still accepts the new value.
                val group = group
                if (group != null) {
                    InfoCardNotificationHelper.toggleNotificationMute(requireContext(), group)
                } else {
                    friend?.let {
                        FriendNotificationHelper.toggleNotificationMute(requireContext(), it)
                    }
                }
            }
        }
        return true
    }

    // True for VIP users; otherwise opens the VIP flow and reports whether it returned RESULT_OK
    suspend fun checkVip(): Boolean {
        // A VIP user skips the purchase flow entirely.
        if (VipStatusHelper.isVip) return true

        val result = VipPurchaseLauncher.launch(
            this,
            listOf("im", if (group != null) "group" else "contact", "sounds"),
            source = "contactRingtones",
        ).await()
        // -1 is Activity.RESULT_OK; any other result, including cancel, counts as not VIP.
        return result.resultCode == -1
    }

    override fun onCreatePreferences() {
        addPreferencesFromResource(R.xml.preference_ringtones)

        val preferenceImNotificationMute = findPreference("im_notification_mute")!! as CustomGeneralSwitchPreference
        // Initial state follows the group, then the friend, and is unchecked when both are null.
        preferenceImNotificationMute.isChecked = group?.let { MemberLookup.isNotificationMuted(it) } ?: (friend?.run { FriendNameKt.isNotificationMuted(this) } ?: false)
        preferenceImNotificationMute.onPreferenceChangeListener = this

        // Converts 20dp to pixels, rounding to nearest; at density 2.75 this gives 55.5 + 0.5 =
        // 56px.
        val size = (20.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val icon = DrawableUtils.getBitmapDrawable(requireContext(), R.drawable.ic_jv_notification_normal, size, size)

        // Both ringtone rows share the same icon drawable.
        preferenceImRingtone = (findPreference("im_ringtone")!! as CustomGeneralPreference).apply {
            startIcon = icon
            stubLayout = 0
            loadIcon()
            FragmentUtils.setOnPreferenceClick(this@RingtonePrefFragment, this, RingtonePrefFragmentFunction(this@RingtonePrefFragment, 0))
        }

        preferenceCallRingtone = (findPreference("call_ringtone")!! as CustomGeneralPreference).apply {
            startIcon = icon
            stubLayout = 0
            loadIcon()
            FragmentUtils.setOnPreferenceClick(this@RingtonePrefFragment, this, RingtonePrefFragmentFunction(this@RingtonePrefFragment, 1))
        }
    }

    override fun onViewCreatedSupport2(view: View) {
        // The toolbar is inserted only when the root is a LinearLayout; other layouts get no
        // toolbar.
        if (view !is LinearLayout) return
        val binding = DataBindingUtil.inflate(layoutInflater, 2131558647, null, false) as ToolbarDataBinding
        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener(FragmentClickListener(this, 26))
        val menu = toolbar.menu
        if (!FragmentUtils.isMenuTinted(this)) {
            MenuUtils.tintMenu(requireContext(), menu)
        }
        // Index 0 places the toolbar above the preference list.
        view.addView(binding.root, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDotChangedEvent(e: DotMessageEvent) {
        // Count types 6 and 7 refresh the IM and call dots; other types are ignored.
        when (e.countType) {
            6 -> {
                preferenceImRingtone.showDot(AppSettingsUtil.shouldShowImRingtoneDot(requireContext()))
            }

            7 -> {
                preferenceCallRingtone.showDot(AppSettingsUtil.shouldShowCallRingtoneDot(requireContext()))
            }
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this)

        val group = group
        if (group != null) {
            preferenceImRingtone.x(imRingtoneTitle(group.imRingtone))
            preferenceCallRingtone.x(callRingtoneTitle(group.callRingtone))

            // Ringtones are prepared up front, before the listener may update the titles.
            group.imRingtone?.prepareRingtone()
            group.callRingtone?.prepareRingtone()

            group.addChangeListener(RingtoneChangeListener(this, 0))
        } else {
            friend?.let {
                preferenceImRingtone.x(imRingtoneTitle(it.imRingtone))
                preferenceCallRingtone.x(callRingtoneTitle(it.callRingtone))

                it.imRingtone?.prepareRingtone()
                it.callRingtone?.prepareRingtone()

                it.addChangeListener(RingtoneChangeListener(this, 1))
            }
        }

        // Dots are refreshed once on creation; later changes arrive through onDotChangedEvent.
        preferenceImRingtone.showDot(AppSettingsUtil.shouldShowImRingtoneDot(requireContext()))
        preferenceCallRingtone.showDot(AppSettingsUtil.shouldShowCallRingtoneDot(requireContext()))
    }

    fun imRingtoneTitle(new: RORingtone?): String {
        if (imRingtoneCache?.cid != new?.cid || imRingtoneCache?.fiRiSeMa != new?.fiRiSeMa) {
            // Ringtones with a null or empty fiRiSeMa are not resolved and fall through to the
            // default title.
            imRingtoneCache = new?.takeIf { !it.fiRiSeMa.isNullOrEmpty() }?.resolveRingtone(requireContext())
        }

        return imRingtoneCache?.run {
            getString(RingtoneAdapter.getNameRes(this))
        } ?: kotlin.run {
            // Fallback reads as the default label plus the default ringtone's name in parentheses,
            // or the bare label when there is no default.
            getString(R.string.default_im_ring_ringtone).run {
                val value = imDefaultRingtoneLazy.value as RORingtone?
                "$this${value?.run {
                    "(${getString(RingtoneAdapter.getNameRes(this))})"
                } ?: ""}"
            }
        }
    }

    fun callRingtoneTitle(new: RORingtone?): String {
        if (callRingtoneCache?.cid != new?.cid || callRingtoneCache?.fiRiSeMa != new?.fiRiSeMa) {
            callRingtoneCache = new?.takeIf { !it.fiRiSeMa.isNullOrEmpty() }?.resolveRingtone(requireContext())
        }

        return callRingtoneCache?.run {
            getString(RingtoneAdapter.getNameRes(this))
        } ?: kotlin.run {
            // Call fallback uses the same label string as the IM title; only the appended default
            // name differs.
            getString(R.string.default_im_ring_ringtone).run {
                val value = callDefaultRingtoneLazy.value as RORingtone?
                "$this${value?.run {
                    "(${getString(RingtoneAdapter.getNameRes(this))})"
                } ?: ""}"
            }
        }
    }

    override fun onDestroyView() {
        val group = group
        if (group != null) {
            // Removes every change listener on the object, not only the one added by this
            // fragment.
            group.removeAllChangeListeners()
        } else {
            friend?.removeAllChangeListeners()
        }

        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onFragmentResult(requestKey: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestKey, resultCode, data)
        // A cancelled pick, missing data or missing picked_ringtone parcelable leaves settings
        // unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val ringtone = BundleUtils.getParcelable(data, "picked_ringtone", RORingtone::class.java) as RORingtone? ?: return
        // Request key 1 applies an IM ringtone and 2 a call ringtone; other keys are ignored.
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

    private suspend fun applyImRingtone(ringtone: RORingtone) {
        group?.let { g ->
            val realGroup = AppRealm.get().copyFromRealm(g) as ServerGroup
            // The old ringtone and channel id are captured before setImRingtone overwrites them,
            // so the callback can update the notification channel.
            val previousRingtone = realGroup.imRingtone?.copyRingtone(0, 63)
            val previousChannelId = realGroup.imChannelId
            MemberLookup.setImRingtone(realGroup, ringtone)
            // Groups save through an async Realm transaction; friends instead upload and then
            // update the channel directly.
            AppRealm.get().executeTransactionAsync(
                GroupTransaction(realGroup, 0),
                GroupRingtoneCallback(this, realGroup, previousRingtone, previousChannelId, 1),
                null
            )
            return
        }

        val f = friend ?: return
        val realFriend = AppRealm.get().copyFromRealm(f) as ServerFriend
        val previousRingtone = realFriend.imRingtone?.copyRingtone(0, 63)
        val previousChannelId = realFriend.imChannelId
        FriendNameKt.setImRingtone(realFriend, ringtone)
        // The channel update and toast run only after the upload completes; if it throws, neither
        // happens.
        FriendSync.upload(realFriend).await()
        NotificationChannelManager.updateImChannel(FriendNameKt.getNotificationTarget(realFriend), previousRingtone, previousChannelId)
        ToastUtil.show(getString(R.string.setting_im_privacy_forwarding_success, FriendNameKt.getDisplayName(realFriend, null)))
    }

    private suspend fun applyCallRingtone(ringtone: RORingtone) {
        group?.let { g ->
            val realGroup = AppRealm.get().copyFromRealm(g) as ServerGroup
            // Captured before setCallRingtone so the callback still sees the previous values.
            val previousRingtone = realGroup.callRingtone?.copyRingtone(0, 63)
            val previousChannelId = realGroup.callChannelId
            MemberLookup.setCallRingtone(realGroup, ringtone)
            AppRealm.get().executeTransactionAsync(
                GroupTransaction(realGroup, 1),
                GroupRingtoneCallback(this, realGroup, previousRingtone, previousChannelId, 0),
                null
            )
            return
        }

        val f = friend ?: return
        val realFriend = AppRealm.get().copyFromRealm(f) as ServerFriend
        val previousRingtone = realFriend.callRingtone?.copyRingtone(0, 63)
        val previousChannelId = realFriend.callChannelId
        FriendNameKt.setCallRingtone(realFriend, ringtone)
        FriendSync.upload(realFriend).await()
        NotificationChannelManager.updateCallChannel(FriendNameKt.getNotificationTarget(realFriend), previousRingtone, previousChannelId)
        ToastUtil.show(getString(R.string.setting_call_privacy_forwarding_success, FriendNameKt.getDisplayName(realFriend, null)))
    }
}
