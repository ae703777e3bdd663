/*
 * Holds one conference's ConfInfo and answers the page's questions about it, reading state from
 * ConfInfo and forwarding actions such as leave, stop, the floating window and notifications to
 * the ConfManager singleton or ConfNotificationService. Observers are attached through
 * registerCallback and should be removed with unregisterCallback when the page goes away.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.notification.ConfNotificationService;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;

import java.util.List;

/**
 * 统一页面的Model，负责处理业务逻辑，暴露数据给外部
 */
public class ConfModel {

    /**
     * Conference this model reads and acts on; most methods dereference it, so it must not be
     * null.
     */
    public ConfInfo confInfo;

    /**
     * 初始化M层
     */
    public ConfModel(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void registerCallback(ConfInfo.ConfInfoAdapter observer) {
        confInfo.addConfAdapter(observer);
        // The observer is called at once with the current state, with 0 as the first argument, so
        // it need not wait for the next change to draw the page.
        observer.onConfInfoStateChange(0, confInfo.getInfoState());
    }

    public void unregisterCallback(ConfInfo.ConfInfoAdapter observer) {
        confInfo.removeConfAdapter(observer);
    }

    public boolean isSelfStateMuted() {
        ConfParticipant self = confInfo.getSelfConfParticipant();
        // A participant counts as muted here only once joined; a muted state before joining
        // returns false.
        return self.isJoined() && self.isStateMute();
    }

    /**
     * Returns true when the floating window is turned off in settings or was shown, finishing the
     * Activity in either case when exit is set. It returns false, leaving the Activity open, only
     * when the overlay permission is missing.
     */
    public boolean showFloatWindow(Context context, boolean exit) {
        if (!MMKVUtils.enableFloatingWindows()) {
            if (exit && context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        }

        if (SettingsCompat.canDrawOverlays(context)) {
            ConfManager.getInstance().showFloatWindow(context, confInfo);
            if (exit && context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        }
        return false;
    }

    public void showFloatWindow(Context context) {
        showFloatWindow(context, false);
    }

    public void leave() {
        ConfManager.getInstance().leave(confInfo);
    }

    public void stop() {
        ConfManager.getInstance().stop(confInfo);
    }

    public String getChairmanName() {
        return confInfo.getChairmanName();
    }

    public boolean isVideoConf() {
        // True if the conference itself is video or the local participant has video on, so an
        // audio conference where self turned on video still counts.
        return confInfo.isVideo() || confInfo.getSelfConfParticipant().isVideo();
    }

    public boolean isConfStart() {
        return ConfInfo.isStart(confInfo.getInfoState());
    }

    public List<ConfParticipant> getConfParticipantList() {
        return confInfo.getConfParticipantList();
    }

    public void postNotification(Context context) {
        ConfNotificationService.show(context, confInfo);
    }

    public void removeNotification(Context context) {
        ConfNotificationService.hide(context, confInfo);
    }

    public boolean isServerGroupConf() {
        // A non-empty uid marks a conference tied to a server group; getTitle uses this to choose
        // between the group name and the formatted conference number.
        return !TextUtils.isEmpty(confInfo.getUid());
    }

    public String getUid() {
        return confInfo.getUid();
    }

    public String getTitle() {
        if (isServerGroupConf()) {
            return confInfo.getName();
        }
        return ConfNumberFormatUtils.format(confInfo.getConfNumber());
    }

    public boolean isLargeMeeting() {
        return confInfo.isLargeMeeting();
    }

    public boolean isChairman() {
        return confInfo.getSelfConfParticipant().isChairman();
    }

    public boolean isConfSchedule() {
        // Reads ConfManager's current conference rather than the held confInfo, calling getConf
        // twice; it is true only when that conference has info with a non-empty uuid.
        return ConfManager.getInstance().getConf().getConferenceInfo() != null
                && !TextUtils.isEmpty(ConfManager.getInstance().getConf().getConferenceInfo().getUuid());
    }

    public void requestScreenVideo(int request) {
        ConfManager.getInstance().requestScreenVideo(request);
    }

    public String getScreenUserId() {
        return confInfo.getScreenShareUid();
    }

    public boolean isScreenShareEnable() {
        return confInfo.isScreenShareEnable();
    }
}
