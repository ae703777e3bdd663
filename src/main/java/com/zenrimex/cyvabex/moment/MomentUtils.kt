/*
 * Keeps the local Realm cache of moments, their likes, media files and moment notification logs in
 * step with server results, local publishing and push messages, and computes display sizes for
 * moment media. Server answers come in through the on…OkObservable functions, which open a Realm
 * with use, run one write transaction and pass the stream through realmTransformer. Moments
 * created or deleted on this device are written first and reconciled later by
 * onMomentPublishOkObservable, onMomentDeleteOkObservable or the retry pass in
 * onMomentPendingObservable. Push payloads are buffered by checkMomentLogPush in
 * sMomentInfoKeyInfoSet and written only when handleMomentLogPushData drains that set. Running
 * publish jobs are tracked in momentPublishTaskMap so the retry pass does not start a second one
 * for the same moment.
 */
package com.zenrimex.cyvabex.moment

import android.content.Context
import android.net.Uri
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean
import com.zenrimex.cyvabex.http.model.moment.MomentLikeBean
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean
import com.zenrimex.cyvabex.im.MessageManager
import com.zenrimex.cyvabex.model.Person
import unnamed.ServerFriendUtils
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import com.zenrimex.cyvabex.moment.bean.MomentPushInfo
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.db.MomentLike
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.moment.notification.MomentNotificationHandler
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.getRealmUniqueLong
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

/**
 * Buffer of parsed push payloads. checkMomentLogPush fills it, and handleMomentLogPushData copies
 * it and then clears it before writing.
 */
val sMomentInfoKeyInfoSet: MutableSet<MomentInfoKeyInfo> = mutableSetOf()
/**
 * Maps a moment's momentUuid to the Disposable of its running publish job. While an entry exists,
 * onMomentPendingObservable skips that unpublished moment.
 */
private val momentPublishTaskMap = ConcurrentHashMap<String, Disposable>()

/**
 * Upserts one server moment inside the caller's open transaction. A local row matches by momentId
 * or by momentUuid, so a moment published here, which has only a uuid until the server answers, is
 * merged rather than duplicated. With no match, saveMomentInTransaction creates the row. On a
 * match only the server times, status, feed flag and like list are refreshed; description, files
 * and coordinates stay as stored.
 */
private fun saveMomentOrUpdateInTransaction(
    realm: Realm,
    momentSource: String,
    momentBean: MomentBean
): Moment {
    val moment = realm.where(Moment::class.java)
            .equalTo("momentId", momentBean.momentId)
            .or()
            .equalTo("momentUuid", momentBean.momentUuid)
            .findFirst()
    if (moment != null) {
        moment.momentId = momentBean.momentId
        moment.serverCreateTime = momentBean.createTime
        moment.serverUpdateTime = momentBean.updateTime
        moment.status = momentBean.showStatus
        // Feed flags are only set here, never cleared. A moment seen in both the square and the
        // friend feed keeps both flags; only onMomentSquareRefreshOkObservable and
        // onMomentSquareQuitObservable clear showSquare.
        if (momentSource == "square") {
            moment.showSquare = true
            // 广场动态使用服务器的 jtMomentId 作为本地 id
            momentBean.jtMomentId?.let {
                moment.id = it
            }
        } else {
            moment.showMoment = true
        }
        // Likes are reconciled in three cases: the server sends none, the local list is empty, or
        // both have entries and must be diffed by uid.
        if (momentBean.likeList.isNullOrEmpty()) {
            if (moment.likeList.isNotEmpty()) {
                moment.likeList.clear()
            }
            moment.isLiked = false
        } else {
            if (moment.likeList.isEmpty()) {
                var liked = false
                momentBean.likeList?.forEach {
                    moment.likeList.add(saveMomentLikeOrGetInTransaction(realm, it))
                    // isLiked ends true exactly when the current user's uid is among the server
                    // likes.
                    if (!liked && it.user.uid == JTProfileManager.getInstance().ueUid) {
                        liked = true
                    }
                }
                moment.isLiked = liked
            } else {
                // Diff by uid. Example: local likes from A and B, server likes from B and C. C
                // goes to newLikeList, A is missing from uidList and is removed, and B is left
                // alone.
                var liked = false
                val uidList = mutableListOf<String>()
                val newLikeList = mutableListOf<MomentLikeBean>()
                momentBean.likeList?.forEach {
                    uidList.add(it.user.uid)
                    if (moment.likeList.where()
                                .equalTo("uid", it.user.uid)
                                .findFirst() == null
                    ) {
                        newLikeList.add(it)
                    }
                    if (!liked && it.user.uid == JTProfileManager.getInstance().ueUid) {
                        liked = true
                    }
                }
                moment.isLiked = liked
                // 删除已经取消赞的
                val delLikeList = moment.likeList.where()
                        .not()
                        .`in`("uid", uidList.toTypedArray())
                        .findAll()
                // removeAll only unlinks these entries from this moment's list. The MomentLike
                // objects stay in Realm, because saveMomentLikeOrGetInTransaction shares one
                // object per uid across all moments.
                moment.likeList.removeAll(delLikeList)
                newLikeList.forEach {
                    moment.likeList.add(saveMomentLikeOrGetInTransaction(realm, it))
                }
            }
        }
    } else {
        return saveMomentInTransaction(realm, momentSource, momentBean)
    }
    return moment
}

