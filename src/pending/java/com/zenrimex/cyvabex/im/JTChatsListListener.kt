/*
 * Routes taps and long presses on chat-list rows to actions chosen by the row's CallLog type and
 * the id of the touched view. Taps on content_layout go through handleItemClick, taps on other
 * child views go through handleChildClick, and long presses open a one-entry delete popup only for
 * parental-control and talkie-pods rows. Parental-control approvals show a confirmation dialog
 * whose positive button uses createParentalControlRequest, which rechecks the stored log, sends
 * the decision and then writes the allowed flag back into the CallLog in Realm. The media viewer
 * pages over the adapter's image and video rows, and indexOfCallLog maps between the two lists by
 * instance identity.
 */
package com.zenrimex.cyvabex.im

import android.view.View

import androidx.core.os.bundleOf

import alert.RxAlertDialog

import applink.AppLinkHandler
import applink.LinkUrlBuilder

import base.BaseFragment
import base.FragmentNavigation

import callstore.CallLogRepository

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.conf.scheduled.ScheduledConfDetails
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.im.viewholder.JTKidsFriendControlMessageHolder
import com.zenrimex.cyvabex.im.viewholder.JTKidsParentControlMessageHolder
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import com.zenrimex.cyvabex.location.JTIMLocationData
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.popup.RxPopupFlexView
import com.zenrimex.cyvabex.realm.RealmFactory
import com.zenrimex.cyvabex.realm.RealmHolder
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.vip.model.JTVipDiscountMessageInfo
import com.zenrimex.cyvabex.webview.WebViewActivity

import confschedule.ConfScheduleMapper

import discount.DiscountFragment

import errors.ResultException

import flavor.AppFlavor

import guide.GuideAction

import imstore.GroupStore

import locationpreview.LocationPreviewFragment

import logging.AppLog

import mapapps.MapNavigator

import mapsupport.MapSupport

import mediaviewer.ChatMediaViewer

import messaging.KidsChatGuard
import messaging.MessageSender

import om.n_2

import org.json.JSONArray
import org.json.JSONObject

import parental.ParentalControlDataHelper

import popupmenu.PopupMenuItem

import com.cyvabex.R
import schedulers.AppSchedulers

import servertime.ServerClock

import stats.SensitivityStats
import stats.SystemMessageStats

import talkiepods.TalkiePodsControlDialog

import theme.ThemeColors

import transition.ViewerTransition

import unnamed.MtcExtUtils

import usage.UserActionCounter

/**
 * Holds only the hosting fragment, which the handlers use for context, activity, navigation and
 * dialog ownership; requireContext and requireActivity are called on it, so the fragment must
 * still be attached when a click arrives.
 */
