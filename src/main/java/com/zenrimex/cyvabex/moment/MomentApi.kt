/*
 * Top-level RxJava functions that keep the local Realm store of moments in step with the server
 * and run moment actions: loading timeline pages, publishing, liking, deleting, and loading detail
 * and recommended lists. Timeline loading compares each server page with stored moments. Stored
 * moments that are missing from the page get status 10, and only new or changed ids are fetched
 * again in full. Publishing prepares local files, uploads the ones the server lacks to the OSS
 * provider it names, and sends the moment. The running publish is registered by momentUuid so that
 * deleteMoment can cancel it and doFinally can clear it. Like and delete forward server errors to
 * the caller, then update local state through the on...OkObservable helpers.
 */
package com.zenrimex.cyvabex.moment

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.media.createVideoFilePath
import com.zenrimex.cyvabex.media.getRealFilePath
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultCancel
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultFail
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultOk
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.oss.aliyun.AliYunOSSHelperImpl
import com.zenrimex.cyvabex.oss.aws.AwsOSSHelperImpl
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.video.parseVideo
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.ui.BitmapUtil
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import java.io.File
import java.io.IOException

/**
 * Loads the newest page, using the current ApiTimestamp as the cursor. Long.MAX_VALUE as the upper
 * bound means the cleanup window has no top limit, so any stored moment newer than the page's
 * oldest item that the server left out gets status 10.
 */
fun getNewFriendMomentTimelineList(pageNum: Long): Observable<List<MomentBean>> {
    return ApiClientHelper.INSTANCE.momentTimeline(ApiTimestamp.timestamp.toString(), "0", pageNum)
        .compose(ioTransformer())
        .flatMap { momentBeanList -> getFriendMomentTimelineList(Long.MAX_VALUE, pageNum, momentBeanList) }
}

/**
 * Loads the page older than serverCreateTime, passing null where the newest-page call passes "0".
 * The same serverCreateTime becomes the exclusive upper bound of the cleanup window, so moments at
 * or above it are left untouched.
 */
fun getOlderFriendMomentTimelineList(serverCreateTime: Long, pageNum: Long): Observable<List<MomentBean>> {
    return ApiClientHelper.INSTANCE.momentTimeline(serverCreateTime.toString(), null, pageNum)
        .compose(ioTransformer())
        .flatMap { momentBeanList -> getFriendMomentTimelineList(serverCreateTime, pageNum, momentBeanList) }
}

/**
 * Reconciles one server page with Realm and always emits the original page unchanged. Writes and
 * detail refreshes happen as side effects on the realm scheduler.
 */