/**
 * Live query for one feed. Base filter: userStatus must be 0, so rows set to 10 by
 * onMomentDeleteObservable or to 1000 by onMomentReportOkObservable drop out. The status must also
 * be 0, or the row must be the current user's own with a status other than 10. Square: showSquare
 * rows with no friend record or a relationType other than 16, by ascending id. Friend feed:
 * showMoment rows with no friend record, from the user, or with relationType 13, newest createTime
 * first.
 */
fun getMomentList(
    realm: Realm,
    momentSource: String,
    async: Boolean = false
): RealmResults<Moment> {
    val query = realm.where(Moment::class.java)
            .equalTo("userStatus", 0)
            .beginGroup()
            .equalTo("status", 0)
            .or()
            .beginGroup()
            .notEqualTo("status", 10)
            .equalTo("uid", JTProfileManager.getInstance().ueUid)
            .endGroup()
            .endGroup()
    if (momentSource == "square") {
        query.and()
                .equalTo("showSquare", true)
                .beginGroup()
                .isNull("serverFriend")
                .or()
                .notEqualTo("serverFriend.relationType", 16)
                .endGroup()
                .sort("id", Sort.ASCENDING)
    } else {
        query.and()
                .equalTo("showMoment", true)
                .beginGroup()
                .isNull("serverFriend")
                .or()
                .equalTo("uid", JTProfileManager.getInstance().ueUid)
                .or()
                .equalTo("serverFriend.relationType", 13)
                .endGroup()
                .sort("createTime", Sort.DESCENDING)
    }
    // findAllAsync returns at once with results that load later; findAll loads them before
    // returning.
    return if (async) query.findAllAsync() else query.findAll()
}

/**
 * Applies the same visibility rules as getMomentList to the rows with one momentId, ignoring the
 * feed flags. It returns RealmResults so a caller can observe changes.
 */
fun getMomentDetailList(
    realm: Realm,
    momentId: String,
    async: Boolean
): RealmResults<Moment> {
    val query = realm.where(Moment::class.java)
            .equalTo("momentId", momentId)
            .beginGroup()
            .equalTo("userStatus", 0)
            .beginGroup()
            .equalTo("status", 0)
            .or()
            .beginGroup()
            .notEqualTo("status", 10)
            .equalTo("uid", JTProfileManager.getInstance().ueUid)
            .endGroup()
            .endGroup()
            .endGroup()
            .sort("createTime", Sort.DESCENDING)

    return if (async) query.findAllAsync() else query.findAll()
}

/**
 * Unread logs of type Moment or Moment.Text, newest first. These are the new-post logs that
 * onNewPostMarkReadObservable marks read.
 */
fun getFriendNewMomentLogList(
    realm: Realm,
    async: Boolean = false
): RealmResults<MomentLog> {
    val query = realm.where(MomentLog::class.java)
            .`in`(
                "type", arrayOf(
                    "Moment",
                    "Moment.Text"
                )
            )
            .equalTo("read", false)
            .sort("updateTime", Sort.DESCENDING)
    return if (async) query.findAllAsync() else query.findAll()
}

/**
 * Unread like logs for the feed chosen by momentSource, newest first. onInteractMarkReadObservable
 * narrows this list further by time.
 */
fun getInteractMomentLogList(
    realm: Realm,
    momentSource: String,
    async: Boolean = false
): RealmResults<MomentLog> {
    val query = realm.where(MomentLog::class.java)
            .equalTo(
                "type",
                if (momentSource == "square") "Moment.Square.Like"
                else "Moment.Like"
            )
            .equalTo("read", false)
            .sort("updateTime", Sort.DESCENDING)
    return if (async) query.findAllAsync() else query.findAll()
}

/**
 * Builds a MomentLog from a push payload inside the caller's transaction. Its id is the payload's
 * imdnId, which handleMomentLogPushData checks against stored logs before calling. The sender gets
 * a friend record. The log links to the cached moment with that momentId, or to null if none is
 * stored. Only the first file of the payload, if any, is kept as momentFile.
 */
fun saveMomentLogInTransaction(
    realm: Realm,
    infoKeyInfo: MomentInfoKeyInfo,
    read: Boolean
): MomentLog {
    val momentLog = MomentLog()
    momentLog.id = infoKeyInfo.imdnId
    momentLog.type = infoKeyInfo.infoType
    momentLog.uid = infoKeyInfo.fromUser.uid
    momentLog.name = infoKeyInfo.fromUser.nickName
    momentLog.momentId = infoKeyInfo.moment.momentId
    momentLog.updateTime = infoKeyInfo.moment.updateTime
    momentLog.momentType = infoKeyInfo.moment.momentType
    momentLog.description = infoKeyInfo.moment.description
    momentLog.read = read
    // Relations are set on the managed copy returned by copyToRealm, so they are persisted;
    // changing the unmanaged momentLog afterwards would not reach the stored row.
    val savedMomentLog = realm.copyToRealm(momentLog)
    savedMomentLog.serverFriend =
        ServerFriendUtils.findOrCreateServerFriend(
            realm, Person.create(
                null, infoKeyInfo.fromUser.uid,
                infoKeyInfo.fromUser.nickName
            ), true
        )
    savedMomentLog.moment = findMomentByMomentId(realm, savedMomentLog.momentId)
    if (infoKeyInfo.moment.fileList.isNullOrEmpty().not()) {
        savedMomentLog.momentFile = saveMomentFileInTransaction(
            realm,
            infoKeyInfo.moment.fileList!![0] as MomentFileBean
        )
    }
    return savedMomentLog
}