class JTChatsListListener(
    private val fragment: BaseFragment
) : BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, JTChatsListAdapter.OnPersonClickListener {

    /**
     * A group uid, as judged by isNineNineDashId, opens details only when GroupStore finds that
     * group in the local Realm, and otherwise the tap is dropped. Only non-group persons get the
     * origin tags set below, so a group person is passed to the details screen untagged.
     */
    override fun onPersonClick(person: Person) {
        val isGroup = MtcExtUtils.isNineNineDashId(person.uid)
        if (isGroup) {
            if (GroupStore.findGroup(RealmHolder.getRealm(), person.uid) == null) {
                return
            }
        } else {
            person.setAddFrom("Stranger").setInfoSource("im").setOpenFrom("chats")
        }
        JTRelationDetailsSupportFragment.start(fragment, person)
    }

    /**
     * content_layout counts as a tap on the whole row, and every other child id goes to the
     * type-specific handler.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.content_layout) {
            handleItemClick(adapter, view, position)
        } else {
            handleChildClick(adapter, view, position)
        }
    }

    /**
     * The avatar and the failed-send icon are checked before the message type, so they behave the
     * same for every type. A type not listed here, or an id that does not match its branch, does
     * nothing.
     */
    private fun handleChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item ends the handler without any action.
        val item = adapter.getItem(position) as CallLog? ?: return
        if (view.id == R.id.iv_avatar) {
            onPersonClick((adapter as JTChatsListAdapter).getPerson(item))
        } else if (view.id == R.id.iv_send_failed) {
            MessageSender.resend(RealmHolder.getRealm().S(item) as CallLog)
        } else if (item.type == "SensitivityControl") {
            when (view.id) {
                R.id.tv_allow -> clickSensitiveButton(item, true)
                R.id.tv_refuse -> clickSensitiveButton(item, false)
                R.id.iv_image -> showSensitivityOverlay(item, view)
                R.id.chat_history_layout -> openChatList(item)
            }
        } else if (item.type == "kidsFriendControl") {
            when (view.id) {
                R.id.tv_refuse -> handleKidsFriendControl(item, false)
                R.id.tv_agree -> handleKidsFriendControl(item, true)
            }
        } else if (item.type == "kidsParentControl") {
            when (view.id) {
                R.id.tv_refuse -> handleKidsParentControl(item, false)
                R.id.tv_agree -> handleKidsParentControl(item, true)
            }
        } else if (item.type == "TalkiePodsControl") {
            if (view.id == R.id.tv_talkie_pods_action) {
                showTalkiePods(item)
            }
        } else if (item.type == "Link") {
            if (view.id == R.id.tv_view_link) {
                openLink(item)
            }
        } else if (item.type == "Discount") {
            if (view.id == R.id.tv_view_link) {
                openDiscount(item)
            }
        } else if (item.type == "Link.Photo") {
            if (view.id == R.id.tv_view_link) {
                handleLinkPhoto(item)
            }
        }
    }

    /**
     * The first matching branch wins, so a Link row that is also an image or video opens the media
     * viewer and not the link. The same holds for any type tested above the isImage/isVideo line.
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as CallLog? ?: return
        when {
            item.type == "NameCard" -> openNameCard(item)
            item.type == "Doodle" -> openDoodle(adapter, position)
            item.type == "Location" -> requestLocation(item)
            item.type == "GroupShare" -> openGroupShare(item)
            item.type == "ConfSchedule" -> openConfSchedule(item)
            item.type == "ChatHistory" -> openChatHistory(item)
            item.isImage || item.isVideo -> showChatOverlay(item, adapter, view, position)
            item.type == "Link" -> openLink(item)
            item.type == "GuideFixed" -> openGuide(item)
        }
    }

    /**
     * Reads chatList from userData, while openChatHistory reads it from content; malformed JSON or
     * a missing key returns without showing anything. The helper is reset and given this log's ids
     * before it shows, and showChatOverlay later reads those ids back for the kids guard.
     */
    private fun openChatList(item: CallLog) {
        val chatList: JSONArray = try {
            JSONObject(item.userData).getJSONArray("chatList")
        } catch (e: Throwable) {
            return
        }
        ChatHistoryHelper.apply {
            reset()
            setConfId(item.logId)
            setMessageId(item.messageId)
        }.show(fragment, chatList)
    }

    /**
     * z is true for the agree button and false for the refuse button.
     */
    private fun handleKidsParentControl(log: CallLog, z: Boolean) {
        if (z) {
            JTKidsParentControlMessageHolder.agree(fragment, log)
        } else {
            JTKidsParentControlMessageHolder.refuse(fragment, log)
        }
    }

    /**
     * Rows without imMsgInfo do nothing. Only uids that start with the "9999~" prefix are tracked.
     * activityId stays null when attachContent is null or does not parse, and in that case the
     * click is still tracked and still handled.
     */
    private fun handleLinkPhoto(item: CallLog) {
        val imMsgInfo = item.imMsgInfo
        if (imMsgInfo != null) {
            var imActivityId: String? = null
            if (item.uid.startsWith("9999~")) {
                val attachContent = imMsgInfo.getAttachContent()
                if (attachContent != null) {
                    try {
                        imActivityId = JSONObject(attachContent).optString("activityId")
                    } catch (t: Throwable) {
                        // Ignore
                    }
                }
                SystemMessageStats.track(item.uid, "click", imActivityId)
            }
            JTSystemInfoHelper.handleClick(fragment.requireContext(), imMsgInfo)
        }
    }

    private fun handleKidsFriendControl(item: CallLog, z: Boolean) {
        if (z) {
            JTKidsFriendControlMessageHolder.agree(fragment, item)
        } else {
            JTKidsFriendControlMessageHolder.refuse(fragment, item)
        }
    }

    private fun showTalkiePods(item: CallLog) {
        TalkiePodsControlDialog.show(fragment, item)
    }

    /**
     * A blank link stops here. The chain passes the link to the parental-control check for
     * ClickLink and then to AppLinkHandler. Its last lambda opens the link, rebuilt by
     * LinkUrlBuilder, in a WebView titled from the message. The chain is bound to the fragment's
     * DESTROY_VIEW event.
     */
    private fun openLink(item: CallLog) {
        val parametersKeyBean = JsonHelper.fromJsonClass(item.content, ImSystemInfo.MtcImParametersKeyBean::class.java) ?: return
        val link = parametersKeyBean.getLink()
        if (link.isBlank()) {
            return
        }
        ProHelper.getInstance().requestParentalControl(
            fragment,
            JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink,
            parametersKeyBean.getLink()
        )
            .h0 { AppLinkHandler.handle(fragment.requireActivity(), parametersKeyBean.getLink()).O0(false) }
            .d0 { !it }
            .U {
                WebViewActivity.start(fragment.requireContext(), LinkUrlBuilder.build(parametersKeyBean.getLink()), parametersKeyBean.getTitle())
            }
            .t(fragment.bindUntilEvent(ve.b_2.DESTROY_VIEW))
            .g1()
    }

    /**
     * The discount payload comes from userData, and when it parses to null no fragment is started.
     */
    private fun openDiscount(item: CallLog) {
        val msgInfo = JsonHelper.fromJsonClass(item.userData, JTVipDiscountMessageInfo::class.java)
        if (msgInfo != null) {
            fragment.startFragment(DiscountFragment.newInstance(msgInfo.getStartTime()))
        }
    }

    /**
     * The person is parsed from the message content and tagged as coming from a name card before
     * the details screen opens.
     */
    private fun openNameCard(item: CallLog) {
        JTRelationDetailsSupportFragment.start(fragment, MessageSender.parseNameCard(item.content).also {
            it.setAddFrom("Name Card").setInfoSource("im").setOpenFrom("im")
        })
    }

    private fun openDoodle(adapter: BaseQuickAdapter<*, *>, position: Int) {
        (adapter as JTChatsListAdapter).playDoodle(position, false)
    }

    /**
     * Location rows go through the parental-control check for Location, and the Boolean it yields
     * is forwarded to openLocation.
     */
    private fun requestLocation(item: CallLog) {
        ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.Location)
            .U { openLocation(item, this@JTChatsListListener, it) }
            .g1()
    }

    /**
     * The invite in userData leads to one of three outcomes. A group already in local Realm opens
     * its details. Otherwise, an invite whose expiredDate is earlier than the server clock shows
     * the expired notice. In every other case the join preview opens. For example, with
     * expiredDate 1000, a clock of 1001 shows the notice, while a clock of exactly 1000 still
     * opens the preview.
     */
    private fun openGroupShare(item: CallLog) {
        val serverGroupInviteInfo = JsonHelper.fromJsonClass(item.userData, ServerGroupInviteInfo::class.java)
        if (GroupStore.findGroup(RealmHolder.getRealm(), serverGroupInviteInfo.getGroupId()) != null) {
            JTRelationDetailsSupportFragment.start(
                fragment,
                Person.create(null, serverGroupInviteInfo.getGroupId(), serverGroupInviteInfo.getGroupName())
            )
        } else if (ServerClock.currentTimeMillis() > serverGroupInviteInfo.getExpiredDate()) {
            RxAlertDialog.Builder(fragment)
                .setMessage(fragment.getString(R.string.im_group_share_expired_toast))
                .setPositiveText(fragment.getString(R.string.got_it))
                .build().show().g1()
        } else {
            GroupJoinPreviewActivity.start(fragment.requireContext(), item)
        }
    }

    /**
     * The schedule JSON in userData is converted by ConfScheduleMapper into the form that
     * ScheduledConfDetails takes.
     */
    private fun openConfSchedule(item: CallLog) {
        val scheduleInfo = JsonHelper.fromJsonClass(item.userData, ImConfScheduleInfo::class.java)
        val mtcConfSchedule = ConfScheduleMapper.toMtcConfSchedule(scheduleInfo)
        ScheduledConfDetails.show(fragment, mtcConfSchedule, false)
    }

    /**
     * Reads chatList from content, and unlike openChatList it neither resets nor sets ids on
     * ChatHistoryHelper before showing.
     */
    private fun openChatHistory(item: CallLog) {
        val chatHistory: JSONArray = try {
            JSONObject(item.content).getJSONArray("chatList")
        } catch (e: Throwable) {
            return
        }
        ChatHistoryHelper.show(fragment, chatHistory)
    }

    private fun openGuide(item: CallLog) {
        GuideAction.fromContent(item.content).run(fragment)
    }

    /**
     * In the kids flavor, KidsChatGuard can stop the viewer; it is given the ids last set on
     * ChatHistoryHelper and the media URI parsed from content and type. The viewer pages only over
     * image and video rows that CallLogUtils does not mark unavailable, so the tapped adapter
     * position has to be translated into that filtered list.
     */
    private fun showChatOverlay(item: CallLog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (AppFlavor.isKids() && KidsChatGuard.intercept(item, fragment, ChatHistoryHelper.getConfId(), ChatHistoryHelper.getMessageId(), KidsChatGuard.parseMediaUri(item.content, item.type))) {
            return
        }
        // The cast assumes the adapter holds only CallLog rows.
        val data = adapter.getData() as List<CallLog>
        val list = data.filter {
            ((it.isImage || it.isVideo) && !CallLogUtils.isUnavailable(it))
        }
        val viewerList = list.toMutableList()
        // Both are declared before the overlay so that its click lambdas can reach the viewer and
        // the transition, which are assigned further down in this method.
        var touchHandler: ChatMediaViewer? = null
        var dismissAction: ViewerTransition? = null

        val overlay = JTChatOverlayView(fragment.requireContext()).apply {
            setOnCloseClickListener { dismissAction!!.dismiss() }
            setOnMoreClickListener {
                touchHandler!!.showMoreActions()
            }
        }
        // Maps the tapped row by identity from data into viewerList. For example, data [text,
        // imgA, imgB] with position 2 gives 1. A row missing from the filtered list falls back to
        // index 0.
        val _position = indexOfCallLog(position, data, viewerList)

        // On each page change the overlay switches between video and image actions. The page is
        // then mapped back to its adapter position, with -1 when absent, so the dismiss transition
        // targets that row's content_layout. When no row view is returned, the target is left
        // unchanged.
        touchHandler = ChatMediaViewer(fragment, viewerList, view, _position, overlayView = overlay, onPageSelected = {
            val isVideo = viewerList[it].isVideo
            overlay.showVideoActions(isVideo)
            overlay.showImageActions(!isVideo)
            val pagerIndex = indexOfCallLog(it, viewerList, data, last = -1)
            if (pagerIndex == -1) {
                return@ChatMediaViewer
            }
            val viewHolder = adapter.getViewByPosition(pagerIndex, R.id.content_layout) ?: return@ChatMediaViewer
            dismissAction!!.updateTargetView(viewHolder, it)
        }, onPageAnimOut = {
            val isVideo = item.isVideo
            if (isVideo) {
                // The choice follows the row that was originally tapped, not the page currently
                // shown.
                overlay.showVideoActions(true)
            } else {
                overlay.showImageActions(true)
            }
            overlay.showBottomBar(true)
        })
        // The transition is taken from the finished viewer and kept for the close button and the
        // page-change callback.
        dismissAction = touchHandler!!.obtainTransition()
    }

    /**
     * Returning true marks the long press as consumed. A position with no item returns false so
     * the press is not consumed.
     */
    private fun showPopupForItem(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val item = adapter.getItem(position) as CallLog? ?: return false
        showPopupMenu(item, view)
        return true
    }

    /**
     * A long press counts only for the listed types and view ids, and everything else returns
     * false. The popup anchor climbs from the pressed child to an ancestor: two parent levels from
     * tv_message or chat_history_layout, four from iv_image, and none from content_layout.
     */
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val item = adapter.getItem(position) as CallLog? ?: return false
        if (item.type == "SensitivityControl") {
            when (view.id) {
                R.id.tv_message -> return showPopupForItem(adapter, view.parent.parent as View, position)
                R.id.iv_image -> return showPopupForItem(adapter, view.parent.parent.parent.parent as View, position)
                R.id.chat_history_layout -> return showPopupForItem(adapter, view.parent.parent as View, position)
                R.id.content_layout -> return showPopupForItem(adapter, view, position)
            }
        }
        if (item.type == "kidsFriendControl" ||
            item.type == "kidsParentControl" ||
            item.type == "TalkiePodsControl"
        ) {
            when (view.id) {
                R.id.tv_message -> return showPopupForItem(adapter, view.parent.parent as View, position)
                R.id.content_layout -> return showPopupForItem(adapter, view, position)
            }
        }
        return false
    }

    /**
     * The dialog text depends on whether the bean is in block mode and on allow versus refuse, and
     * each message formats in the display name. The positive button runs
     * SensitiveButtonClickFunction, which sends the decision. The stats lambda maps the Boolean
     * result: false gives "none", and true gives "allow" or "deny" according to the button
     * pressed. The counter lambda increments only on true, and the lambda passed to M0 shows the
     * invalid notice.
     */
    private fun clickSensitiveButton(item: CallLog, allowed: Boolean) {
        val messageBean = JsonHelper.fromJsonClass(item.userData, JTIMParentalControlUserDataBean::class.java)!!
        val builder = RxAlertDialog.Builder(fragment)
        val isBanMode = ParentalControlDataHelper.isBlockMode(messageBean)
        if (isBanMode) {
            builder.setTitle(fragment.getString(if (allowed) R.string.jt_sensitive_block_layer_allow_title else R.string.jt_sensitive_block_layer_refuse_title))
            builder.setMessage(fragment.getString(if (allowed) R.string.jt_sensitive_block_layer_allow_detail else R.string.jt_sensitive_block_layer_refuse_detail, ParentalControlDataHelper.getDisplayName(messageBean, fragment.requireContext())))
        } else {
            builder.setTitle(fragment.getString(if (allowed) R.string.jt_sensitive_review_layer_allow_title else R.string.jt_sensitive_review_layer_refuse_title))
            builder.setMessage(fragment.getString(if (allowed) R.string.jt_sensitive_review_layer_allow_detail else R.string.jt_sensitive_review_layer_refuse_detail, ParentalControlDataHelper.getDisplayName(messageBean, fragment.requireContext())))
        }
        builder.setPositiveText(fragment.getString(if (allowed) R.string.sure else R.string.jt_sensitive_not_allow))
            .setNegativeText(fragment.getString(R.string.cancel))
            .setPositiveClickFunction(SensitiveButtonClickFunction(item, allowed, messageBean))
            .build().show().e0(false).H().U {
                SensitivityStats.report(
                    ParentalControlDataHelper.getTrackName(messageBean),
                    ParentalControlDataHelper.getTrackSource(messageBean),
                    if (!it) "none" else if (allowed) "allow" else "deny"
                )
            }
            .U {
                if (it) {
                    UserActionCounter.increment()
                }
            }
            .M0 {
                RxAlertDialog.Builder(fragment)
                    .setMessage(fragment.getString(R.string.jt_conference_has_invalid))
                    .setPositiveText(fragment.getString(R.string.got_it))
                    .build().show()
            }
            .g1()
    }

    /**
     * Builds a one-item viewer from the sensitivity payload: a new CallLog of type Movie or Photo
     * whose content is the bean serialized again, opened at index 0.
     */
    private fun showSensitivityOverlay(item: CallLog, view: View) {
        val messageBean = JsonHelper.fromJsonClass(item.userData, JTIMParentalControlUserDataBean::class.java)!!
        val isMovie = ParentalControlDataHelper.isMovie(messageBean)
        val imageInfo = CallLog.create(Person.create(item), if (isMovie) "Movie" else "Photo", JsonHelper.toJson(messageBean))
        val viewerList = arrayListOf(imageInfo)
        val overlay = JTChatOverlayView(fragment.requireContext())
        val touchHandler = ChatMediaViewer(fragment, viewerList, view, 0, isMovie, overlay, false)
        val dismissAction = touchHandler.obtainTransition()
        // Only movies get a close handler on the overlay, while both kinds get the animation-out
        // callback below.
        if (isMovie) {
            overlay.setOnCloseClickListener { dismissAction.dismiss() }
        }
        touchHandler.setOnPageAnimOut {
            if (isMovie) {
                overlay.showVideoActions(true)
            } else {
                overlay.showImageActions(true)
            }
        }
    }

    /**
     * The menu holds a single Delete entry with id 6, and the selection callback deletes the log
     * by logId only when that same id comes back.
     */
    private fun showPopupMenu(item: CallLog, anchor: View) {
        val menuItem = PopupMenuItem(6, R.string.delete, ThemeColors.getColor(fragment, R.color.font_red1))
        val popupView = RxPopupFlexView(anchor, arrayListOf(menuItem), true)
        popupView.U {
            if (it == 6) {
                CallLogRepository.deleteCallLog(item.logId)
            }
        }.g1()
    }

    companion object {

        // Index in targetList of the same CallLog instance found at sourceList[position], or last if absent
        private fun indexOfCallLog(
            position: Int,
            sourceList: List<CallLog>,
            targetList: List<CallLog>,
            last: Int = 0
        ): Int {
            val pos = sourceList[position]
            // The === check matches only the same object, so equal but distinct CallLog copies
            // never match, and both lists must share instances.
            for ((i, it) in targetList.withIndex()) {
                if (it === pos) {
                    return i
                }
            }
            return last
        }

        /**
         * Missing keys in the content JSON give empty strings, or NaN coordinates through
         * optDouble. Outside the kids flavor, and with map support available, it pushes
         * LocationPreviewFragment onto the root fragment's navigation, which requires the activity
         * to be a MainSupportActivity. Otherwise the coordinates go to MapNavigator.
         */
        private fun openLocation(log: CallLog, listener: JTChatsListListener, allowed: Boolean) {
            val json = JSONObject(log.content)
            val data = JTIMLocationData(
                json.optString("name"),
                json.optString("address"),
                json.optDouble("latitude"),
                json.optDouble("longitude")
            )
            if (!AppFlavor.isKids() && MapSupport.isAvailable()) {
                val activity = listener.fragment.requireActivity() as MainSupportActivity
                val navigation = FragmentNavigation.of(activity.getRootFragment())
                val locationFragment = LocationPreviewFragment()
                locationFragment.arguments = bundleOf("key_data" to data)
                navigation.push(locationFragment)
            } else {
                MapNavigator.open(listener.fragment.requireContext(), data.latitude, data.longitude)
            }
        }

        /**
         * Writes the decision into the stored log's userData JSON inside one Realm transaction,
         * and the realm is closed by use. It fails when no log has this logId or when allowed is
         * already set, so a decision is stored at most once. A failed commit cancels the open
         * transaction before failing.
         */
        private fun updateCallLogAllowed(
            logId: Int,
            allowed: Boolean,
            it: Boolean
        ) {
            RealmFactory.open().use { realm ->
                val callLog = realm.where(CallLog::class.java)
                    .equalTo("logId", logId)
                    .findFirst() ?: throw tm.b_2.a(ResultException("call log not found"))
                val json = JSONObject(callLog.userData)
                val oldAllowed = json.optString("allowed")
                // For example, userData {"allowed":"true"} fails here, while {} gets "true" or
                // "false" written from allowed.toString().
                if (oldAllowed.isNotEmpty()) throw tm.b_2.a(ResultException("duplicate set allow"))
                json.put("allowed", allowed.toString())
                val content = json.toString()
                realm.beginTransaction()
                try {
                    callLog.userData = content
                    realm.commitTransaction()
                } catch (t: Throwable) {
                    if (realm.isInTransaction) realm.cancelTransaction()
                    throw tm.b_2.a(ResultException("commit call log fail"))
                }
            }
        }

        /**
         * Builds the decision pipeline called from SensitiveButtonClickFunction. The steps are:
         * recheck the stored log, stamp allowed as "true" or "false" into the bean and serialize
         * it, send it as a sensitivity result when infoType is "Sensitivity" and as a review
         * result otherwise, fail if the send returned false, and record the decision in Realm. The
         * bean passed in is modified in place by setAllowed. Errors are logged under the
         * JTSensitivityMessageHolder tag.
         */
        internal fun createParentalControlRequest(
            logId: Int,
            allowed: Boolean,
            person: Person,
            messageBean: JTIMParentalControlUserDataBean
        ): n_2<Boolean> {
            return n_2.x0(messageBean)
                .U { checkCallLogNotAllowed(logId, messageBean) }
                .A0 { messageBean.setAllowed(allowed.toString()); JsonHelper.toJson(messageBean) }
                .h0 { userData: String ->
                    if (messageBean.getInfoType() == "Sensitivity") {
                        MessageSender.sendSensitivityResult(person, userData)
                    } else {
                        MessageSender.sendReviewResult(person, userData)
                    }
                }
                .U { s: Boolean -> checkSendResult(s) }.I0(AppSchedulers.io())
                .U { updateCallLogAllowed(logId, allowed, it) }.I0(AppSchedulers.main())
                .S { t -> AppLog.e("JTSensitivityMessageHolder", "updateSensitiveControlResult fail", t) }
        }

        /**
         * Checks the stored userData, not the in-memory bean, so a decision already saved by an
         * earlier tap makes this step fail. It sits ahead of the send step in the chain.
         */
        private fun checkCallLogNotAllowed(
            logId: Int,
            messageBean: JTIMParentalControlUserDataBean
        ) {
            RealmFactory.open().use { realm ->
                val callLog = realm.where(CallLog::class.java)
                    .equalTo("logId", logId)
                    .findFirst() ?: throw tm.b_2.a(ResultException("call log not found"))
                // A null or empty allowed field passes, and any other value counts as a duplicate.
                if (!callLog.userData.let { JsonHelper.fromJsonClass(it, JTIMParentalControlUserDataBean::class.java) }.allowed.isNullOrEmpty()) {
                    throw tm.b_2.a(ResultException("duplicate set allow"))
                }
            }
        }

        private fun checkSendResult(it: Boolean) {
            if (!it) throw tm.b_2.a(ResultException("send call log fail"))
        }

    }

}