fun getFriendMomentTimelineList(serverCreateTime: Long, pageNum: Long, momentBeanList: List<MomentBean>): Observable<List<MomentBean>> {
    // An empty page means the server has nothing older than serverCreateTime, so every shown local
    // moment below that time that has a momentId is given status 10.
    if (momentBeanList.isEmpty()) {
        return Observable.just(momentBeanList)
            .doOnNext {
                // 无效以前的动态已删除
                RealmHelper.getInstance().use { realm ->
                    val query = realm.where(Moment::class.java).equalTo("showMoment", true)
                        .lessThan("serverCreateTime", serverCreateTime)
                        .notEqualTo("status", 10)
                        .isNotNull("momentId")
                    query.findAll()
                        .takeIf { !it.isEmpty() }
                        ?.apply {
                            // Setting the field on the whole result set is one bulk write inside
                            // one transaction. On failure the transaction is cancelled so the
                            // instance does not leave use() with a write still open, and the error
                            // is not passed on.
                            realm.beginTransaction()
                            try {
                                setInt("status", 10)
                                realm.commitTransaction()
                            } catch (e: Throwable) {
                                if (realm.isInTransaction) {
                                    realm.cancelTransaction()
                                }
                            }
                        }
                }
                Unit
            }.compose(realmTransformer())
    } else {
        return Observable.just(momentBeanList).map {
            // deletedMomentIds actually collects every id on the page and is used as the keep-list
            // of the cleanup query. changedMomentIds holds only the ids that need a detail
            // refresh.
            val deletedMomentIds = arrayListOf<String>()
            val changedMomentIds = arrayListOf<String>()
            RealmHelper.getInstance().use { realm ->
                momentBeanList.forEach { momentBean ->
                    deletedMomentIds.add(momentBean.momentId)
                    val moment = realm.where(Moment::class.java).equalTo("momentId", momentBean.momentId).findFirst()
                    // An id needs a refresh when there is no local row, when the row is hidden, or
                    // when the server's showStatus or updateTime differs from the stored status or
                    // serverUpdateTime.
                    if (moment == null || !moment.isShowMoment
                        || moment.status != momentBean.showStatus || moment.serverUpdateTime != momentBean.updateTime) {
                        changedMomentIds.add(momentBean.momentId)
                    }
                }
                // Taken from the last element, so the page is expected to run newest first. A
                // shown moment whose time lies strictly between this and serverCreateTime but
                // which is absent from the page is treated as gone.
                val minCreateTime = momentBeanList.last().createTime
                // 无效已删除的动态：在刷新区间之内却找不到了
                var query = realm.where(Moment::class.java).beginGroup()
                    .equalTo("showMoment", true)
                    .lessThan("serverCreateTime", serverCreateTime)
                    .greaterThan("serverCreateTime", minCreateTime)
                    .notEqualTo("status", 10)
                    .isNotNull("momentId").not().`in`("momentId", deletedMomentIds.toTypedArray()).endGroup()
                // A short page is the end of the timeline. For example, with pageNum 20 and 15
                // items, every shown moment older than the 15th item's createTime also gets status
                // 10. A moment exactly at minCreateTime matches neither group.
                if (momentBeanList.size < pageNum) {
                    // 最后一页还多余的，把比最后一条创建时间还小的动态被标记为删除
                    query = query.or().beginGroup().equalTo("showMoment", true)
                        .lessThan("serverCreateTime", minCreateTime)
                        .notEqualTo("status", 10)
                        .isNotNull("momentId")
                        .endGroup()
                }
                query.findAll().takeIf { !it.isEmpty() }?.apply {
                    realm.beginTransaction()
                    try {
                        setInt("status", 10)
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                    }
                }
            }
            // Only the new or changed ids go on to the detail request.
            return@map changedMomentIds
        }.compose(realmTransformer()).flatMap {
            // With no changes, the detail request is skipped. The following map replaces whatever
            // is emitted with the original page either way.
            if (it.isEmpty()) {
                Observable.just(true)
            } else {
                getMomentDetailList("moment", it)
            }
        }.map { momentBeanList }
    }
}

/**
 * The work runs in an inner chain that is subscribed at once. Its results and errors are pushed
 * into the returned emitter. The inner Disposable is kept in the publish task registry under
 * momentUuid, so the publish can be cancelled by uuid apart from the returned Observable.
 */