fun findMomentLogById(realm: Realm, id: String): MomentLog? {
    return realm.where(MomentLog::class.java).equalTo("id", id).findFirst()
}

/**
 * Parses a push JSON and, for a supported moment or square notification, buffers its inner payload
 * and returns it. It returns null when fromJson yields null, when the type key is in neither
 * system list, or when the payload's moment type is unsupported.
 */
fun checkMomentLogPush(pushTag: String, json: String): MomentInfoKeyInfo? {
    LogUtils.d(pushTag, "checkMomentLogPush, json=$json")
    val pushInfo = JSONHelper.fromJson(json, MomentPushInfo::class.java)
    pushInfo?.run {
        // Both friend-feed and square notification types pass this check.
        if (!MessageManager.SYSTEM_MOMENT_TYPES.contains(infoTypeKey)
            && !MessageManager.SYSTEM_MOMENT_SQUARE_TYPES.contains(infoTypeKey)
        ) {
            return null
        }
        // infoKey carries a second JSON document nested in the push, parsed on its own.
        val momentInfoKeyInfo = JSONHelper.fromJson(infoKey, MomentInfoKeyInfo::class.java)
        if (momentInfoKeyInfo.isMomentTypeSupported().not()) {
            return null
        }
        sMomentInfoKeyInfoSet.add(momentInfoKeyInfo)
        return momentInfoKeyInfo
    }
    return null
}

/**
 * Writes each buffered push payload as a MomentLog already marked read. The buffer is copied and
 * cleared before the stream is built, so payloads arriving later wait for the next call. An empty
 * buffer makes the stream fail with MtcException. Otherwise it emits true, even when the write
 * fails, because that failure is cancelled and swallowed.
 */
fun handleMomentLogPushData(): Observable<Boolean> {
    val momentInfoKeyInfoList = mutableListOf<MomentInfoKeyInfo>()
    momentInfoKeyInfoList.addAll(sMomentInfoKeyInfoSet)
    sMomentInfoKeyInfoSet.clear()
    return Observable.just(momentInfoKeyInfoList)
            .doOnNext {
                if (it.isEmpty()) {
                    throw Exceptions.propagate(MtcException("no moment log push data"))
                }
            }
            .doOnNext { infoList ->
                RealmHelper.getInstance().use { realm ->
                    val momentLogPushListList = mutableListOf<MomentInfoKeyInfo>()
                    infoList.forEach { momentInfoKeyInfo ->
                        val savedMomentLog =
                            findMomentLogById(realm, momentInfoKeyInfo.imdnId)
                        // A log with this imdnId already exists, so the payload is a repeat and is
                        // skipped.
                        if (savedMomentLog != null) {
                            LogUtils.e("JusError", "receive same moment log push data:" +
                                    momentInfoKeyInfo.imdnId)
                        } else {
                            momentLogPushListList.add(momentInfoKeyInfo)
                        }
                    }
                    if (momentLogPushListList.isNotEmpty()) {
                        // All new logs share one transaction, so a failure on any of them cancels
                        // the whole batch.
                        realm.beginTransaction()
                        try {
                            momentLogPushListList.forEach { momentLogPushList ->
                                saveMomentLogInTransaction(realm, momentLogPushList, true)
                            }
                            realm.commitTransaction()
                        } catch (e: Throwable) {
                            // The isInTransaction guard matters because cancelTransaction throws
                            // when no transaction is open, for example when beginTransaction
                            // itself failed.
                            if (realm.isInTransaction) {
                                realm.cancelTransaction()
                            }
                        }
                    }
                }
            }
            .compose(realmTransformer())
            .map { true }
}

/**
 * Creates a Moment from server data inside the caller's transaction. A blank server uuid is
 * replaced by a random one. The local id is jtMomentId when present, otherwise getNewMomentId.
 * Coordinates arrive as strings and become null when they don't parse: "abc" gives null. Files are
 * stored in server order, likes reuse the per-uid MomentLike objects, and the creator gets a
 * friend record with gender and birthday.
 */
private fun saveMomentInTransaction(realm: Realm, momentSource: String, momentBean: MomentBean): Moment {
    val moment = Moment()
    moment.momentUuid = if (momentBean.momentUuid.isNullOrBlank()) UUID.randomUUID().toString() else momentBean.momentUuid
    moment.momentId = momentBean.momentId
    moment.id = momentBean.jtMomentId ?: getNewMomentId(realm)
    moment.uid = momentBean.creator.uid
    moment.name = momentBean.creator.nickName
    moment.createTime = momentBean.createTime
    moment.serverCreateTime = momentBean.createTime
    moment.serverUpdateTime = momentBean.updateTime
    moment.description = momentBean.description
    moment.type = momentBean.momentType
    moment.status = momentBean.showStatus
    moment.longitude = momentBean.longitude?.toDoubleOrNull()
    moment.latitude = momentBean.latitude?.toDoubleOrNull()
    if (momentSource == "square") {
        moment.showSquare = true
    } else {
        moment.showMoment = true
    }
    // Lists and links are filled on the managed copy so that they are written to Realm.
    val savedMoment = realm.copyToRealm(moment)
    momentBean.fileList?.forEach {
        savedMoment.fileList.add(
            saveMomentFileInTransaction(
                realm,
                it
            )
        )
    }
    var liked = false
    momentBean.likeList?.forEach {
        savedMoment.likeList.add(saveMomentLikeOrGetInTransaction(realm, it))
        if (!liked && it.user.uid == JTProfileManager.getInstance().ueUid) {
            liked = true
        }
    }
    savedMoment.isLiked = liked
    savedMoment.serverFriend =
        ServerFriendUtils.findOrCreateServerFriend(
            realm, Person.create(null, savedMoment.uid, savedMoment.name)
                .setGender(momentBean.creator.gender)
                .setBirthday(momentBean.creator.birthday), true
        )
    return savedMoment
}

