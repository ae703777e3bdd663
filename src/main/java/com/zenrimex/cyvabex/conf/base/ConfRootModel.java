/*
 * Model layer for the conference root screen. It wraps one ConfInfo for callback registration,
 * view attachment and state queries, and adds two actions that reach ConfManager, the call log and
 * the local group cache.
 */
package com.zenrimex.cyvabex.conf.base;

import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.realm.Realm;

public class ConfRootModel {

    public ConfInfo confInfo;

    public ConfRootModel(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void registerCallback(ConfInfo.ConfInfoAdapter adapter) {
        confInfo.addConfAdapter(adapter);
    }

    public void unregisterCallback(ConfInfo.ConfInfoAdapter adapter) {
        confInfo.removeConfAdapter(adapter);
    }

    public void attachToView() {
        confInfo.attachToView();
    }

    public void detachToView() {
        confInfo.detachToView();
    }

    public int getConfInfoState() {
        return confInfo.getInfoState();
    }

    public void dismissFloatWindow() {
        ConfManager.getInstance().dismissFloatWindow(confInfo);
    }

    /**
     * Refreshes group data for the conference uid; an empty uid stops the chain, so nothing is
     * fetched. No scheduler is set, so the Realm lookup runs on the subscribing thread. The
     * try-with-resources closes the Realm before the refresh starts.
     */
    public void updateGroupInfo() {
        Observable.just(confInfo)
                .filter(confInfo -> !TextUtils.isEmpty(confInfo.getUid()))
                .map(ConfInfo::getUid)
                .map(uid -> {
                    long updateTime;
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = ServerGroupHelpers.getGroupById(realm, confInfo.getUid());
                        // -1 marks a group missing from the local database. It switches the
                        // refresh below to reloading the whole group list instead of that group's
                        // members since the stored update time.
                        updateTime = group != null ? group.getUpdateTime() : -1;
                    }
                    return new RxSource<>(uid, updateTime);
                })
                .flatMap(source -> {
                    if (source.getParamY() == -1) {
                        return MtcGroupManager.refreshGroupList(-1);
                    } else {
                        return MtcGroupManager.refreshMemberList(source.getParamX(), source.getParamY());
                    }
                }).subscribe();
    }

    public boolean isConfActive() {
        return ConfInfo.isActive(confInfo.getInfoState());
    }

    public void rejectCandidate() {
        CallLogManager.markUserAsRead(confInfo.getUid());
        // The conference is first marked as read. A conference still in the ready-to-start state
        // is rejected, and one in any other state is left.
        if (ConfInfo.isReadyToStart(confInfo.getInfoState())) {
            ConfManager.getInstance().reject(confInfo);
        } else {
            ConfManager.getInstance().leave(confInfo);
        }
    }
}
