/*
 * Screen for changing two settings of one cached group: whether joining needs approval, and who
 * owns the group. The group id comes in as an intent extra, and onDidCreate loads the group from
 * the activity's realm before it wires the switch and the throttled transfer click. Both actions
 * call the server first and then write the same change to the local cache. After that they post an
 * info message to the group. Every subscription ends when the activity is destroyed, and only a
 * completed transfer sets RESULT_OK and closes the screen.
 */
package com.zenrimex.cyvabex.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxMtcGroup
import com.zenrimex.cyvabex.rx.RxSource
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.databinding.ActivityManageGroupBinding
import io.reactivex.Observable
import org.json.JSONObject

class ManageGroupActivity : BaseActivityKt<ActivityManageGroupBinding>() {

    companion object {
        /**
         * The result reaches this fragment with requestCode. It is RESULT_OK only after a
         * successful ownership transfer.
         */
        fun launch(fragment: Fragment, requestCode: Int, groupId: String) {
            val intent = Intent(fragment.requireContext(), ManageGroupActivity::class.java)
            intent.putExtra("arg_group_id", groupId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * A managed object read once in onDidCreate from the activity's realm. Later reads reflect
     * that realm's current data.
     */
    lateinit var serverGroup: ServerGroup
    lateinit var groupId: String
    override fun realmRequest(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_group
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun getClassName(): String {
        return "ManageGroupActivity"
    }

    override fun getTrackFrom(): String {
        return "manageGroup"
    }

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)

        // Both `!!` throw if the extra is missing or the group is not in the local database, so
        // callers must pass the id of a cached group.
        groupId = intent.getStringExtra("arg_group_id")!!
        serverGroup = ServerGroupHelpers.getGroupById(realm, groupId)!!
        // The state is set before the listener is attached, so showing the stored value does not
        // send a request.
        binding.scInvitationApproval.isChecked = serverGroup.isPermissionTypeAdmin()
        binding.scInvitationApproval.setOnCheckedChangeListener { _, isChecked ->
            onInvitationApprovalClicked(isChecked)
        }

        // Clicks are throttled so that quick repeated taps do not open several transfer pickers.
        JTRxView.throttleClicks(binding.tvTransferOwnership)
            .doOnNext { onTransferOwnershipClicked() }
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

    fun onInvitationApprovalClicked(isChecked: Boolean) {
        // For example, a stored permission of 1 with the switch turned on gives target 0. That
        // differs from 1, so the request is sent, but the filter below drops the info message.
        val origin = serverGroup.permission
        // checked -> permission 0, unchecked -> permission 2
        val target = if (isChecked) 0 else 2
        // No request is sent when the stored value already matches, for example origin 2 with the
        // switch turned off.
        if (target == origin) {
            return
        }

        // The body is, for example, {"Permission":0} when the switch is turned on.
        val param = JSONObject().put("Permission", target).toString()
        // Server first, then the local cache. If the server call fails, the error is only logged
        // and swallowed, so the local permission stays as it was. The switch is set back and the
        // user is told the request failed.
        RxMtcGroup.Mtc_GroupSetProperties(serverGroup.id, param)
            .flatMap { ServerGroupHelpers.updatePermission(serverGroup.id, target) }
            // no info message when the previous permission was 1
            .filter { origin != 1 }
            .doOnNext {
                val activity = this@ManageGroupActivity
                val groupId = serverGroup.id
                // The message is built from the new permission value, so it describes the state
                // after the change.
                val msg = InfoGroupCallLogUtils.generateInvitationApprovalChangedCallLog(activity, groupId, serverGroup.name, target)
                MtcUserManager.sendGroupInfoMessage(activity, msg)
            }
            .doOnError {
                LogUtils.e(className, "change group permission failed:", it)
                // The listener is detached while the switch is reset, so the revert does not call
                // this method again and send a second request. It is attached again right after.
                binding.scInvitationApproval.setOnCheckedChangeListener(null)
                binding.scInvitationApproval.isChecked = !isChecked
                binding.scInvitationApproval.setOnCheckedChangeListener { _, checked ->
                    onInvitationApprovalClicked(checked)
                }
                ToastUtils.fail(this, R.string.request_failed_please_try_again)
            }
            .onErrorResumeNext(Observable.empty())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

    fun onTransferOwnershipClicked() {
        // Only the first picked entry is used, and it must be a Person. A failed cast or a missing
        // member goes down the error path below.
        UiGroupHelper.pickUserForTransfer(serverGroup, this)
            .flatMap { list ->
                val newAdmin = serverGroup.getMember((list[0] as Person).uid)

                // self gets relation type 259
                val oldRel = realm.copyFromRealm(serverGroup.self).let {
                    it.relationType = 259
                    it
                }

                // picked member gets relation type 257
                val newRel = realm.copyFromRealm(newAdmin).let {
                    it.relationType = 257
                    it
                }
                // json
                val jsonParam = MtcGroupManager.serverMember2Json(
                        Lists.newArrayList(oldRel, newRel)).let {
                    JSONObject().put("ListToUpdate", it).toString()
                }

                Observable.just(jsonParam)
                    // show progress
                    .doOnNext { ProgressDialogFragment.show(this@ManageGroupActivity, getString(R.string.Checking)) }
                    // try reconnect
                    .compose(connectTransformer())
                    // request
                    .flatMap {
                        val groupId = this@ManageGroupActivity.groupId
                        RxMtcGroup.Mtc_GroupSetRelations(groupId, jsonParam)
                            .compose(MtcGroupManager.serverMemberTimeTransformer(groupId) {
                                Observable.just(RxSource<String, com.zenrimex.cyvabex.db.ServerMember, Any>(jsonParam, newRel))
                                    // cache to realm
                                    .doOnNext {
                                        // A separate realm instance is opened and closed by use,
                                        // and the group is read again from it rather than reusing
                                        // serverGroup.
                                        RealmHelper.getInstance().use { realm ->
                                            val g = ServerGroupHelpers.getGroupById(realm, this@ManageGroupActivity.groupId)!!
                                            realm.beginTransaction()
                                            try {
                                                // These are the same values sent to the server: 259
                                                // for the old owner and 257 for the new one.
                                                g.self.relationType = 259
                                                g.getMember(newRel.uid).relationType = 257
                                                realm.commitTransaction()
                                            } catch (e: Throwable) {
                                                if (realm.isInTransaction) {
                                                    // A failed write is rolled back but not rethrown, so
                                                    // the info message is still sent and the screen
                                                    // still closes.
                                                    realm.cancelTransaction()
                                                }
                                            }
                                        }
                                    }
                                    .compose(realmTransformer())
                                    // send info msg to group
                                    .doOnNext {
                                        val msg = InfoGroupCallLogUtils.generateTransferOwnershipCallLog(
                                                        this@ManageGroupActivity,
                                                        this@ManageGroupActivity.groupId,
                                                        serverGroup.name, newRel.uid,
                                                        newRel.displayName)
                                        MtcUserManager.sendGroupInfoMessage(this@ManageGroupActivity, msg)
                                    }
                                    // close with result OK
                                    .doOnNext {
                                        // This tells the launching fragment that ownership
                                        // changed, then closes the screen.
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }
                                    .map { true }
                            })
                    }
            }
            .doOnError { LogUtils.e(className, "TransferOwnership fail:" + it.message) }
            .doOnError { ToastUtils.fail(this, R.string.request_failed_please_try_again) }
            .onErrorResumeNext(Observable.empty())
            // dismiss progress
            .doFinally { ProgressDialogFragment.hide(this) }
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }
}
