/*
 * Runs the steps needed before a person is treated as part of the user's family group and emits
 * the outcome into a producer channel. ensureFamilyGroup sends true at once for an existing
 * member. Otherwise it makes sure the user owns a group, buys a family plan when none is active,
 * then re-reads the group and either sends true or asks to add or invite the person. Declining any
 * step throws FamilyCancelException instead of sending false. sendMultiRoleUpdate runs the
 * multi-role update and always sends true.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.model.Person
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirstOrDefault

suspend fun ProducerScope<Boolean>.ensureFamilyGroup(
        person: Person,
        dyShowOfflineTips: Boolean,
        activity: Fragment,
) {
    val wrappedGroup = WrappedGroup.find(RealmProvider.get())
    // A person who is already in the stored group needs no further steps.
    if (wrappedGroup?.findMember(person.uid) != null) {
        send(true)
        return
    }
    val hasOwnFamily = if (wrappedGroup == null) {
        // With dyShowOfflineTips set, group creation goes straight to FamilyHelper. Otherwise the
        // user is asked first, and a dialog that closes without emitting counts as false.
        if (dyShowOfflineTips) {
            FamilyHelper.checkAndCreateFamily(dyShowOfflineTips, activity, null)
        } else {
            val customizedDialog = AlertDialogBuilder(activity)
            customizedDialog.message = activity.getString(2132017262)
            customizedDialog.positiveText = activity.getString(2132017378)
            customizedDialog.negativeText = activity.getString(2132017311)
            customizedDialog.positiveListener = hasOwnFamilyDialogButton(dyShowOfflineTips)
            AbstractKey.showDialog(customizedDialog).awaitFirstOrDefault(false)
        }
    } else {
        true
    }
    if (!hasOwnFamily) {
        throw FamilyCancelException("user has no own family group, and cancel to create family group")
    }
    // The purchase step is skipped when family purchase is disabled or a family membership is
    // already active.
    if (!StringUtils2.familyPurchaseDisabled && !FamilyMembership.isActive()) {
        if (!dyShowOfflineTips) {
            val upgradeDialog = AlertDialogBuilder(activity)
            upgradeDialog.message = activity.getString(2132018085)
            upgradeDialog.positiveText = activity.getString(2132019737)
            upgradeDialog.negativeText = activity.getString(2132017311)
            if (!AbstractKey.showDialog(upgradeDialog).awaitFirstOrDefault(false)) {
                throw FamilyCancelException()
            }
        }
        val familyValue = VipType.Family.value
        // Both Family and PlatinumFamily are offered, and any result code other than -1 is treated
        // as the user backing out.
        val purchaseResult = PurchaseLauncher.start(
                activity,
                PurchaseTracker.formatFrom("family", "im"),
                null,
                "family",
                false,
                familyValue,
                arrayOf(VipType.Family.value, VipType.PlatinumFamily.value),
                28116,
        ).await()
        if (purchaseResult.resultCode != -1) {
            throw FamilyCancelException()
        }
    }
    /* re-check membership after the family group was created or purchased */
    val refreshedGroup = WrappedGroup.find(RealmProvider.get())
    // The group is read again because the earlier snapshot predates the creation and purchase
    // above.
    val added = if (refreshedGroup?.findMember(person.uid) != null) {
        true
    } else if (!dyShowOfflineTips) {
        val alertDialogBuilder = AlertDialogBuilder(activity)
        alertDialogBuilder.cancelListener = addedMemberDialogCallback(activity, person)
        alertDialogBuilder.positiveText = activity.getString(2132017163)
        alertDialogBuilder.negativeText = activity.getString(2132017311)
        alertDialogBuilder.positiveListener = addedMemberButtonCallback(person)
        AbstractKey.showDialog(alertDialogBuilder).awaitFirstOrDefault(false)
    } else {
        FamilyHelper.sendFamilyInvite(person, activity, null)
    }
    // Whatever the add dialog or the invite returns is sent, so this is the only place where false
    // can be emitted.
    send(added)
}

suspend fun ProducerScope<Boolean>.sendMultiRoleUpdate(
        person: Person,
        dyShowOfflineTips: Boolean,
        currentGroupPersonId: String,
        dialogButton: Int,
) {
    MultiRoleHelper.update(person, dyShowOfflineTips, currentGroupPersonId, dialogButton)
    send(true)
}

private fun hasOwnFamilyDialogButton(judgeGroup: Boolean): DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
    judgeGroup
}

private fun addedMemberDialogCallback(context: Fragment, person: Person): DialogInterface.OnCancelListener =
    DialogInterface.OnCancelListener {
        context.run {
            person
        }
    }

private fun addedMemberButtonCallback(person: Person): DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
    person
}