fun publishMoment(moment: Moment, trackFromPath: String = ""): Observable<MomentBean> {
    return Observable.create { e ->
        val context: Application = JApplication.instance
        var disposable = Observable.just(moment)
            .flatMap flatMap@{ m ->
                // 上传文件
                if (m.type != "Moment.Photo" && m.type != "Moment.Movie") {
                    return@flatMap Observable.just(m)
                } else {
                    return@flatMap Observable.just(m.fileList)
                        .doOnNext { files ->
                            files.forEach { file ->
                                val uri = Uri.parse(file.uri)
                                // When the uri cannot be resolved to a filesystem path, the raw
                                // uri string is used only to derive the temp file name. Reading
                                // still goes through the uri.
                                var path = getRealFilePath(uri)
                                if (path == null) {
                                    path = file.uri
                                }
                                LogUtils.d("JusMoment", "【Moment】【${moment.momentUuid}】publish file path=$path")
                                if (m.type == "Moment.Movie") {
                                    // The temp path comes from the source path. A non-empty temp
                                    // file from an earlier attempt is reused without converting
                                    // again, and File.length() is 0 when the file does not exist.
                                    val tmpPath = createVideoFilePath(path)
                                    val tmpFile = File(tmpPath)
                                    if (tmpFile.length() == 0L) {
                                        // When parseVideo returns false, the original stream is
                                        // copied unchanged. A failed copy deletes the partial temp
                                        // file and throws, which fails the whole publish.
                                        val result = parseVideo(context, uri, tmpFile)
                                        if (!result) {
                                            try {
                                                // If conversion fails the original is copied as is;
                                                // a failed copy removes the temp file and fails the
                                                // publish.
                                                FileUtils.copy(context, uri, tmpFile)
                                            } catch (e: IOException) {
                                                tmpFile.delete()
                                                throw e
                                            }
                                        }
                                    }
                                    file.filePath = tmpPath
                                } else {
                                    // Photos follow the same reuse-or-create rule as videos. A GIF
                                    // is copied unchanged and is never passed to the JPEG
                                    // compressor.
                                    val tmpPath = MediaUtils.createPhotoMomentPath(context, "img_", path)
                                    val tmpFile = File(tmpPath)
                                    if (tmpFile.length() == 0L) {
                                        // GIF 或压缩失败时直接复制原文件
                                        val result = ("image/gif".equals(file.mimeType, true) || !BitmapUtil.bitmap2JpegCompressOnlyQuality(context, uri, tmpFile))
                                        if (result) {
                                            try {
                                                FileUtils.copy(context, uri, tmpFile)
                                            } catch (e: IOException) {
                                                tmpFile.delete()
                                                throw e
                                            }
                                        }
                                    }
                                    file.filePath = tmpPath
                                }
                                // The Base64 MD5 of the prepared file, not the source, is the key
                                // for de-duplication and for matching the OSS entries returned by
                                // the server.
                                file.md5 = BinaryUtil.calculateBase64Md5(file.filePath)
                                // The extension is taken from the file path first. If that gives
                                // nothing, it is derived from the MIME type and may stay null.
                                var suffix: String? = MimeTypeMap.getFileExtensionFromUrl(file.filePath)
                                if (suffix.isNullOrBlank()) {
                                    suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(file.mimeType)
                                }
                                file.suffix = suffix
                            }
                        }.flatMap { ApiClientHelper.INSTANCE.getOSSList("moment", it) }.compose(ioTransformer()).flatMap { ossList ->

                            val ossType = ossList.data as OSSListResponse.OSSType
                            // Only the first provider is used for every upload. An empty provider
                            // list throws here and fails the publish.
                            val ossProvider = ossType.ossList[0] as OSSListResponse.OSSProvider
                            val fileList = ossType.fileList
                            // The server's fileList is matched to m.fileList by position. An entry
                            // that already has a fileUrl only needs that URL copied, and the rest
                            // are queued for upload.
                            var publishFiles = arrayListOf<MomentFile>()
                            // 把已经上传过的文件保存起
                            fileList.forEachIndexed { i, ossFile ->
                                if (!(ossFile as OSSListResponse.OSSFile).fileUrl.isNullOrBlank()) {
                                    m.fileList[i].url = ossFile.fileUrl
                                } else {
                                    publishFiles.add(m.fileList[i])
                                }
                            }
                            // 去重，一模一样的文件只需上传一次
                            val set = hashSetOf<String>()
                            // Files with the same MD5 are uploaded once. For example, three queued
                            // files where two have the same content give two uploads, and the
                            // skipped file gets its URL after encryption.
                            var uniquePublishFiles = arrayListOf<MomentFile>()
                            for (notExistFile in publishFiles) {
                                if (set.add(notExistFile.md5)) {
                                    uniquePublishFiles.add(notExistFile)
                                }
                            }
                            // concat followed by lastOrError always ends with m, whether or not
                            // anything was uploaded. When there is nothing to upload, the size
                            // filter drops the empty list and only just(m) emits. An upload or
                            // encryption error still fails the chain.
                            Observable.concat(Observable.fromArray(*(uniquePublishFiles.toTypedArray()))
                                .flatMap { file ->
                                    val obs = when (ossProvider.provider) {
                                        "aliyun" -> {
                                            // The object key is the absolutePath of the OSS entry
                                            // whose fileMd5 matches. With no match, !! throws and
                                            // fails the publish.
                                            AliYunOSSHelperImpl.upload(file.filePath, ossProvider.endPoint, ossProvider.accessKeyId, ossProvider.accessKeySecret,
                                                ossProvider.securityToken, ossProvider.bucketName, fileList.find { (it as OSSListResponse.OSSFile).fileMd5 == file.md5 }!!.absolutePath, "moment")
                                        }
                                        "aws" -> {
                                            AwsOSSHelperImpl.upload(file.filePath, ossProvider.endPoint, ossProvider.accessKeyId, ossProvider.accessKeySecret,
                                                ossProvider.securityToken, ossProvider.bucketName, fileList.find { (it as OSSListResponse.OSSFile).fileMd5 == file.md5 }!!.absolutePath, "moment")
                                        }
                                        else -> {
                                            // A provider other than "aliyun" or "aws" fails the
                                            // publish with MtcException(-128).
                                            throw MtcException(-128)
                                        }
                                    }
                                    // Progress events are dropped, and only the 100% event writes
                                    // the uploaded URL onto the file.
                                    obs.filter { it.percent == 100 }
                                        .doOnNext {
                                            file.url = it.uriString
                                        }
                                }.toList().toObservable().filter { it.size > 0 }
                                .flatMap {
                                    // 加密
                                    ApiClientHelper.INSTANCE.encryptOSSList(ossProvider.provider, uniquePublishFiles).doOnNext {
                                        // The encrypted strings are assigned back by position, so
                                        // they must come back in the same order as
                                        // uniquePublishFiles.
                                        it.forEachIndexed { i, s ->
                                            uniquePublishFiles[i].url = s
                                        }
                                    }.doOnNext {
                                        // Files that already had a server URL keep it. Duplicates
                                        // skipped during upload copy the encrypted URL of the
                                        // unique file with the same MD5.
                                        m.fileList.forEach { file ->
                                            if (file.url.isNullOrBlank()) {
                                                file.url = uniquePublishFiles.first { it.md5 == file.md5 }.url
                                            }
                                        }
                                    }.compose(ioTransformer())
                                }, Observable.just(m)).lastOrError().toObservable().map { m }
                        }
                }
            }.flatMap { // 发布到服务器
                // A server error is forwarded to the outer emitter, and the inner stream is then
                // replaced by empty. On success the local update runs first, and then one
                // MomentBean is emitted and the stream completes.
                Observable.create<MomentBean> { e ->
                    ApiClientHelper.INSTANCE.momentPublish(moment).compose(ioTransformer())
                        .doOnError {
                            if (!e.isDisposed) {
                                e.onError(it)
                            }
                        }
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext {
                            // Only reports a returned file URL that is a plain network URL. The
                            // publish still goes ahead.
                            it.fileList?.firstOrNull { fileInfo -> URLUtil.isNetworkUrl(fileInfo.fileUrl) }?.let {
                                LogUtils.feedback("moment_url_not_encrypted", "moment_url_not_encrypted")
                            }
                        }.flatMap { momentBean ->
                            onMomentPublishOkObservable(moment, momentBean)
                        }.doOnNext {
                            e.onNext(it)
                            e.onComplete()
                        }.subscribe()
                }
            }.doOnNext {
                // 成功
                LogUtils.d("JusMoment", "【Moment】【${moment.momentUuid}】publish ok")
            }.doOnNext {
                // Every tracking call here maps momentSource "moment" to "moments" and any other
                // value to "square".
                newMomentsPostResultOk(trackFromPath, "post", if (moment.momentSource == "moment") "moments" else "square")
            }.doOnNext {
                e.onNext(it)
                e.onComplete()
            }.doOnError {
                // 失败
                LogUtils.e("JusMoment", "【Moment】【${moment.momentUuid}】publish fail:${it.message}")
            }.doOnError {
                // The error message is reported as the failure reason only when logged in and not
                // reconnecting. Otherwise the reason is "not_connected".
                newMomentsPostResultFail(
                    trackFromPath, "post", if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning())
                    it.message.checkNullToNone()
                else
                    "not_connected", if (moment.momentSource == "moment") "moments" else "square")
            }.doOnError {
                // Forwards the error to the caller. The onErrorResumeNext that follows then ends
                // the inner chain quietly, so its subscribe() gets no unhandled error.
                if (!e.isDisposed) {
                    e.onError(it)
                }
            }.onErrorResumeNext(Observable.empty()).doOnSubscribe {
                LogUtils.d("JusMoment", "【Moment】【$${moment.momentUuid}】publish")
            }.doOnSubscribe {
                newMomentsPostAction(trackFromPath, "post", if (moment.momentSource == "moment") "moments" else "square")
            }.doOnDispose {
                // 取消
                LogUtils.d("JusMoment", "【Moment】【$${moment.momentUuid}】publish canceled")
            }.doOnDispose {
                newMomentsPostResultCancel(trackFromPath, "post", if (moment.momentSource == "moment") "moments" else "square")
            }
            .doFinally { completePublishTask(moment.momentUuid) }.subscribe()
        // Registered so that deleteMoment's cancelPublishTask can dispose the upload. doFinally
        // removes the entry on completion, error or disposal.
        putPublishTask(moment.momentUuid, disposable)
    }
}

