/*
 * Handles the family plan and key templates. checkAndCreateFamily skips the purchase when a
 * feature flag or an existing family plan allows it; otherwise it awaits a purchase flow. It then
 * locks the call session and creates the family group, either directly or through a separate
 * activity, depending on the same flag. sendFamilyInvite looks up the stored family group and
 * invites one person into it. serializeKeyset is independent of the rest and turns key parameters
 * into template proto bytes.
 */
package unnamed

import com.zenrimex.cyvabex.realm.RealmHelper

import android.content.Intent
import java.security.GeneralSecurityException
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.model.Person
import java.util.concurrent.CancellationException

/**
 * Family-plan purchase, group creation and invites, plus the conversion of parameter objects to
 * keyset template bytes.
 */
object FamilyHelper {
    /**
     * Returns true only when both entitlement and group creation succeed; a declined purchase
     * returns false before the session is touched.
     */
    @JvmStatic
    suspend fun checkAndCreateFamily(
        toFamily: Boolean,
        fragment: Fragment,
        callSession: CallSession?
    ): Boolean {
        val purchased: Boolean
        if (FeatureFlags.familySupportMode || VipManager.hasFamilyPlan()) {
            purchased = true
        } else {
            val source = PurchaseTracker.formatFrom("family", "im")
            val family = VipType.Family
            val value = family.value
            val types = arrayOf(family.value, VipType.PlatinumFamily.value)
            val result = PurchaseLauncher.launchPurchase(
                fragment, source, null, "family", false, value, types, 28116
            ).awaitValue() as PurchaseResult
            // Only a result code of -1 counts as a completed purchase.
            purchased = result.resultCode == -1
        }
        if (!purchased) {
            return false
        }
        // The session is locked before the suspending creation step; only the failure path unlocks
        // it, so on success it stays non-touchable.
        callSession?.setAutoDismiss(false)
        callSession?.setTouchable(false)
        var created = false
        if (!FeatureFlags.familySupportMode) {
            try {
                GroupCreator.create(
                    fragment.requireContext(),
                    fragment.getString(2132017869),
                    "family",
                    null
                ).awaitValue()
                created = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The error dialog appears only when toFamily is false, and the method suspends
                // until it resolves.
                if (!toFamily) {
                    val config = DialogConfig(fragment)
                    config.title = fragment.getString(2132018991)
                    config.message = fragment.getString(2132018069)
                    config.positiveText = fragment.getString(2132017927)
                    DialogUtils.showConfirm(config).awaitOne(AwaitMode.FIRST_OR_DEFAULT, false)
                }
            }
        } else {
            val activity = fragment.requireActivity()
            val intent = Intent().setClassName(
                fragment.requireContext(),
                "com.zenrimex.cyvabex.ui.JTFamilyCreateNewFamilySupportActivity"
            )
            val result = ActivityResultObservable(
                ActivityLaunchAction(14, activity, intent),
                6
            ).awaitValue() as ActivityResult
            // Only Activity.RESULT_OK (-1) from the creation activity counts as success.
            if (result.resultCode == -1) {
                created = true
            }
        }
        if (!created) {
            callSession?.setTouchable(true)
            callSession?.resumeUi()
        }
        return created
    }

    /**
     * Never returns false: it returns true once the invite call completes, and it leaves the
     * session locked.
     */
    @JvmStatic
    suspend fun sendFamilyInvite(
        person: Person,
        fragment: Fragment,
        callSession: CallSession?
    ): Boolean {
        callSession?.setAutoDismiss(false)
        callSession?.setTouchable(false)
        val group: ServerGroup =
            GroupMapper.getFamilyGroup(RealmHelper.getInstance())
        val context = fragment.requireContext()
        GroupMemberUtils.inviteMembers(context, group.id, group.groupType, listOf(person)).awaitValue()
        return true
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun serializeKeyset(parameters: ReadinessCheck): ByteArray {
        // Legacy parameters carry their own serialization; any other parameters go through the
        // global registry.
        val serialization: ParametersSerialization = if (parameters is LegacyParameters) {
            parameters.serialization
        } else {
            ParametersRegistry.global.serializeParameters(parameters)
        }
        // The type URL, value bytes and converted output prefix are copied into a key template
        // proto, which is then serialised to bytes.
        val builder = KeyTemplateProto.newBuilder()
        builder.setTypeUrl(serialization.typeUrl as String)
        builder.setValue(serialization.value as ProtoBytes)
        builder.setOutputPrefixType(OutputPrefixConverter.toProto(serialization.outputPrefix as OutputPrefix))
        return (builder.build() as KeyTemplateProto).toByteArray()
    }
}
