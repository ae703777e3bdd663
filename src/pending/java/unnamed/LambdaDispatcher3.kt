/*
 * Runs one of many unrelated callbacks as a single Function1, with the branch picked by kind,
 * which is fixed at construction. first and second are values captured when the dispatcher is
 * built, and p1 is the argument given at invoke time; each branch casts all three to the types it
 * needs. The branches cover purchase consume or acknowledge, opening the VIP purchase screen,
 * saving signup state, moment file upload and publish streams, Realm writes for moments and
 * comments, navigation adjustments, and error dialogs. Some branches return a stream, an entity or
 * a binding, while the rest return Unit.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity

import org.cyvabex.inapppurchase.IAPManager

/**
 * kind chooses the branch in invoke, and any value outside 0..28 falls to the final else branch.
 * The types of first and second must match what that branch casts them to, or invoke throws
 * ClassCastException.
 */
class LambdaDispatcher3(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // These are read on every call and passed as the remaining consumer and action arguments
        // to each DoOnNextStream built below.
        val emptyConsumer = StreamDefaults.emptyConsumer
        val emptyAction = StreamDefaults.emptyAction
        return when (kind) {
            // Purchase follow-up: p1 is the server's PurchaseResponse for the pending purchase.
            0 -> {
            val iapManager = first as IAPManager?
            val pendingPurchase = second as PendingPurchase
            val baseResponse = p1 as PurchaseResponse
            // runCatching discards any failure, including a data payload that is not VipData, so
            // this branch always returns Unit.
            runCatching {
                // A "product" type is consumed, and every other type is acknowledged. When
                // iapManager is null, neither call runs.
                if ((baseResponse.data as PurchaseResponse.VipData).purchaseType == "product") {
                    iapManager?.consume(pendingPurchase.purchase) { }
                } else {
                    iapManager?.acknowledge(pendingPurchase.purchase) { }
                }
            }
            Unit
        }
            // Opens the VIP purchase screen through the request's result launcher, with the launch
            // source's extras as intent extras.
            1 -> {
            val launcher = first as Observer2
            val launchSource = second as DialogLauncher
            val request = p1 as DialogRequest
            val state = LaunchResultHandle(request, launcher)
            // The handle is attached to the launcher and stored on the request before launch, so
            // the result can be routed back to it.
            launcher.attach(state)
            request.resultHandle = state
            // The extras must be a Bundle, or the cast throws before anything is launched.
            val vipArgs = launchSource.extras as Bundle
            val hostContext = request.requireActivity()
            val activityResultLauncher = request.activityResultLauncher

            val intent = Intent(hostContext, JTVipPurchaseSupportActivity::class.java).putExtras(vipArgs)
            activityResultLauncher.launch(intent, null)

            // Bundle.getBoolean returns false when the key is absent, so a bundle without this
            // flag takes the second transition pair.
            if (vipArgs.getBoolean("arg_horizontal_animation")) {
                hostContext.overridePendingTransition(2130772000, 2130772009)
            } else {
                hostContext.overridePendingTransition(2130772038, 2130772041)
            }
            Unit
        }
            // Finishes signup: it records the chosen id and account details in the signup view
            // model's saved state, then navigates on.
            2 -> {
            val fragment = first as CyvaBexIdSignupFragment
            val cyvaBexId = second as String
            // The value is passed first and the key second, so cyvaBexId is stored under
            // "cyvaBexId" and also under "accountId".
            fragment.signupViewModel().savedState.put(cyvaBexId, "cyvaBexId")
            // This call and the next two use the same put(value, key) order as the line above.
            fragment.signupViewModel().savedState.put("username", "accountType")
            fragment.signupViewModel().savedState.put(cyvaBexId, "accountId")
            val viewModel = fragment.signupViewModel()
            val isRandomCyvaBexId = fragment.isRandomCyvaBexId()
            viewModel.savedState.put(isRandomCyvaBexId, "isRandomCyvaBexId")
            // The next destination receives "arg_from" = "signup" as its only argument.
            fragment.navigate(fragment.nextDestination(), BundleFactory.of(KeyValue("arg_from", "signup")))
            Unit
        }
            // Records the captured key on the holder, then returns a binding that ties the key to
            // that holder.
            3 -> {
            val this_ = first as ActionHolder
            val key = second
            this_.keys.add(key)
            ActionHolderBinding(this_, key)
        }
            // Builds a new ActionHolder from the captured parent and config and the map passed in
            // p1.
            4 -> {
            val parent = first as ActionHolderParent
            val config = second as ActionHolderConfig
            val entries = p1 as Map<*, *>
            ActionHolder(parent, entries, config)
        }
            // Returns a stream over the moment's file list. Only the callback mode differs by
            // moment type.
            5 -> {
            val infoMap = first as Moment
            val data = second as Moment
            val files = p1 as RealmItemList
            // A "Moment.Movie" moment uses file callback mode 0 with adapter 21, and any other
            // type uses mode 1 with adapter 22. Both are composed with the same transformer.
            if (infoMap.`realmGet$type`() == "Moment.Movie") {
                DoOnNextStream(
                    RxStream.just(files),
                    CallbackAdapter(MomentFileCallbacks(files, data, 0), 21),
                    emptyConsumer,
                    emptyAction
                ).compose(StreamTransformers(4))
            } else {
                DoOnNextStream(
                    RxStream.just(files),
                    CallbackAdapter(MomentFileCallbacks(files, data, 1), 22),
                    emptyConsumer,
                    emptyAction
                ).compose(StreamTransformers(4))
            }
        }
            // Uploads one file to object storage and returns the resulting stream. data is the
            // server's file list and dispatcherInfo holds the storage credentials.
            6 -> {
            val data = first as List<*>
            val dispatcherInfo = second as OSSListResponse.OSSProvider
            val file = p1 as FileEntity
            // The stored local path is parsed as a URI and only its path part is kept. A null path
            // or URI path throws NullPointerException.
            val localPath = Uri.parse(file.getLocalPath()!!).path!!
            // The server entry is found by matching md5. If nothing matches, the next line throws
            // NullPointerException.
            val matched = data.firstOrNull {
                (it as OSSListResponse.OSSFile).fileMd5 == file.`realmGet$md5`()
            } as OSSListResponse.OSSFile?
            val remotePath = matched?.absolutePath!!
            // "aliyun" requires a non-null security token, while "linode" accepts a null token.
            // Any other provider fails with ApiException code -116.
            val upload = when (dispatcherInfo.provider) {
                "aliyun" -> AliyunOss.upload(
                    localPath,
                    file.getUploadName(),
                    dispatcherInfo.endPoint!!,
                    dispatcherInfo.accessKeyId!!,
                    dispatcherInfo.accessKeySecret!!,
                    dispatcherInfo.securityToken!!,
                    dispatcherInfo.bucketName!!,
                    remotePath
                )
                "linode" -> LinodeStorage.upload(
                    localPath,
                    file.getUploadName(),
                    dispatcherInfo.endPoint!!,
                    dispatcherInfo.accessKeyId!!,
                    dispatcherInfo.accessKeySecret!!,
                    dispatcherInfo.securityToken,
                    dispatcherInfo.bucketName!!,
                    remotePath
                )
                else -> throw ApiException(-116, null)
            }
            // The upload stream is mapped through MomentCallbacks mode 0, and UploadCallbacks then
            // acts on each emitted item for this file.
            DoOnNextStream(
                MappedStream(upload, CallbackAdapter(MomentCallbacks(0), 23), 3),
                CallbackAdapter(UploadCallbacks(file, 15), 24),
                emptyConsumer,
                emptyAction
            )
        }
            // Copies server URLs onto the moment's files that have none yet, matching each such
            // file to an entry in data by md5.
            7 -> {
            val infoMap = first as Moment
            val data = second as ArrayList<*>
            for (item in infoMap.getFiles()) {
                val file = item as FileEntity
                // Files whose URL is already set are left untouched.
                if (!file.getFileUrl().isNullOrBlank()) {
                    continue
                }
                // first throws NoSuchElementException if data has no file with the same md5.
                val updateFile = data.first {
                    (it as FileEntity).`realmGet$md5`() == file.`realmGet$md5`()
                } as FileEntity
                file.setFileUrl(updateFile.getFileUrl())
            }
            Unit
        }
            // Runs the publish step and then the delete step as chained flatMaps.
            8 -> {
            val publishFiles = first as ArrayList<*>
            val waitDeletedFiles = second as ArrayList<*>
            // With nothing to publish and nothing to delete, it emits true right away, without
            // building the flatMap chain.
            if (publishFiles.isEmpty() && waitDeletedFiles.isEmpty()) {
                RxStream.just(true)
            } else {
                RxStream.just(publishFiles)
                    .flatMap(MomentFunctionAdapter(10, FileListCallbacks(3, publishFiles)))
                    .flatMap(FunctionAdapter(FileListCallbacks(1, waitDeletedFiles), 18))
            }
        }
            // Opens the moment's link in an in-app web page, using the clicked view's context.
            9 -> {
            val contentInfo = first as View
            val momentList = second as Moment
            val context = contentInfo.context
            // A link with no URL throws NullPointerException before anything opens.
            val url = momentList.getLinkInfo().getUrl()!!
            WebPageLauncher.open(
                context,
                LinkUtils.normalize(url),
                momentList.getLinkInfo().`realmGet$title`(),
                "moments",
                null,
                null,
                112
            )
            Unit
        }
            10 -> {
            // Remembers the moment's updateTime on the detail presenter.
            val infoMap = first as MomentDetailPresenter
            val data = second as MomentBean
            infoMap.lastUpdateTime = data.updateTime
            Unit
        }
            // Copies a comment's text to the clipboard from the moment detail screen. Null content
            // throws NullPointerException.
            11 -> {
            val commentInfo = first as CommentEntity
            val momentId = second as MomentDetailPresenter
            val content = commentInfo.getContent()!!
            ClipboardHelper.copy(momentId.requireContext(), content)
            Unit
        }
            // Posts a comment on the moment. p1 is the comment text, passed as the last argument
            // of postComment.
            12 -> {
            val momentInfo = first as Moment
            val reply = second as CommentEntity?
            val offset = p1 as String
            val momentId = momentInfo.getMomentId()!!
            // Without a reply target, the comment goes to the moment itself. Otherwise it is
            // addressed to the sender of the replied-to comment.
            val replyTo = if (reply != null) Person.create(reply.getSenderUid()) else null
            // The post is subscribed on the io scheduler, and this branch returns Unit without
            // waiting for the result.
            MomentRealmHelper.postComment(replyTo, momentId, offset)
                .flatMap(CommentFunctionAdapter(MomentCallbacks(14), 1))
                .subscribeOn(AppSchedulers.io)
                .subscribe()
            Unit
        }
            // Same clipboard copy as kind 11, but from the moment list screen.
            13 -> {
            val commentInfo = first as CommentEntity
            val momentId = second as MomentListFragment
            val content = commentInfo.getContent()!!
            ClipboardHelper.copy(momentId.requireContext(), content)
            Unit
        }
            // Resets the media overlay each time. It is linked to the view's image pager only when
            // there is more than one media item.
            14 -> {
            val transitioner = first as DisposableHolder
            val ad = second as MomentPublishSupportFragment
            val momentList = p1 as View
            (transitioner.value as JTMediaStagingOverlayView).reset()
            if (ad.mediaItems.size > 1) {
                val pager = momentList.findViewById<View>(R.id.imageViewer)!!
                (transitioner.value as JTMediaStagingOverlayView).attachViewPager(pager as ViewPager2)
            }
            Unit
        }
            // Applies a refresh result to Realm in one transaction: it saves the returned moments
            // and updates the status of the deleted ones.
            15 -> {
            val moments = first as List<MomentBean>?
            val deletedMoments = second as List<String>?
            RealmStore.open().use { realm ->
                realm.beginTransaction()
                // Any failure cancels the open transaction and is logged. It is not rethrown, so
                // the caller still receives Unit.
                try {
                    // A null or empty list skips its step. Both null means an empty transaction is
                    // committed.
                    if (moments != null && moments.isNotEmpty()) {
                        for (momentBean in moments) {
                            MomentRealmHelper.saveMomentBean(realm, momentBean)
                        }
                    }

                    if (deletedMoments != null && deletedMoments.isNotEmpty()) {
                        // The deleted moments are selected by momentId from the given list. Ids
                        // with no matching row are ignored by the in query.
                        val query = realm.where(Moment::class.java)
                        query.H(10, "status")
                        query.`in`("momentId", deletedMoments.toTypedArray())
                        query.findAll().t(10, "status")
                    }

                    realm.commitTransaction()
                } catch (e: Throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    LogUtils.e("JTMoment", "onMomentRefreshOkObservable fail", e)
                }
            }
            Unit
        }
            // After a comment post succeeds, writes the server's id and createTime into the stored
            // comment and returns a detached copy of it.
            16 -> {
            val info = first as CommentEntity
            val input = second as CommentBean
            RealmStore.open().use { realm ->
                val query = realm.where(CommentEntity::class.java)
                // The lookup runs before the transaction and outside the try, so a missing comment
                // throws NullPointerException as-is rather than ApiException.
                query.equalTo("commentUuid", info.getCommentUuid(), StringCase.SENSITIVE)
                val realmComment = query.findFirst()!! as CommentEntity
                realm.beginTransaction()
                try {
                    realmComment.setCommentId(input.commentId)
                    realmComment.setCreateTime(input.createTime)
                    val momentInfo = realmComment.getParentMoments().firstItem() as Moment?
                    if (momentInfo != null) {
                        val commentList = momentInfo.getComments()
                        if (commentList != null) {
                            // The comment is removed before insertComment re-adds it, so the
                            // parent moment's list does not hold it twice.
                            commentList.remove(realmComment)
                            MomentRealmHelper.insertComment(commentList, realmComment)
                        }
                    }
                    realm.commitTransaction()
                    // copyFromRealm returns an unmanaged copy that stays usable after use closes
                    // the realm.
                    realm.copyFromRealm(realmComment) as CommentEntity
                } catch (e: Throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    LogUtils.e("JTMoment", "onMomentCommentPostOkObservable fail", e)
                    throw ApiException("onMomentCommentPostOkObservable fail:" + e.message)
                }
            }
        }
            // After a moment publish succeeds, writes the server fields into the stored moment and
            // returns a detached copy. The lookup is inside the try, so a missing moment is also
            // rethrown as ApiException.
            17 -> {
            val infoMap = first as Moment
            val data = second as MomentBean
            RealmStore.open().use { realm ->
                realm.beginTransaction()
                try {
                    val query = realm.where(Moment::class.java)
                    query.equalTo("momentUuid", infoMap.getMomentUuid(), StringCase.SENSITIVE)
                    val realmMoment = query.findFirst()!! as Moment
                    realmMoment.setMomentId(data.momentId)
                    realmMoment.setCreateTime(data.createTime)
                    realmMoment.setUpdateTime(data.updateTime)
                    realmMoment.setShowStatus(data.showStatus)

                    // Files are paired by index. For example, with 3 stored files, data.fileList
                    // and the in-memory moment's files each need at least 3 entries, or the
                    // exception rolls the transaction back.
                    val size = realmMoment.getFiles().size
                    for (i in 0 until size) {
                        val dataFile = realmMoment.getFiles()[i] as FileEntity
                        // The URL comes from the server response, while the local path, md5 and
                        // suffix come from the in-memory moment.
                        dataFile.setFileUrl(data.fileList!![i].fileUrl)
                        val localFile = infoMap.getFiles()[i] as FileEntity
                        dataFile.setLocalPath(localFile.getLocalPath())
                        dataFile.`realmSet$md5`(localFile.`realmGet$md5`())
                        dataFile.`realmSet$suffix`(localFile.`realmGet$suffix`())
                    }

                    realm.commitTransaction()
                    realm.copyFromRealm(realmMoment) as Moment
                } catch (e: Throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    LogUtils.e("JTMoment", "onMomentPublishOkObservable fail", e)
                    throw ApiException("onMomentPublishOkObservable fail:" + e.message)
                }
            }
        }
            // Queues the handler together with the value p1 on the function's pending list.
            18 -> {
            val infoMap = first as MomentFunction2
            val moment = second as AsyncTaskHandler
            infoMap.pending.add(PendingEntry(moment, p1))
            Unit
        }
            // Collects the handlers registered for p1 into activeHandlers, but only when p1 is in
            // the captured set.
            19 -> {
            val set = first as Set<*>
            val infoMap = second as MomentFunction2
            if (set.contains(p1)) {
                val targets = infoMap.activeHandlers
                val found = infoMap.handlersByKey.get(p1)
                if (found != null) {
                    // A key maps either to a HandlerSet or to a single handler.
                    if (found is HandlerSet) {
                        val elements = found.elements
                        val metadata = found.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            // Walks the set in groups of 8 slots; a control byte below 0x80 marks a used slot.
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every group before the last and 7 for the
                                    // last. For example, with lastIndex 3 and i 1, (1 - 3).inv()
                                    // is 1 and ushr 31 gives 0; with i 3, 0.inv() is -1 and ushr
                                    // 31 gives 1.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        if ((slot and 0xffL) < 128L) {
                                            // Slot j of group i holds element i * 8 + j. For
                                            // example, group 2, slot 5 is element 21.
                                            targets.add(elements[(i shl 3) + j] as AsyncTaskHandler)
                                        }
                                        slot = slot shr 8
                                    }
                                    // A short group means the last group has been scanned.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        targets.add(found as AsyncTaskHandler)
                    }
                }
            }
            Unit
        }
            // Clears the enter and exit animations for the navigation, and may also set a target
            // id.
            20 -> {
            val infoMap = first as SupportFragment
            val dataItem = (second as CallLogList).controller
            val logList = p1 as ModelState
            val options = logList.optionsBuilder
            options.enterAnim = 0
            options.exitAnim = 0
            if (infoMap is DestinationGroup) {
                // Only when the current parent is not among this destination's ancestors.
                val ancestors = SequenceUtils.generate(HierarchyStep(21), infoMap)
                // The target is set only when none of the generated ancestors of this
                // DestinationGroup equals the parent of the controller's current destination.
                if (ancestors.none { it == dataItem.currentDestination()?.parent }) {
                    // The target is the last element of the sequence generated from the
                    // controller's graph.
                    val savedState = SequenceUtils.generate(HierarchyStep(22), dataItem.graph()).last() as SupportFragment
                    logList.targetId = savedState.info.id
                    logList.targetSet = true
                }
            }
            Unit
        }
            // Resolves the entry's destination against the options. It returns null when there is
            // no destination or when resolve gives null.
            21 -> {
            val kx = first as CallObservable
            val data = second as NavigateOptions
            val logList = p1 as DestinationEntry
            val argumentsHolder = logList.argumentsHolder
            val current = logList.destination
            var result: Any? = null
            if (current != null) {
                val resolved = kx.resolve(current, argumentsHolder.arguments(), data)
                if (resolved != null) {
                    // If resolve returns the same destination, the existing entry is reused.
                    // Otherwise a new entry is created with arguments prepared for the resolved
                    // destination.
                    result = if (resolved == current) {
                        logList
                    } else {
                        kx.state().createEntry(resolved, resolved.prepareArguments(argumentsHolder.arguments()))
                    }
                }
            }
            result
        }
            // The job is cancelled before the continuation is resumed with p1.
            22 -> {
            val hd = first as CancellableJob
            val obv = second as ContinuationHandler
            val it = p1 as ResumeValue
            hd.cancel(null)
            obv.resume(it)
            Unit
        }
            23 -> {
            val request = first as ROFriendRequest
            val frag = second as NewFriendsSupportFragment
            val joinFamily = p1 as Boolean
            if (joinFamily && request.getRequestInfo().getType() == "Join Family") {
                val person = Person.createFromFriend(request.getFromUid())
                // ensureMain runs before the observable is created on the main context. A failure
                // of the join task is emitted as false, not as an error.
                CoroutineSetup.ensureMain()
                RxCoroutineBridge.observable(UiContext.main, JoinFamilyTask(person, false, frag, null))
                    .onErrorReturnItem(false)
            } else {
                RxStream.just(false)
            }
        }
            // Places the item at the state's offset horizontally and 0 vertically, with both
            // values rounded to pixels by the layout density.
            24 -> {
            val state = first as AnimationState
            val item = second as LayoutItem2
            val layoutInfo = p1 as AbstractDensity
            val fl = state.relative
            val offset = state.offset

            // When relative is true, placeRelative is used, and otherwise place is used.
            if (fl) {
                AbstractDensity.placeRelative(
                    layoutInfo,
                    item,
                    DensityConverter.roundToPx(layoutInfo, offset),
                    DensityConverter.roundToPx(layoutInfo, 0.0f)
                )
            } else {
                AbstractDensity.place(
                    layoutInfo,
                    item,
                    DensityConverter.roundToPx(layoutInfo, offset),
                    DensityConverter.roundToPx(layoutInfo, 0.0f)
                )
            }
            Unit
        }
            // On a bind error, records a "cancel" event for the user with the holder's value and
            // logs the error's message.
            25 -> {
            val username = first as String
            val this_ = second as DisposableHolder
            val error = p1 as Throwable
            EventTracker.track(username, "cancel", 0, null, this_.value as String?, null, 44)
            LogHelper.logJoined("bind parent account error:", error.message, "ParentAccount")
            Unit
        }
            // Maps a verification error to a dialog stream or passes it on. p1 must be an
            // ApiException, or the cast throws.
            26 -> {
            val context = first as FragmentActivity
            val verificationCode = second as AppInfo
            val error = p1 as Throwable
            val code = (error as ApiException).code
            val defaultTitleRes = 2132017948
            // Codes -1000 and -152 show the first dialog, -148 shows the second, and any other
            // code is re-emitted with RxStream.error.
            if (code != -1000 && code != -152) {
                if (code != -148) {
                    RxStream.error(error)
                } else {
                    val dialog = DialogBuilder(context)
                    dialog.title = context.getString(2132018719, context.getString(2132018084))
                    dialog.message = context.getString(2132019699, context.getString(2132017948))
                    dialog.positiveText = context.getString(2132017927)
                    // Each dialog stream reacts only to a true result, and each path uses its own
                    // error callback mode (1 or 2) with the original error.
                    val shown = DialogStreams.whenResult(DialogStreams.showDialog(dialog), true)
                    DoOnNextStream(shown, ErrorCallbackAdapter(6, ErrorCallbacks(2, error)), emptyConsumer, emptyAction)
                }
            } else {
                val dialog = DialogBuilder(context)
                dialog.title = context.getString(
                    2132018719,
                    context.getString(if (verificationCode.primaryTitle) 2132018084 else defaultTitleRes)
                )
                dialog.message = context.getString(2132018069)
                dialog.positiveText = context.getString(2132017927)
                val shown = DialogStreams.whenResult(DialogStreams.showDialog(dialog), true)
                DoOnNextStream(shown, ErrorCallbackAdapter(5, ErrorCallbacks(1, error)), emptyConsumer, emptyAction)
            }
        }
            // Shows a verification error on the SMS page passed as second.
            27 -> {
            val phonePage = first as PhoneLoginNavFragment
            val username = second as VerifySmsCodeNavFragment
            val page = p1 as Throwable
            // When no network is available, the same message is shown whatever the error.
            if (!NetworkState.isAvailable()) {
                val string = phonePage.getString(2132018069)
                phonePage.showVerifyError(username, string)
            } else {
                val code = (page as ApiException).code
                // Codes 2 and 3 have their own messages. Any other code gets the generic message
                // with the code appended, so code 7 gives "... (code:7)".
                when (code) {
                    2 -> phonePage.showVerifyError(username, phonePage.getString(2132017634))
                    3 -> phonePage.showVerifyError(username, phonePage.getString(2132018580))
                    else -> phonePage.showVerifyError(
                        username,
                        phonePage.getString(2132018237) + " (code:" + code + ")"
                    )
                }
            }
            Unit
        }
            // Runs onTrue or onFalse depending on the Boolean in p1. A null p1 throws on the cast.
            28 -> {
            val onTrue = first as Action2
            val onFalse = second as Action2
            if (p1 as Boolean) {
                onTrue.invoke()
            } else {
                onFalse.invoke()
            }
            Unit
        }
            else -> {
            // Reached by every kind not matched above. It hands the database holder and entry key
            // to the application's handler.
            val infoMap = first as ApplicationInfo2
            val logList = second as EntryKey
            val data = p1 as DatabaseHolderBase
            infoMap.handler.dispatch(data, logList)
            Unit
        }
        }
    }
}