fun likeMoment(moment: Moment, momentSource: String, isLike: Boolean): Observable<Boolean> {
    // These values are read once at call time, and the later steps use them rather than reading
    // the moment again.
    val momentUuid = moment.momentUuid
    val momentId = moment.momentId
    val serverUpdateTime = moment.serverUpdateTime
    // A server error goes to the subscriber, and the inner chain then ends empty. On success the
    // local like state is updated through onMomentLikeOkObservable, and its first value is emitted
    // before completing.
    return Observable.create<Boolean> { e ->
        ApiClientHelper.INSTANCE.momentLike(momentId, momentSource, isLike)
            .compose(ioTransformer())
            .doOnError {
                if (!e.isDisposed) {
                    e.onError(it)
                }
            }.onErrorResumeNext(Observable.empty())
            .flatMap { onMomentLikeOkObservable(momentId, serverUpdateTime, isLike) }
            .doOnNext {
                e.onNext(it)
                e.onComplete()
            }.subscribe()
    }.doOnNext {
        // 成功
        LogUtils.d("JusMoment", "【Moment】【$momentUuid】like ok")
    }.doOnError {
        // 失败
        LogUtils.e("JusMoment", "【Moment】【$momentUuid】like fail:${it.message}")
    }.doOnSubscribe {
        LogUtils.d("JusMoment", "【Moment】【$momentUuid】like")
    }
}

