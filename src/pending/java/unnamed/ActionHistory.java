package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DoodleManager's history (exists nowhere; written from its callers, on the pattern of the
 * program's doodle.DoodleRecorder): records and itemLists are parallel, and each action's items go
 * to the local side when their first item has a uid (ItemInfo.name) and to the remote side when
 * not. An index is the last action of its side still in effect, -1 for none; actions past it are
 * undone and kept for redo.
 */
public final class ActionHistory {
    /**
     * 0 means nothing has been recorded yet, which is what makes the first interval 0.
     */
    public long lastRecordTime;
    /** The last brush type a remote party announced ("data_name_action_brush_type"). */
    public JSONObject brushType;
    public List<JSONObject> records = new ArrayList<>();
    public List<List<ItemInfo>> itemLists = new ArrayList<>();
    public List<List<ItemInfo>> localItems = new ArrayList<>();
    public List<List<ItemInfo>> remoteItems = new ArrayList<>();
    public int localIndex = -1;
    public int remoteIndex = -1;

    public void setBrushType(JSONObject brushType) {
        this.brushType = brushType;
    }

    /** interval: ms since the previous record, 0 for the first. */
    public void addRecord(String action, int seqNo, String value, String uid, String painter) throws JSONException {
        int interval = 0;
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so intervals
        // stay consistent.
        long now = SystemClock.elapsedRealtime();
        if (lastRecordTime != 0) {
            // The gap is cut to int, so one longer than 2^31 - 1 ms, about 24.8 days, wraps
            // around.
            interval = (int) (now - lastRecordTime);
        }
        lastRecordTime = now;
        JSONObject record = new JSONObject();
        record.put("action", action);
        record.put("value", value);
        record.put("uid", uid);
        record.put("seqNo", seqNo);
        record.put("interval", interval);
        record.put("painter", painter);
        records.add(record);
    }

    /** Called in the same order as addRecord, so the two lists stay index-aligned. */
    public void addItems(List items) {
        itemLists.add(items);
        // items must be non-empty, because the side is decided by the first item's name.
        if (((ItemInfo) items.get(0)).name.length() > 0) {
            localItems.add(items);
            // The index lands on the new entry only if the side had no undone actions left, which
            // truncateRedo ensures when it is called first.
            localIndex++;
        } else {
            remoteItems.add(items);
            remoteIndex++;
        }
    }

    /** Drops one side's undone actions, so a new action cannot be followed by a redo of old ones. */
    public void truncateRedo(boolean local) {
        List<List<ItemInfo>> side = local ? localItems : remoteItems;
        int index = local ? localIndex : remoteIndex;
        if (index == side.size() - 1) {
            return;
        }
        // kind serves as the action's sequence number. For example, with index 1 and kinds 5, 7, 9
        // on this side, the cut is 7 and only the entry with 9 is dropped.
        int cutSeqNo = index == -1 ? Integer.MIN_VALUE : side.get(index).get(0).kind;
        for (int i = side.size() - 1; i > index; i--) {
            side.remove(i);
        }
        // Entries of the other side are skipped. The scan stops at the first entry of this side at
        // or below the cut, except when the index is -1, where it scans every entry.
        for (int i = itemLists.size() - 1; i >= 0; i--) {
            ItemInfo first = itemLists.get(i).get(0);
            if ((first.name.length() > 0) != local) {
                continue;
            }
            if (first.kind > cutSeqNo) {
                itemLists.remove(i);
                records.remove(i);
            } else if (index != -1) {
                break;
            }
        }
    }

    /** A local undo is taken as given; a remote one only when it names the remote action at the index. */
    public boolean undo(int seqNo, String uid) {
        if (uid.length() > 0) {
            localIndex--;
            return true;
        }
        // For example, remoteIndex 2 with kind 7 there accepts undo(7, "") and moves to 1. Any
        // other seqNo leaves it at 2.
        if (remoteIndex == -1 || remoteItems.get(remoteIndex).get(0).kind != seqNo) {
            return false;
        }
        remoteIndex--;
        return true;
    }

    public boolean redo(int seqNo, String uid) {
        if (uid.length() > 0) {
            localIndex++;
            return true;
        }
        // Only the action right after the index can be redone, and only when seqNo matches its
        // kind.
        if (remoteIndex == remoteItems.size() - 1 || remoteItems.get(remoteIndex + 1).get(0).kind != seqNo) {
            return false;
        }
        remoteIndex++;
        return true;
    }

    public void restore(Snapshot snapshot) {
        // The snapshot's lists are taken as they are, so later changes to this history also change
        // them.
        records = snapshot.records;
        itemLists = snapshot.itemLists;
        localItems = snapshot.localItems;
        remoteItems = snapshot.remoteItems;
        localIndex = snapshot.localIndex;
        remoteIndex = snapshot.remoteIndex;
    }

    /** A copy of the history's lists and indexes (DoodleManager.snapshot / restoreSnapshot). */
    public static final class Snapshot {
        public final List records;
        public final List itemLists;
        public final List localItems;
        public final List remoteItems;
        public final int localIndex;
        public final int remoteIndex;

        public Snapshot(List records, List itemLists, List localItems, List remoteItems, int localIndex, int remoteIndex) {
            this.records = records;
            this.itemLists = itemLists;
            this.localItems = localItems;
            this.remoteItems = remoteItems;
            this.localIndex = localIndex;
            this.remoteIndex = remoteIndex;
        }
    }
}
