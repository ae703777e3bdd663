/*
 * One class serves four callback interfaces, and each callback casts the two stored objects to its
 * own types. The constructor used therefore decides which callback can run without a
 * ClassCastException. invoke passes the pair and the variant to a ReferenceDispatcher.
 * recordDailyUsage raises the day's usage for talkie pods to variant minutes. execute schedules an
 * upload at variant + 1. onSuccess forwards a call-log record about group invitation approval.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmQuery;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;

public final class DelegatingTask implements Applier, SuccessCallback, RealmTransaction, TaskResult {
    public final Object first;
    public final Object second;
    public final int variant;

    public DelegatingTask(int variant, Reference3 a, Reference3 b) {
        this.variant = variant;
        this.first = a;
        this.second = b;
    }

    public DelegatingTask(int variant, Object a, Object b) {
        this.first = a; this.second = b; this.variant = variant;
    }

    /**
     * Keeps only the realm, the address string and the variant.
     */
    public DelegatingTask(r69 realm, String str, e02 scope, int i) {
        this.variant = i;
        this.first = realm;
        this.second = str;
    }

    @Override
    public void invoke(Object d) {
        Reference3 aobj = (Reference3)this.first;
        Reference3 bobj = (Reference3)this.second;
        ((ReferenceDispatcher)d).dispatch((int)this.variant, aobj, bobj);
    }

    @Override
    public void recordDailyUsage(r69 realm) {
        // Works on the realm stored at construction.
        var realm1 = (r69)this.first;
        var s1 = (String)this.second;
        RealmQuery query = realm1.l0(ROTalkiePods.class);
        query.l("address", s1, Case.SENSITIVE);
        // A null result means no pods match the address (matched case-sensitively), and nothing is
        // written.
        var pods = (ROTalkiePods)query.o();
        if (pods != null) {
            var timestamp = ServerTimeSync.getServerTimeMillis();
            var format = KidsTalkiePodsSyncManager.dateFormat;
            // This formatted server-time date is the key that the day's usage record is matched
            // on.
            var currentDate = format.format(new Date(timestamp));
            var controls = pods.getControls();
            DailyUsage dailyUsage = null;
            if (controls != null) {
                Iterator iterator = controls.iterator();
                Object element;
                // Walks the controls to the first record whose date equals today's string; if the
                // iterator runs out, element is null.
                do {
                    if (!iterator.hasNext()) {
                        element = null;
                        break;
                    }
                    element = iterator.next();
                } while (!Intrinsics.areEqual(((DailyUsage)element).getDate(), currentDate));
                dailyUsage = (DailyUsage)element;
            }
            if (dailyUsage == null) {
                // With no record for today, a new one is created and attached to the pods'
                // "kidsDailyUsageList" with zero duration.
                dailyUsage = (DailyUsage)realm1.W(DailyUsage.class, pods, "kidsDailyUsageList");
                dailyUsage.setDate(currentDate);
                dailyUsage.setDuration(0L);
                dailyUsage.setUpdatedAt(timestamp);
            }
            // The variant is read as minutes; 30 gives 1,800,000 ms. Duration is only ever raised
            // to this value, so a stored 2,000,000 ms stays unchanged.
            var dailyLimit = (long)this.variant * 60000L;
            if (dailyUsage.getDuration() < dailyLimit) {
                dailyUsage.setDuration(dailyLimit);
                dailyUsage.setUpdatedAt(timestamp);
            }
        }
    }

    @Override
    public Object execute() {
        var dataHolder = (DataHolder)this.first;
        var eventContext = (EventContext)this.second;
        ((MultiTypeHolder)dataHolder.scheduler).scheduleUpload(eventContext, this.variant + 1, false);
        return null;
    }

    @Override
    public void onSuccess() {
        Context ctx = (Context)this.first;
        ServerGroup group = (ServerGroup)this.second;
        CallLogSyncHelper helper = GroupManagerSupportFragment.sharedHelper;
        JSONObject json = new JSONObject();
        boolean approvalEnabled = false;
        // Variant 0 enables approval; any other value disables it.
        boolean enable = this.variant == 0;
        try {
            json.put("invitationApprovalEnable", enable);
        }
        catch(JSONException unused) {
        }

        String ext = json.toString();
        Person contact = Person.fromServerGroup(group);
        try {
            // Re-parses the JSON just built, so approvalEnabled equals enable unless the put
            // failed, in which case optBoolean yields false.
            approvalEnabled = new JSONObject(ext).optBoolean("invitationApprovalEnable");
        }
        catch(JSONException unused) {
        }
        // The record's text is one of two string resources, chosen by the parsed flag.
        CallLog log = CallLog.createFromPerson(contact, "GroupInvitationApproval", ctx.getString(approvalEnabled ? 2132019494 : 2132018720));
        log.userData = ext;
        log.state = 104;
        CallLogSender.forwardRecord(log);
    }
}
