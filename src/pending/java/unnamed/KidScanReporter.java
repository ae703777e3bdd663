/*
 * Callback that records a scan: it sends a "scanned" parent event under eventKey, then a
 * "parentBindKidScan" report carrying the config's from, kidVipType and kidUid as strings. The
 * variant fixed at construction only changes the number passed with the parent event; everything
 * else both branches do is the same.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

public final class KidScanReporter implements Function1 {

    public final int variant;

    public final String eventKey;
    public final PodsConfig config;

    public KidScanReporter(String str, PodsConfig podsConfig, int i) {
        this.variant = i;
        this.eventKey = str;
        this.config = podsConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitObject = Unit.INSTANCE;
        PodsConfig podsConfig = this.config;
        // Variant 0 adds 60 to ParentAccountHelper.requestVersion and any other variant adds 300,
        // so with requestVersion 5 the event carries 65 or 305.
        switch (this.variant) {
            case 0:
                // The argument must be a CancelHandle or null, or this cast throws
                // ClassCastException.
                CancelHandle handle = (CancelHandle) obj;
                int i = ParentAccountHelper.requestVersion + 60;
                Boolean bool = Boolean.TRUE;
                ParentAccountHelper.reportParentEvent(this.eventKey, "scanned", i, bool, null, null, 48);
                // TextUtil.stringOf turns each config field into the string that goes into the
                // report map; the same three keys are sent in both branches.
                String from = TextUtil.stringOf(podsConfig.from);
                String kidVipType = TextUtil.stringOf(podsConfig.kidVipType);
                String kidUid = TextUtil.stringOf(podsConfig.kidUid);
                EventReporter.report(12, "parentBindKidScan",
                        MapUtils.mapOf(new Pair("from", from), new Pair("kidVipType", kidVipType), new Pair("kidUid", kidUid)));
                break;
            default:
                CancelHandle handle2 = (CancelHandle) obj;
                int i2 = ParentAccountHelper.requestVersion + 300;
                Boolean bool2 = Boolean.TRUE;
                ParentAccountHelper.reportParentEvent(this.eventKey, "scanned", i2, bool2, null, null, 48);
                String from2 = TextUtil.stringOf(podsConfig.from);
                String kidVipType2 = TextUtil.stringOf(podsConfig.kidVipType);
                String kidUid2 = TextUtil.stringOf(podsConfig.kidUid);
                EventReporter.report(12, "parentBindKidScan",
                        MapUtils.mapOf(new Pair("from", from2), new Pair("kidVipType", kidVipType2), new Pair("kidUid", kidUid2)));
                break;
        }
        return unitObject;
    }
}
