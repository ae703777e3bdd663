/*
 * Holds the current camera control settings as one immutable CaptureState inside a StateHolder.
 * updateState merges new values into a fresh CaptureState and publishes it with compareAndSet,
 * retrying until no other write came in between. toCaptureParams reads a single snapshot and turns
 * each set field into a camera2 CaptureRequest key and value, in a fixed order. Fields that were
 * never set stay null and are left out of the map.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CaptureRequestBuilder2 {

    /**
     * Each update replaces the whole CaptureState object rather than changing it, so a reader
     * never sees half of an update.
     */
    public final StateHolder state;

    /**
     * Static form with a bitmask, where bit values 1 to 512 match the ten arguments in order.
     * Example: n = 5 drops aeMode and awbMode, so both keep their current values. A null argument
     * also keeps the current value, so no field can be cleared back to null here.
     */
    public static void updateState(CaptureRequestBuilder2 builder, AeMode aeMode, AfMode afMode, AwbMode awbMode, FlashMode flashMode, List list, List list2, List list3, Boolean bool, Boolean bool2,
            Boolean bool3, int n) {
        // a set bit in n leaves the matching argument at its default, null
        AeMode aeMode2 = (n & 1) != 0 ? null : aeMode;
        AfMode afMode2 = (n & 2) != 0 ? null : afMode;
        AwbMode awbMode2 = (n & 4) != 0 ? null : awbMode;
        FlashMode flashMode2 = (n & 8) != 0 ? null : flashMode;
        List list4 = (n & 16) != 0 ? null : list;
        List list5 = (n & 32) != 0 ? null : list2;
        List list6 = (n & 64) != 0 ? null : list3;
        Boolean bl = (n & 128) != 0 ? null : bool;
        Boolean bl2 = (n & 256) != 0 ? null : bool2;
        Boolean bl3 = (n & 512) != 0 ? null : bool3;
        StateHolder stateHolder = builder.state;
        Object object2;
        CaptureState next;
        // The state is read again on each pass; if compareAndSet fails because another thread
        // published first, the merge is redone against the newer state instead of overwriting it.
        do {
            object2 = stateHolder.value;
            CaptureState captureState = (CaptureState) object2;
            AeMode aeMode3 = aeMode2 != null ? aeMode2 : captureState.aeMode;
            AfMode afMode3 = afMode2 != null ? afMode2 : captureState.afMode;
            AwbMode awbMode3 = awbMode2 != null ? awbMode2 : captureState.awbMode;
            FlashMode flashMode3 = flashMode2 != null ? flashMode2 : captureState.flashMode;
            // an empty region list keeps the current regions
            List aeRegions = list4 != null && !list4.isEmpty() ? list4 : captureState.aeRegions;
            List afRegions = list5 != null && !list5.isEmpty() ? list5 : captureState.afRegions;
            List awbRegions = list6 != null && !list6.isEmpty() ? list6 : captureState.awbRegions;
            Boolean aeLock = bl != null ? bl : captureState.aeLock;
            Boolean afLock = bl2 != null ? bl2 : captureState.afLock;
            Boolean awbLock = bl3 != null ? bl3 : captureState.awbLock;
            next = new CaptureState(aeMode3, afMode3, awbMode3, flashMode3, aeRegions, afRegions, awbRegions, aeLock, afLock, awbLock);
        } while (!stateHolder.compareAndSet(object2, next));
    }

    /**
     * Every field starts as null, so toCaptureParams returns an empty map until the first update.
     */
    public CaptureRequestBuilder2() {
        CaptureState captureState = new CaptureState(null, null, null, null, null, null, null, null, null, null);
        this.state = ArrayPoolFactory.create(captureState);
    }

    /**
     * A LinkedHashMap keeps the keys in the order they are added below: modes, then regions, then
     * locks.
     */
    public final LinkedHashMap toCaptureParams() {
        // One read of the holder; all fields below come from this snapshot even if an update is
        // published meanwhile.
        CaptureState captureState = (CaptureState) this.state.value;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        AeMode aeMode = captureState.aeMode;
        if (aeMode != null) {
            // The enum's int value is what the camera2 mode keys take.
            int n = aeMode.value;
            linkedHashMap.put(CaptureRequest.CONTROL_AE_MODE, n);
        }
        AfMode afMode = captureState.afMode;
        if (afMode != null) {
            int n = afMode.value;
            linkedHashMap.put(CaptureRequest.CONTROL_AF_MODE, n);
        }
        AwbMode awbMode = captureState.awbMode;
        if (awbMode != null) {
            int n = awbMode.value;
            linkedHashMap.put(CaptureRequest.CONTROL_AWB_MODE, n);
        }
        FlashMode flashMode = captureState.flashMode;
        if (flashMode != null) {
            int n = flashMode.value;
            linkedHashMap.put(CaptureRequest.FLASH_MODE, n);
        }
        List aeRegions = captureState.aeRegions;
        // The region keys take MeteringRectangle arrays, so each stored list is copied into a new
        // array.
        if (aeRegions != null) {
            linkedHashMap.put(CaptureRequest.CONTROL_AE_REGIONS, ((Collection) aeRegions).toArray(new MeteringRectangle[0]));
        }
        List afRegions = captureState.afRegions;
        if (afRegions != null) {
            linkedHashMap.put(CaptureRequest.CONTROL_AF_REGIONS, ((Collection) afRegions).toArray(new MeteringRectangle[0]));
        }
        List awbRegions = captureState.awbRegions;
        if (awbRegions != null) {
            linkedHashMap.put(CaptureRequest.CONTROL_AWB_REGIONS, ((Collection) awbRegions).toArray(new MeteringRectangle[0]));
        }
        Boolean aeLock = captureState.aeLock;
        if (aeLock != null) {
            linkedHashMap.put(CaptureRequest.CONTROL_AE_LOCK, aeLock);
        }
        Boolean awbLock = captureState.awbLock;
        if (awbLock != null) {
            linkedHashMap.put(CaptureRequest.CONTROL_AWB_LOCK, awbLock);
        }
        return linkedHashMap;
    }
}