fun findMomentByMomentId(realm: Realm, momentId: String): Moment? {
    return realm.where(Moment::class.java).equalTo("momentId", momentId).findFirst()
}

/**
 * Returns the MomentLike for the liker's uid, creating it only if none exists. The lookup ignores
 * the moment, so every like list shares one object per uid. Name, gender and birthday are taken
 * from the bean only when the object is created.
 */
private fun saveMomentLikeOrGetInTransaction(realm: Realm, momentLikeBean: MomentLikeBean): MomentLike {
    var momentLike = realm.where(MomentLike::class.java)
            .equalTo("uid", momentLikeBean.user.uid)
            .findFirst()
    if (momentLike == null) {
        momentLike = MomentLike()
        momentLike.uid = momentLikeBean.user.uid
        momentLike.name = momentLikeBean.user.nickName
        momentLike = realm.copyToRealm(momentLike)
        momentLike.serverFriend =
            ServerFriendUtils.findOrCreateServerFriend(
                realm, Person.create(
                    null,
                    momentLike.uid, momentLike.name
                )
                    .setGender(momentLikeBean.user.gender)
                    .setBirthday(momentLikeBean.user.birthday), true
            )
    }
    return momentLike
}

/**
 * Stores a server file with a fresh id: remote url plus width and height only.
 */
private fun saveMomentFileInTransaction(realm: Realm, momentFile: MomentFileBean): MomentFile {
    val momentPhoto = MomentFile()
    momentPhoto.id = getNewMomentFileId(realm)
    momentPhoto.url = momentFile.fileUrl
    momentPhoto.width = momentFile.fileWidth
    momentPhoto.height = momentFile.fileHeight
    return realm.copyToRealm(momentPhoto)
}

/**
 * Stores a local media item picked for publishing. For orientation 90 or 270, width and height are
 * swapped so the stored size is the displayed size: a 4000x3000 image at 90 is saved as 3000x4000.
 * The content uri is kept as a string.
 */
private fun saveMomentFileInTransaction(realm: Realm, mediaFile: MediaFile): MomentFile {
    val momentPhoto = MomentFile()
    momentPhoto.id = getNewMomentFileId(realm)
    if (mediaFile.orientation == 90 || mediaFile.orientation == 270) {
        momentPhoto.width = mediaFile.height
        momentPhoto.height = mediaFile.width
    } else {
        momentPhoto.width = mediaFile.width
        momentPhoto.height = mediaFile.height
    }
    momentPhoto.uri = mediaFile.contentUri.toString()
    momentPhoto.mimeType = mediaFile.mimeType
    momentPhoto.size = mediaFile.size
    momentPhoto.duration = mediaFile.duration
    return realm.copyToRealm(momentPhoto)
}

fun getNewMomentId(realm: Realm): Long {
    return getRealmUniqueLong(realm, Moment::class.java,
            "id", 99)
}

private fun getNewMomentFileId(realm: Realm): Long {
    return getRealmUniqueLong(realm, MomentFile::class.java,
            "id")
}

/**
 * Writes a moment being published from this device before any server call, then emits a detached
 * copy. The row has a random uuid and no momentId. onMomentPublishOkObservable later finds it by
 * that uuid, and onMomentPendingObservable retries it if it never gets a momentId. showMoment is
 * always true, so onMomentSquareQuitObservable keeps the row. Any failure cancels the transaction
 * and reaches the subscriber as MtcException.
 */
fun onMomentPublishObservable(
    type: String, fileList: List<MediaFile>, description: String,
    longitude: Double?, latitude: Double?, momentSource: String
): Observable<Moment> {
    return Observable.just(false)
            .map {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        val latitude1 = latitude
                        val longitude1 = longitude
                        val moment = Moment()
                        moment.momentUuid = UUID.randomUUID().toString()
                        moment.showMoment = true
                        moment.showSquare = momentSource == "square"
                        moment.uid = JTProfileManager.getInstance().ueUid
                        moment.name = JTProfileManager.getInstance().displayName
                        // 本地新发布的动态使用比当前最小 id 更小的 id
                        val minMomentId = realm.where(Moment::class.java).min("id")
                        // Example: if the smallest stored id is 5, the new moment gets 4; with no
                        // moments at all it gets 100. The new id therefore sits below every stored
                        // id.
                        moment.id = minMomentId?.let { minMomentId.toLong() - 1 }
                            ?: 100
                        moment.createTime = ApiTimestamp.getTimestamp()
                        moment.serverCreateTime = moment.createTime
                        moment.serverUpdateTime = moment.createTime
                        moment.description = description
                        moment.type = type
                        moment.longitude = longitude1
                        moment.latitude = latitude1
                        moment.momentSource = momentSource
                        val savedMoment = realm.copyToRealm(moment)
                        fileList.forEach { file ->
                            savedMoment.fileList.add(
                                saveMomentFileInTransaction(
                                    realm,
                                    file
                                )
                            )
                        }
                        // The copy is taken while the Realm is still open. The emitted Moment and
                        // its files stay readable after use closes the instance.
                        val copiedMoment = realm.copyFromRealm(savedMoment)
                        realm.commitTransaction()
                        copiedMoment
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onMomentPublishObservable fail", e)
                        throw MtcException("onMomentPublishObservable fail:" + e.message)
                    }
                }
            }
            .compose(realmTransformer())
}

