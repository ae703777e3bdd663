/*
 * Runs the family-group flows: marking a received family invite as accepted in a stored call log,
 * and a reactive chain for adding a family member. The add flow runs three stages in order. It
 * makes sure the user owns a family group, offering to create one, with a purchase first if
 * needed. It then makes sure the family feature is usable, offering a renewal purchase, and
 * finally shows a confirm dialog that sends the invite. Each stage is an Observable<Boolean>, and
 * a user refusal is raised as CancelException so later stages are skipped. Realm access goes
 * through RealmManager for both the group lookup and the call log write.
 */
package com.zenrimex.cyvabex.family

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CheckResult
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import bf.RealmManager
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.purchase.ProductType
import ee.GroupCreator
import ef.ActivityLauncher
import gh.PurchaseFlow
import io.realm.Realm
import kc.ServerGroupQueries
import kh.LayoutIds
import kh.StringIds
import ko.FamilyLog
import lc.ProgressDialogFragment
import mc.ConfirmDialog
import mh.FamilyMemberBinding
import org.json.JSONException
import org.json.JSONObject
import pk.Observable
import uk.RxExceptions
import vc.StringFormat
import vg.FamilyInvites
import vg.Features
import yc.CancelException
import ad.AdManager

object JTFamilyUtils {
    /**
     * 标记为已经同意加入家庭
     */
    @Throws(JSONException::class)
    private fun markInviteAccepted(imdnId: String, realm: Realm) {
        // Only the first CallLog with this imdnId is updated; if none matches, nothing changes.
        val log15 = realm.where(CallLog::class.java).equalTo("imdnId", imdnId).findFirst()
        if (log15 != null) {
            // If extraInfo is not valid JSON, the JSONObject constructor throws JSONException,
            // which leaves the method and ends the surrounding transaction.
            val json11 = JSONObject(log15.extraInfo)
            json11.put("accepted", true)
            // The whole JSON object is written back, so existing keys are kept and only "accepted"
            // is added or overwritten.
            log15.extraInfo = json11.toString()
        }
    }

    fun canUseFamilyFeature(): Boolean {
        // The feature counts as usable if either source allows it, so an AdManager unlock is
        // enough even when Features reports it disabled.
        return vg.Features.isFamilyEnabled() || AdManager.isFamilyUnlocked()
    }

    /**
     * 接受家庭邀请
     */
    fun acceptFamilyInvite(imdnId: String) {
        FamilyLog.trace()
        // Changing a managed Realm object needs a write transaction, so the update runs inside
        // executeTransaction.
        RealmManager.getRealm().executeTransaction { realm: Realm -> markInviteAccepted(imdnId, realm) }
    }

    /**
     * 添加家庭成员
     *
     * @return true 代表邀请有被发出去, false 代表未加入
     */
    @CheckResult
    fun addFamilyMemberObservable(fragment: Fragment, member: Person): Observable<Boolean> {
        FamilyLog.trace()
        // Group ownership is checked once, before any dialog, and the result seeds the chain.
        val has = ServerGroupQueries.findOwnGroup(RealmManager.getRealm()) != null
        // Each flatMap runs only after the previous stage emits. Any error, such as a
        // CancelException from a refused dialog or a failed purchase, is turned into a single
        // false. For example, a user without a group who cancels the create prompt gets false from
        // this observable.
        return Observable.just(has)
                .flatMap { o: Boolean -> checkOwnFamily(fragment, o) }
                .flatMap { o: Boolean -> checkFamilyPurchase(fragment, o) }
                .flatMap { o: Boolean -> buildAddMemberDialog(fragment, member, o) }
                .onErrorReturnItem(false)
    }

