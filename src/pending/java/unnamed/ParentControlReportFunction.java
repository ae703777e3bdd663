/*
 * One function object whose type picks the work. Type 0 sets flag bit 4, posts a report event, and
 * uploads a log of the parent control decision for the call log. Any other type starts a
 * CallLogJob for the same call log and approval on the held dispatcher, and returns whatever
 * startWith returns.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

public final class ParentControlReportFunction implements Function1<Object, Object> {

    public final int type;
    public final CallLog callLog;
    public final boolean approved;

    public ParentControlReportFunction(CallLog callLog, boolean approved, int type) {
        this.type = type;
        this.callLog = callLog;
        this.approved = approved;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.type) {
            case 0: {
                int resultNumber;
                // OR keeps the earlier bits: bits of 1 become 5, and running this again leaves 5
                // unchanged.
                resultNumber = ControlFlags.bits | 4;
                ControlFlags.bits = resultNumber;
                EventBus2.instance.post(new ReportEvent(4));
                String fromSource = ParentControlCodes.fromSource(JTKidsParentControlManager.JTKidsParentControlFrom.SensitiveControl);
                String friendVipType = VipUtils.getFriendVipType(ServerFriendUtils.findOrCreateServerFriend(RealmManager.getRealm(), Person.fromCallLog(this.callLog), false));
                String result = this.approved ? "approve" : "deny";
                // Time elapsed since the call log's timestamp in milliseconds. It is sent as whole
                // seconds, so 65500 ms becomes 65 through integer division.
                long mills = ServerTimeSync.getServerTimeMillis() - this.callLog.getTimestamp();
                LogUploader.sendLog(12, "parentControlResult", Lists.mapOf(new Pair<String, Object>("from", fromSource), new Pair<>("kidVipType", ParentControlCodes.fromVipType(friendVipType)), new Pair<String, Object>("result", result), new Pair<String, Object>("controlDuration", mills / 1_000)));
                return Unit.INSTANCE;
            }
            default:
                return CoroutineBuilders.startWith(DispatcherHolder.dispatcher, new CallLogJob(this.callLog, this.approved, null, 6));
        }
    }
}
