package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.rx.RxMtcBuddy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The friend-info request in flight for CallLogSender's queue (CallLogSender.queryFriendInfo and
 * CallLogSyncFunction #5): the engine's property query for the waiting uid, its answer read as a
 * FriendInfo (CallLogSyncFunction #26/#27's reading of UserPropQueryInfo) and handed to the
 * waiting emitter; then the next waiting request runs, one at a time in arrival order.
 */
public final class SendListener implements Runnable {
    /** Value lost: in no source. (The property names the query asks for.) */
    static final String PROPERTIES = null;

    /**
     * The waiting uid and the emitter that receives its FriendInfo.
     */
    public final QueuedSend request;

    public SendListener(QueuedSend request) {
        this.request = request;
    }

    // Body lost; written from its sites (CallLogSender.queryFriendInfo, CallLogSyncFunction #5).
    @Override
    public void run() {
        RxMtcBuddy.Mtc_BuddyQueryProperty(request.uid, PROPERTIES)
                .map(SendListener::toFriendInfo)
                .subscribe(info -> {
                    // On success the emitter completes before runNext starts the next query.
                    request.emitter.onNext(info);
                    request.emitter.onComplete();
                    runNext();
                }, error -> {
                    // A disposed emitter is skipped, because RxJava would pass the error to
                    // RxJavaPlugins.onError instead of to the caller.
                    if (!request.emitter.isDisposed()) {
                        request.emitter.onError(error);
                    }
                    // runNext runs on both paths, so a failed query does not hold up the requests
                    // queued behind it.
                    runNext();
                });
    }

    /** The next waiting request, if any, becomes the one in flight. */
    private static void runNext() {
        // poll returns null on an empty queue, and sendListener then becomes null.
        QueuedSend next = (QueuedSend) CallLogSender.pendingQueue.poll();
        CallLogSender.sendListener = next == null ? null : new SendListener(next);
        if (next != null) {
            // The next request starts on this thread, from inside the previous request's callback.
            CallLogSender.sendListener.run();
        }
    }

    /** CallLogSyncFunction #26 and #27's lines: the answer's JSON read as a FriendInfo. */
    static FriendInfo toFriendInfo(String json) {
        UserPropQueryInfo query = JsonHelper.fromJsonClass(json, UserPropQueryInfo.class);
        FriendInfo info = new FriendInfo();
        info.uid = query.getRid();
        UserPropQueryInfo.MtcBuddyPropertyKeyBean bean = query.getMtcBuddyPropertyKey();
        info.nickName = bean.getNickName();
        String birthday = bean.getBirthday();
        // A missing birthday or "1900-01-01" leaves birthday at its default; an unparseable one is -1.
        if (!TextUtils.isEmpty(birthday) && !birthday.equals("1900-01-01")) {
            long time = -1L;
            try {
                // Parsing uses the device's default time zone, so the same date gives different
                // millisecond values in different zones. Locale.US keeps digit parsing independent
                // of the device locale.
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday).getTime();
            } catch (ParseException ignored) {
            }
            info.birthday = time;
        }
        info.gender = bean.getGender();
        info.avatarUrl = bean.getAvatarLarge();
        info.version = bean.getVersion();
        info.loginCountry = bean.getLoginCountry();
        info.cyvabexId = bean.getCyvaBexId();
        info.suspect = bean.getSuspect();
        // banEndTime arrives in seconds and is kept in milliseconds.
        info.banEndTime = bean.getBanEndTime() * 1000L;
        info.packageName = bean.getPackageName();
        info.accountType = bean.getAccountType();
        info.outPhone = bean.getOutPhone();
        info.parentPhone = bean.getParentPhone();
        info.familyDue = bean.getFamilyDue();
        info.platinumFamilyOwnerDue = bean.getPlatinumFamilyOwnerDue();
        info.platinumFamilyMemberDue = bean.getPlatinumFamilyMemberDue();
        info.premiumDue = bean.getPremiumDue();
        info.kidsPremiumDue = bean.getKidsPremiumDue();
        info.educationDue = bean.getEducationDue();
        info.plusDue = bean.getPlusDue();
        info.sessionsStatus = bean.getSessionsStatus();
        info.requireOrgInvite = bean.getRequireOrgInvite();
        return info;
    }
}