/**
 * Emits true when the moment was deleted or never reached the server. Emits false when the server
 * declines the delete.
 */
fun deleteMoment(moment: Moment) : Observable<Boolean> {
    val momentUuid = moment.momentUuid
    val momentId: String? = moment.momentId
    // A moment without a momentId has not been published yet. Deleting it only cancels any running
    // publish task for its uuid and never calls the server.
    return (if (momentId.isNullOrBlank()) {
        Observable.just(true).doOnSubscribe { cancelPublishTask(momentUuid) }
    } else {
        Observable.create<Boolean> { e ->
            ApiClientHelper.INSTANCE.momentDelete(momentId)
                .compose(ioTransformer())
                .doOnError {
                    if (!e.isDisposed) {
                        e.onError(it)
                    }
                }.onErrorResumeNext(Observable.empty())
                .flatMap { if (it) onMomentDeleteOkObservable(momentId) else Observable.just(false) }
                .doOnNext {
                    e.onNext(it)
                    e.onComplete()
                }.subscribe()
        }
    })
        .doOnNext {
            // 成功
            LogUtils.d("JusMoment", "【Moment】【$momentUuid】delete ok")
        }
        .doOnError {
            // 失败
            LogUtils.e("JusMoment", "【Moment】【$momentUuid】delete fail:${it.message}")
        }
        .doOnSubscribe { LogUtils.d("JusMoment", "【Moment】【$momentUuid】delete") }
}

/**
 * Fetches full beans for the given ids and stores them locally under momentSource before emitting.
 */
fun getMomentDetailList(momentSource: String, momentIdList: List<String>): Observable<List<MomentBean>> {
    return ApiClientHelper.INSTANCE.momentDetailList(momentIdList).compose(ioTransformer()).flatMap {
        onMomentRefreshOkObservable(momentSource, it)
    }
}

/**
 * Recommendations arrive as ids. They are expanded into full beans, and each bean gets a new local
 * moment id before the square refresh stores them under timestamp. An empty result at either step
 * passes through unchanged.
 */
fun getMomentRecommendList(timestamp: Long, latitude: Double?, longitude: Double?, pageNum: Long): Observable<List<MomentBean>> {
    return ApiClientHelper.INSTANCE.momentRecommend(longitude, latitude, pageNum).flatMap {
        if (it.isNotEmpty()) {
            ApiClientHelper.INSTANCE.momentDetailList(it.map { it.momentId })
        } else {
            Observable.just(it)
        }
    }.compose(ioTransformer()).flatMap {
        if (it.isNotEmpty()) {
            // 为每条推荐动态分配本地动态 id
            Observable.just(it).doOnNext {
                // Local ids are assigned inside one Realm instance on the realm scheduler, so each
                // bean gets its own value from getNewMomentId.
                RealmHelper.getInstance().use { realm ->
                    it.forEach { momentBean ->
                        momentBean.jtMomentId = getNewMomentId(realm)
                    }
                }
            }.compose(realmTransformer()).flatMap {
                onMomentSquareRefreshOkObservable(timestamp, it)
            }
        } else {
            Observable.just(it)
        }
    }
}