/**
 * Applies the server's answer to a published moment. The row is found by the uuid of the detached
 * moment; if it is gone, the !! throws and the stream fails with MtcException. Files are paired by
 * index: local file i gets a file uri built from the path in moment.fileList[i] and the url from
 * momentBean.fileList[i]. Both lists therefore need the same order, and a shorter server list
 * throws and cancels the write.
 */
fun onMomentPublishOkObservable(moment: Moment, momentBean: MomentBean): Observable<MomentBean> {
    return Observable.just(momentBean)
            .map {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        val savedMoment = realm.where(Moment::class.java)
                            .equalTo("momentUuid", moment.momentUuid)
                            .findFirst()!!
                        savedMoment.momentId = momentBean.momentId
                        savedMoment.serverCreateTime = momentBean.createTime
                        savedMoment.serverUpdateTime = momentBean.updateTime
                        savedMoment.status = momentBean.showStatus
                        for (i in 0 until savedMoment.fileList.size) {
                            val momentFile = savedMoment.fileList[i]!!
                            val filePath = moment.fileList[i]!!.filePath
                            momentFile.uri = Uri.fromFile(File(filePath)).toString()
                            momentFile.url = momentBean.fileList!![i].fileUrl
                        }
                        realm.commitTransaction()
                        realm.copyFromRealm(savedMoment)
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onMomentPublishOkObservable fail", e)
                        throw MtcException("onMomentPublishOkObservable fail:" + e.message)
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext {
                // userStatus 10 means the user deleted the moment while it was being published, so
                // the server delete starts right away.
                if (it.userStatus == 10) {
                    LogUtils.d(
                        "JusMoment",
                        "【Moment】【" + it.momentId + "】pending delete"
                    )
                    // This is fire-and-forget, and errors are dropped. If the row's status never
                    // becomes 10, onMomentPendingObservable picks it up again.
                    deleteMoment(it)
                            .onErrorResumeNext(Observable.empty())
                            .subscribe()
                }
            }
            .map { momentBean }
}

/**
 * Upserts a page of server moments for one feed in a single transaction. A failure cancels the
 * whole page and is only logged; the input list is emitted either way.
 */
fun onMomentRefreshOkObservable(
    momentSource: String, momentBeanList: List<MomentBean>
): Observable<List<MomentBean>> {
    return Observable.just(momentBeanList)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        momentBeanList.forEach {
                            saveMomentOrUpdateInTransaction(
                                realm,
                                momentSource,
                                it
                            )
                        }
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onMomentRefreshOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

/**
 * Upserts a page of square moments loaded after afterMomentId. First, local square rows strictly
 * between afterMomentId and the page's first jtMomentId lose their square flag, since this page
 * holds nothing in that range. Example: afterMomentId 10 and a first jtMomentId of 20 clear
 * showSquare on ids 11 to 19, then the page is saved with showSquare true. Square-only rows become
 * hidden from both feeds but are not deleted.
 */
fun onMomentSquareRefreshOkObservable(
    afterMomentId: Long, momentBeanList: List<MomentBean>): Observable<List<MomentBean>> {
   return Observable.just(momentBeanList)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        // Both queries clear showSquare over the same open range, one for
                        // square-only rows and one for rows also in the friend feed. An empty page
                        // makes first() throw, and so does a null jtMomentId; either way the
                        // transaction is cancelled and the list is still emitted.
                        run {
                            val firstMomentId = momentBeanList.first().jtMomentId!!
                            // 在 (afterMomentId, firstMomentId) 之间并且只有广场标记的，去掉广场标记
                            realm.where(Moment::class.java)
                                    .equalTo("showSquare", true)
                                    .equalTo("showMoment", false)
                                    .greaterThan("id", afterMomentId)
                                    .lessThan("id", firstMomentId)
                                    .sort("id", Sort.ASCENDING)
                                    .findAll()
                                    .setBoolean("showSquare", false)
                            // 在 (afterMomentId, firstMomentId) 之间并且广场、朋友圈标记存在的，去掉广场标记
                            realm.where(Moment::class.java)
                                    .equalTo("showSquare", true)
                                    .equalTo("showMoment", true)
                                    .greaterThan("id", afterMomentId)
                                    .lessThan("id", firstMomentId)
                                    .sort("id", Sort.ASCENDING)
                                    .findAll()
                                    .setBoolean("showSquare", false)
                        }
                        momentBeanList.forEach {
                            saveMomentOrUpdateInTransaction(realm, "square", it)
                        }
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onMomentRefreshOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

/**
 * Applies a like or unlike that the server confirmed for the current user. It acts only when the
 * local serverUpdateTime is not newer than updateTime and isLiked differs from state. With
 * serverUpdateTime 500 and updateTime 400, nothing changes. serverUpdateTime itself is not
 * advanced. The stream emits true whether or not anything was written.
 */
fun onMomentLikeOkObservable(
    momentId: String, updateTime: Long, state: Boolean
): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    findMomentByMomentId(realm, momentId)?.run {
                        if (serverUpdateTime <= updateTime && isLiked != state) {
                            realm.beginTransaction()
                            try {
                                if (state.not()) {
                                    val ueUid = JTProfileManager.getInstance().ueUid
                                    // Only the current user's entry leaves this list; the shared
                                    // MomentLike object stays in Realm.
                                    likeList.find { like ->
                                        like.uid == ueUid
                                    }?.let {
                                        likeList.remove(it)
                                    }
                                } else {
                                    // The -1 and the display name in this bean are used only if no
                                    // MomentLike exists yet for the user's uid.
                                    likeList.add(
                                        saveMomentLikeOrGetInTransaction(
                                            realm,
                                            MomentLikeBean(
                                                -1,
                                                MomentPersonBean(
                                                    JTProfileManager.getInstance().ueUid,
                                                    JTProfileManager.getInstance().displayName
                                                )
                                            )
                                        )
                                    )
                                }
                                isLiked = state
                                realm.commitTransaction()
                            } catch (e: Throwable) {
                                if (realm.isInTransaction) {
                                    realm.cancelTransaction()
                                }
                                LogUtils.e("JusMoment", "onMomentLikeOkObservable fail", e)
                            }
                        }
                    }
                }
            }
            .compose(realmTransformer())
}