    private fun checkOwnFamily(fragment: Fragment, hasOwnFamily: Boolean): Observable<Boolean> {
        // A user who already owns a group skips the create prompt.
        if (hasOwnFamily) {
            return Observable.just(true)
        }

        // The positive click runs a purchase check and then group creation, both inside the
        // dialog's ProgressDialogFragment.
        return ConfirmDialog.Builder(fragment)
            .setMessage(fragment.getString(StringIds.familyCreatePrompt))
            .setPositiveText(fragment.getString(StringIds.createFamily))
            .setNegativeText(fragment.getString(StringIds.cancel))
            .setPositiveClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun onClick(fragment: ProgressDialogFragment): Observable<Boolean> {
                    // The seed value is ignored by checkPurchaseGranted; it only starts the chain.
                    return Observable.just(false)
                        .flatMap { newGranted ->
                            checkPurchaseGranted(
                                fragment,
                                newGranted
                            )
                        }
                        .flatMap { newGranted ->
                            grantFamilyMembership(
                                fragment,
                                newGranted
                            )
                        }
                }

                private fun checkPurchaseGranted(
                    fragment: ProgressDialogFragment,
                    it: Boolean
                ): Observable<Boolean> {
                    // If the feature is already usable, no purchase is started.
                    if (canUseFamilyFeature()) {
                        return Observable.just(true)
                    }

                    val flow = PurchaseFlow(fragment)
                    val fromInstantMessage = StringFormat.formatFrom("family", "im")
                    // The purchase allows skipping. Only a RESULT_OK result counts as granted; any
                    // other result maps to false, and no group is created.
                    return flow.startPurchase(
                        fromInstantMessage,
                        productType = ProductType.Family.productKey,
                        canSkip = true,
                        enableUserFeedback = false
                    )
                        .map { purchaseResult -> purchaseResult.resultCode == RESULT_OK }
                }

                private fun grantFamilyMembership(
                    fragment: ProgressDialogFragment,
                    newGranted: Boolean
                ): Observable<Boolean> {
                    // While the group is being created, the dialog cannot be cancelled and shows a
                    // loading state. If creation reports false, both are restored so the user can
                    // dismiss the dialog.
                    return if (newGranted) {
                        Observable.just(true)
                            .doOnNext {
                                fragment.setCancelable(false)
                                fragment.showLoading()
                            }
                            .flatMap { createFamilyGroup(fragment, it) }
                            .doOnNext { aBoolean ->
                                if (!aBoolean) {
                                    fragment.setCancelable(true)
                                    fragment.hideLoading()
                                }
                            }
                    } else {
                        Observable.just(false)
                    }
                }

                private fun createFamilyGroup(
                    fragment: ProgressDialogFragment,
                    it: Boolean
                ): Observable<Boolean> {
                    // This branch checks only Features.isFamilyEnabled, not the AdManager unlock.
                    // When it is enabled, creation is handed to an activity launched by class
                    // name, and RESULT_OK means success. Otherwise the group is created directly.
                    if (Features.isFamilyEnabled()) {
                        val activity = fragment.requireActivity()
                        val intent = Intent().setClassName(
                            fragment.requireContext(),
                            "com.zenrimex.cyvabex.ui.JTFamilyCreateNewFamilySupportActivity"
                        )
                        return ActivityLauncher.launchForResult(
                            activity,
                            intent,
                            "addFamilyMember"
                        )
                            .flatMap { activityResult ->
                                Observable.just(
                                    activityResult.resultCode == RESULT_OK
                                )
                            }
                    } else {
                        // Any emission from createGroup counts as success. An error is replaced by
                        // the failure dialog's result, so it never reaches the outer chain.
                        return GroupCreator.createGroup(
                            fragment.requireContext(),
                            fragment.getString(StringIds.familyGroupName),
                            "family",
                            null
                        )
                            .map { true }
                            .onErrorResumeNext { error: Throwable ->
                                onCreateFailed(
                                    fragment,
                                    error
                                )
                            }
                    }
                }

                private fun onCreateFailed(
                    fragment: ProgressDialogFragment,
                    e: Throwable
                ): Observable<Boolean> {
                    // The failure dialog's outcome is mapped to false, which makes
                    // grantFamilyMembership restore the dialog instead of propagating the error.
                    return ConfirmDialog.Builder(fragment)
                        .setTitle(fragment.getString(StringIds.createFamilyFailedTitle))
                        .setMessage(fragment.getString(StringIds.createFamilyFailedMessage))
                        .setPositiveText(fragment.getString(StringIds.confirm))
                        .build()
                        .asObservable()
                        .map { false /* don't return the error */ }
                }
            })
            .build()
            .asObservable()
            .doOnNext { b ->
                if (!b) {
                    // A false result from the prompt, from either the negative button or a failed
                    // create flow, becomes a CancelException. The purchase check and the member
                    // dialog therefore never run for it.
                    throw RxExceptions.propagate(
                        CancelException("user has no own family group, and cancel to create family group")
                    )
                }
            }
    }

    private fun checkFamilyPurchase(fragment: Fragment, it: Boolean): Observable<Boolean> {
        // If the feature is usable, the renewal prompt is skipped.
        if (canUseFamilyFeature()) {
            return Observable.just(true)
        }

        // The renewal dialog's choice is passed to renewFamilyPlan, which either cancels or starts
        // a purchase.
        return ConfirmDialog.Builder(fragment)
            .setMessage(fragment.getString(StringIds.familyRenewMessage))
            .setPositiveText(fragment.getString(StringIds.renewNow))
            .setNegativeText(fragment.getString(StringIds.cancel))
            .build()
            .asObservable()
            .flatMap { renewNow -> renewFamilyPlan(fragment, renewNow) }
    }

    private fun renewFamilyPlan(fragment: Fragment, renewNow: Boolean): Observable<Boolean> {
        // Declining renewal ends the whole add-member chain with false, through onErrorReturnItem.
        if (!renewNow) return Observable.error(CancelException())
        val flow = PurchaseFlow(fragment)
        val fromInstantMessage = StringFormat.formatFrom("family", "im")
        // A non-OK purchase result is thrown as a CancelException. This stage therefore emits true
        // only after a purchase that returned RESULT_OK.
        return flow.startPurchase(
            fromInstantMessage,
            productType = ProductType.Family.productKey,
            canSkip = true,
            enableUserFeedback = false
        )
            .map { purchaseResult ->
                if (purchaseResult.resultCode != RESULT_OK) throw RxExceptions.propagate(
                    CancelException()
                )
                true
            }
    }

    private fun buildAddMemberDialog(
        fragment: Fragment,
        person: Person,
        it: Boolean
    ): Observable<Boolean> {
        // This dialog's observable result is what addFamilyMemberObservable finally emits.
        return ConfirmDialog.Builder(fragment)
            .setCustomPanel(object : ConfirmDialogCustomPanelFunction() {
                override fun createView(): View {
                    // The view is inflated with no parent and attachToRoot set to false, and
                    // returned unattached from createView.
                    val binding: FamilyMemberBinding =
                        DataBindingUtil.inflate(
                            LayoutInflater.from(fragment.requireContext()),
                            LayoutIds.familyMemberPanel,
                            null,
                            false
                        )
                    binding.tvTitle.text =
                        fragment.getString(StringIds.addFamilyMemberTitle, person.displayName)
                    binding.setPerson(person)
                    return binding.root
                }
            })
            .setPositiveText(fragment.getString(StringIds.addFamilyMemberConfirm))
            .setNegativeText(fragment.getString(StringIds.cancel))
            .setPositiveClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun onClick(fragment: ProgressDialogFragment): Observable<Boolean> {
                    // On confirm, the dialog is locked and shows a loading state. The own group is
                    // then read and an invite is sent to this single person, and a completed send
                    // emits true.
                    return Observable.just(fragment)
                            .doOnNext {
                                it.showLoading()
                                it.setCancelable(false)
                            }
                            .map {
                                // The group is looked up again at click time rather than reused
                                // from the start of the chain, so a group created earlier in this
                                // flow can be found.
                                ServerGroupQueries.findOwnGroup(RealmManager.getRealm())
                            }
                            .flatMap { ownGroup ->
                                FamilyInvites.sendInvite(
                                    fragment.requireContext(),
                                    ownGroup.groupId,
                                    ownGroup.groupName,
                                    listOf(person)
                                )
                                    .map { true }
                            }
                            .doOnNext {
                                if (!it) {
                                    fragment.hideLoading()
                                    fragment.setCancelable(true)
                                }
                            }
                }
            })
            .build()
            .asObservable()
    }
}
