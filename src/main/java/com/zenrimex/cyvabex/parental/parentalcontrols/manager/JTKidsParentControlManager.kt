package com.zenrimex.cyvabex.parental.parentalcontrols.manager

import androidx.annotation.Keep
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.Utils
import io.realm.Realm
import io.reactivex.Observable
import org.json.JSONObject
import unnamed.ParentControlRecord
import unnamed.ServerFriendUtils
import com.zenrimex.cyvabex.rx.RxMtcIm
import com.zenrimex.cyvabex.rx.connectTransformer

object JTKidsParentControlManager {

    private const val TAG = "JTKidsParentControlManager"

    private var currentUser: String? = null

    fun approveCallLog(callLog: CallLog, allowed: Boolean): Observable<Boolean> {
        // Must be called on the main thread; the Realm and server calls below rely on that.
        check(Utils.isMain())
        val record = JSONObject(callLog.userData)
        // The flag is stored as the string "true" or "false", matching how the local record's
        // allowed field is compared and written.
        record.put("allowed", allowed.toString())

        // Request server
        val imdnId = callLog.imdnId
        LogUtils.d(TAG, "approve($allowed):$imdnId")
        // The answer goes back to the asking child as a "ParentalControlKids" info (the record
        // with its type, imdnId and allowed), the form MessageDispatcher reads on that side.
        return RxMtcIm.Mtc_ImSendInfo(Person.fromCallLog(callLog).uid, "ParentalControlKids", "", record.toString())
            .compose(connectTransformer())
            .map { true }
            .doOnNext { success: Boolean ->
                if (success) {
                    // The local record is changed only after the server confirms, so a failed
                    // request leaves the stored state unchanged.
                    RealmHelper.getInstance().executeTransactionAsync({ realm ->
                        val realmLog = realm.where(ParentControlRecord::class.java)
                            .equalTo("imdnId", imdnId)
                            .notEqualTo("allowed", allowed.toString())
                            .findFirst()
                        realmLog?.allowed = allowed.toString()
                    }, {
                        LogUtils.d(TAG, "approve($allowed).ok:$imdnId")
                    }, {
                        LogUtils.e(TAG, "approve($allowed).fail:$imdnId", it)
                    })
                } else {
                    LogUtils.e(TAG, "approve($allowed).fail:$imdnId")
                }
            }
    }

    fun updateFriendsForCallLog(realm: Realm, callLog: CallLog) {
        check(Utils.isMain())
        realm.executeTransaction { realm2 ->
            val friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.fromCallLog(callLog), false)
            // The increment runs inside the transaction so the read and write of the count
            // commit together.
            friend.setKidsParentControlCount(friend.kidsParentControlCount + 1)
        }
    }

    fun getCurrentUser(): String? {
        return currentUser
    }

    @Keep
    enum class JTKidsParentControlFrom {
        Unknown, EditName, ParentPhone, Password, Blocklist, ParentalPasscode,
        DeleteAccount, AddFriends, MyQRCode, LiveLocation, KidsTube,
        ParentAccount, Moment, Logout, ClickLink, Location,
        RemoveParent, BlockParent, ShareGroup, ClickPhone, Purchase,
        TalkiePods, RemoveTalkiePods,
        // named by their callers (valueOf of the sent name, switch cases); order unknown
        SystemTrigger, AskParentsOpen, FriendControl, SensitiveControl, DoodleShare,
        KidsBooks, JoinPremiumFamily, Login, Signup,
    }

    data class JTKidsParentControlResponse(
        val imdnId: String,
        val allowed: Boolean,
    )

}