/**
 * Sets userStatus 1000 on a reported moment unless it is already 10, 30 or 1000. Because
 * getMomentList requires userStatus 0, the moment then drops out of the feeds. Emits true even
 * when no row has that momentId.
 */
fun onMomentReportOkObservable(momentId: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    findMomentByMomentId(realm, momentId)?.run {
                        if (userStatus != 10 && userStatus != 30 && userStatus != 1000) {
                            realm.beginTransaction()
                            try {
                                userStatus = 1000
                                realm.commitTransaction()
                            } catch (e: Throwable) {
                                if (realm.isInTransaction) {
                                    realm.cancelTransaction()
                                }
                                LogUtils.e("JusMoment", "onMomentReportOkObservable fail", e)
                            }
                        }
                    }
                }
            }
            .compose(realmTransformer())
}

/**
 * Local delete by the user: sets userStatus 10 on the row with this uuid, which hides it from the
 * feeds. The row itself stays. onMomentPendingObservable later resends the server delete for rows
 * that have a momentId and a status not yet 10. onMomentPublishOkObservable does the same for rows
 * that were still publishing.
 */
fun onMomentDeleteObservable(momentUuid: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    realm.where(Moment::class.java)
                            .equalTo("momentUuid", momentUuid)
                            .notEqualTo("userStatus", 10)
                            .findFirst()?.run {
                                realm.beginTransaction()
                                try {
                                    userStatus = 10
                                    realm.commitTransaction()
                                } catch (e: Throwable) {
                                    if (realm.isInTransaction) {
                                        realm.cancelTransaction()
                                    }
                                    LogUtils.e("JusMoment", "onMomentDeleteObservable fail", e)
                                }
                            }
                }
            }
            .compose(realmTransformer())
}

/**
 * Records the server's delete confirmation as status 10. Such a row fails both status branches of
 * the feed queries and no longer matches the retry scan in onMomentPendingObservable.
 */
fun onMomentDeleteOkObservable(momentId: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    realm.where(Moment::class.java)
                            .equalTo("momentId", momentId)
                            .notEqualTo("status", 10)
                            .findFirst()?.run {
                                realm.beginTransaction()
                                try {
                                    status = 10
                                    realm.commitTransaction()
                                } catch (e: Throwable) {
                                    if (realm.isInTransaction) {
                                        realm.cancelTransaction()
                                    }
                                    LogUtils.e("JusMoment", "onMomentDeleteOkObservable fail", e)
                                }
                            }
                }
            }
            .compose(realmTransformer())
}

/**
 * Marks all unread new-post logs read and cancels their notifications. The caller's realm serves
 * only as a quick emptiness check: with no unread logs, the function returns false without
 * starting any work. Otherwise the list is queried again on a separately opened instance, ids are
 * collected while marking, each id's notification is cancelled after the transaction, and the
 * stream emits true.
 */
fun onNewPostMarkReadObservable(realm: Realm): Observable<Boolean> {
    return if (getFriendNewMomentLogList(realm).size > 0) Observable.just(mutableListOf<String>())
            .doOnNext { logIdList ->
                RealmHelper.getInstance().use { realm1 ->
                    val momentLogList = getFriendNewMomentLogList(realm1)
                    realm1.beginTransaction()
                    try {
                        momentLogList.forEach {
                            logIdList.add(it.id)
                            it.read = true
                        }
                        realm1.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm1.isInTransaction) {
                            realm1.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onNewPostMarkReadObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext { logIdList -> logIdList.forEach { MomentNotificationHandler.cancel(it) } }
            .map { true }
    else Observable.just(false)
}

/**
 * Marks unread like logs of the given feed read when their updateTime is at most updateTime, then
 * cancels their notifications. Unlike the other mark-read functions, it has no early check and
 * always emits true.
 */
fun onInteractMarkReadObservable(momentSource: String, updateTime: Long): Observable<Boolean> {
    return Observable.just(mutableListOf<String>())
            .doOnNext { logIdList ->
                RealmHelper.getInstance().use { realm ->
                    val momentLogList =
                        getInteractMomentLogList(realm, momentSource)
                            .where()
                            .lessThanOrEqualTo("updateTime", updateTime)
                            .findAll()
                    realm.beginTransaction()
                    try {
                        momentLogList.forEach {
                            logIdList.add(it.id)
                            it.read = true
                        }
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onInteractMarkReadObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext { logIdList -> logIdList.forEach { MomentNotificationHandler.cancel(it) } }
            .map { true }
}

/**
 * Marks the unread logs of one moment read. A log matches if it is a new-post type (Moment or
 * Moment.Text) at any time, or any other type with updateTime at most updateTime. Example with
 * updateTime 300: a Moment.Like log at 250 matches, one at 350 does not, and a Moment log at 350
 * matches. The query runs once on the caller's realm to return false when empty, then again on its
 * own instance for the write.
 */
fun onMomentLogMarkReadObservable(
    realm: Realm,
    momentId: String,
    updateTime: Long
): Observable<Boolean> {
    fun getMomentLogList(realm: Realm, momentId: String, updateTime: Long): RealmResults<MomentLog> {
        return realm.where(MomentLog::class.java)
                .equalTo("momentId", momentId)
                .equalTo("read", false)
                .beginGroup()
                .`in`(
                    "type",
                    arrayOf(
                        "Moment",
                        "Moment.Text"
                    )
                )
                .or()
                .lessThanOrEqualTo("updateTime", updateTime)
                .endGroup()
                .findAll()
    }

    return if (getMomentLogList(realm, momentId, updateTime).size > 0) Observable.just(mutableListOf<String>())
            .doOnNext { logIdList ->
                RealmHelper.getInstance().use { realm1 ->
                    val momentLogList = getMomentLogList(realm1, momentId, updateTime)
                    realm1.beginTransaction()
                    try {
                        momentLogList.forEach {
                            logIdList.add(it.id)
                            it.read = true
                        }
                        realm1.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm1.isInTransaction) {
                            realm1.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onMomentLogMarkReadObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext { logIdList -> logIdList.forEach { MomentNotificationHandler.cancel(it) } }
            .map { true }
    else Observable.just(false)
}

/**
 * Retry pass over the current user's own moments. A row with no momentId, userStatus 0 and no task
 * in momentPublishTaskMap is published again. A row with a momentId, userStatus 10 and a status
 * other than 10 gets its server delete again. Each retry turns its failure into false. lastOrError
 * keeps only the value of whichever retry emits last; an empty candidate list ends in false
 * through the final onErrorReturnItem.
 */
fun onMomentPendingObservable(): Observable<Boolean> {
    return Observable.just(false)
            .map {
                RealmHelper.getInstance().use { realm ->
                    // 未发布成功的动态待重新发布，已被用户删除但服务器未删除的待重新删除
                    mutableListOf<Moment>().run {
                        realm.where(Moment::class.java)
                                .equalTo(
                                    "uid",
                                    JTProfileManager.getInstance().ueUid
                                )
                                .findAll()
                                .forEach {
                                    if (it.momentId.isNullOrBlank()) {
                                        // Skipping rows that have a registered task avoids
                                        // starting a second publish while the first is still
                                        // running.
                                        if (it.userStatus == 0 && momentPublishTaskMap[it.momentUuid] == null) {
                                            // Rows are copied out because the Realm is closed when
                                            // use ends, before publishMoment or deleteMoment run.
                                            this.add(realm.copyFromRealm(it))
                                        }
                                    } else {
                                        if (it.userStatus == 10 && it.status != 10) {
                                            this.add(realm.copyFromRealm(it))
                                        }
                                    }
                                }
                        this
                    }
                }
            }
            .compose(realmTransformer())
            .flatMap { Observable.fromArray(*it.toTypedArray()) }
            .flatMap { moment ->
                if (moment.momentId.isNullOrBlank()) {
                    LogUtils.d(
                        "JusMoment",
                        "【Moment】【" + moment.momentUuid + "】pending publish"
                    )
                    Observable.just(true)
                            .flatMap {
                                publishMoment(moment)
                            }
                            .map { true }
                            .onErrorReturnItem(false)
                } else {
                    LogUtils.d("JusMoment", "【Moment】【" + moment.momentUuid + "】pending delete")
                    deleteMoment(moment)
                            .onErrorReturnItem(false)
                }
            }
            .lastOrError()
            .toObservable()
            .onErrorReturnItem(false)
}

/**
 * Leaves the square in one transaction. It collects the ids of unread square logs, deletes every
 * moment with showMoment false, clears the square flag on moments shown in both feeds, and deletes
 * all square logs. Notifications for the collected ids are cancelled afterwards. Moments published
 * here always have showMoment true, so they are kept.
 */
fun onMomentSquareQuitObservable(): Observable<Boolean> {
    return Observable.just(mutableListOf<String>())
            .doOnNext { logIdList ->
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        realm.where(MomentLog::class.java)
                                .`in`(
                                    "type",
                                    MessageManager.SYSTEM_MOMENT_SQUARE_TYPES.toTypedArray()
                                )
                                .equalTo("read", false)
                                .findAll().forEach {
                                    // Ids are gathered before the logs are deleted, because
                                    // deleted Realm objects can no longer be read.
                                    logIdList.add(it.id)
                                }
                        realm.where(Moment::class.java)
                                .equalTo("showMoment", false)
                                .findAll()
                                .deleteAllFromRealm()
                        realm.where(Moment::class.java)
                                .equalTo("showSquare", true)
                                .equalTo("showMoment", true)
                                .findAll()
                                .setBoolean("showSquare", false)
                        realm.where(MomentLog::class.java)
                                .`in`(
                                    "type",
                                    MessageManager.SYSTEM_MOMENT_SQUARE_TYPES.toTypedArray()
                                )
                                .findAll()
                                .deleteAllFromRealm()
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JusMoment", "onMomentSquareQuitObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext { logIdList -> logIdList.forEach { MomentNotificationHandler.cancel(it) } }
            .map { true }
}

/**
 * completePublishTask must follow when the job ends; otherwise the entry stays and the retry pass
 * never picks this moment up.
 */
fun putPublishTask(momentUuid: String, disposable: Disposable) {
    momentPublishTaskMap[momentUuid] = disposable
}

fun completePublishTask(momentUuid: String) {
    momentPublishTaskMap.remove(momentUuid)
}

/**
 * Disposes the running job but leaves its entry in the map. Only completePublishTask removes the
 * entry, and until then the retry pass skips this moment. An unknown uuid does nothing.
 */
fun cancelPublishTask(momentUuid: String) {
    momentPublishTaskMap[momentUuid]?.run {
        dispose()
    }
}

/**
 * Returns [width, height] for a single media item, bounded by the given maximum and the minimum
 * sizes from dimen resources.
 */
fun getMomentSingleMediaFitHeight(
    context: Context,
    maxWidth: Int,
    maxHeight: Int,
    oriWidth: Int,
    oriHeight: Int
): IntArray {
    val minWidth =
        context.resources.getDimensionPixelSize(R.dimen.moment_list_media_min_width)
    val minHeight =
        context.resources.getDimensionPixelSize(R.dimen.moment_list_media_min_height)
    return getMomentPhotoFitSize(
        maxWidth,
        maxHeight,
        minWidth,
        minHeight,
        oriWidth,
        oriHeight
    )
}

/**
 * Returns one [width, height] pair per file, in the same order, from the stored file sizes. The
 * minimum sizes are read only once for the whole list.
 */
fun getMomentPhotosFitSizes(
    context: Context,
    maxWidth: Int,
    maxHeight: Int,
    momentFiles: List<MomentFile>
): List<IntArray> {
    val sizeList = mutableListOf<IntArray>()
    val minWidth =
        context.resources.getDimensionPixelSize(R.dimen.moment_list_media_min_width)
    val minHeight =
        context.resources.getDimensionPixelSize(R.dimen.moment_list_media_min_height)
    momentFiles.forEach {
        sizeList.add(
            getMomentPhotoFitSize(
                maxWidth,
                maxHeight,
                minWidth,
                minHeight,
                it.width,
                it.height
            )
        )
    }
    return sizeList
}

// 先按比例放大到最大尺寸内，再保证不小于最小尺寸，最后保证不超过最大尺寸
private fun getMomentPhotoFitSize(
    maxWidth: Int,
    maxHeight: Int,
    minWidth: Int,
    minHeight: Int,
    oriWidth: Int,
    oriHeight: Int
): IntArray {
    // Example with max 600x400 and min 100x100: a 300x100 photo is below both maxima. wr 2.0 is
    // less than hr 4.0, so the photo scales by 2.0 to 600x200, and the later steps leave it alone.
    var dstWidth = oriWidth
    var dstHeight = oriHeight
    // Scaling up happens only when both sides are strictly below their maxima. The smaller ratio
    // is used, so one side lands exactly on its maximum and the other stays within its own.
    if (dstWidth < maxWidth && dstHeight < maxHeight) {
        val wr = maxWidth * 1.0F / dstWidth
        val hr = maxHeight * 1.0F / dstHeight
        if (wr > hr) {
            dstWidth = (dstWidth * hr).toInt()
            dstHeight = maxHeight
        } else if (wr < hr) {
            dstHeight = (dstHeight * wr).toInt()
            dstWidth = maxWidth
        } else {
            dstWidth = maxWidth
            dstHeight = maxHeight
        }
    }
    // Example with max 600x400 and min 200x200: a 50x1000 item skips the first step. Here n is
    // max(4.0, 0.2) = 4.0, so the width becomes 200, and the height of 4000 is capped at 400,
    // giving 200x400. Capping a side means the aspect ratio is not kept.
    if (dstWidth < minWidth || dstHeight < minHeight) {
        val n = max(minWidth * 1.0F / dstWidth, minHeight * 1.0F / dstHeight)
        dstWidth = if (dstWidth * n > maxWidth) maxWidth else (dstWidth * n).toInt()
        dstHeight = if (dstHeight * n > maxHeight) maxHeight else (dstHeight * n).toInt()
    }
    // Example with max 600x400 and min 100x100: a 1200x300 item gives n = min(0.5, 1.33) = 0.5 and
    // ends as 600x150. A side that would shrink below its minimum is set to the minimum instead.
    if (dstWidth > maxWidth || dstHeight > maxHeight) {
        val n = min(maxWidth * 1.0F / dstWidth, maxHeight * 1.0F / dstHeight)
        dstWidth = if (dstWidth * n < minWidth) minWidth else (dstWidth * n).toInt()
        dstHeight = if (dstHeight * n < minHeight) minHeight else (dstHeight * n).toInt()
    }
    return intArrayOf(dstWidth, dstHeight)
}
