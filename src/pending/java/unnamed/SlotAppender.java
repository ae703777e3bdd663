/*
 * Inserts one value into a SlotTable, at the slot found from the anchor of the group after the
 * key's group, while the table is not inserting. The table's current slot range is kept on the
 * same slots. cursorState supplies the key at index 0 and the value at index 1.
 */
package unnamed;

public final class SlotAppender extends SlotAppenderBase {
    public static final SlotAppender INSTANCE = new SlotAppender(0, 2, 1);

    @Override
    public final void appendSlot(CursorState2 cursorState, EventSink eventSink, SlotTable slotTable, AppendContext appendContext, AppendOptions appendOptions) {
        SlotKey key = (SlotKey) cursorState.get(0);
        Object value = cursorState.get(1);
        // A NodeHandle value is also tracked by the context's receiver and added to its node set
        // before the slot is written.
        if (value instanceof NodeHandle) {
            NodeHandle handle = (NodeHandle) value;
            ((EventReceiver) appendContext.receiver).track(handle);
            ((NodeSet) appendContext.nodeSet).add(handle);
        }
        if (slotTable.insertDepth != 0) {
            Assertions.fail("Can only append a slot if not current inserting");
        }
        // The current range is saved here, pointed at the new slot while anchors shift, then
        // restored. Example: saved start 5 and end 8 with slot 3 become 6 and 9; with slot 6 they
        // stay 5 and 8.
        int anchor = slotTable.currentSlot;
        int i1 = slotTable.currentSlotEnd;
        int indexOf = slotTable.indexOf(key);
        int[] groups = slotTable.groups;
        int anchorOf = slotTable.anchorOf(indexOf + 1);
        int slot = slotTable.findSlot(anchorOf, groups);
        slotTable.currentSlot = slot;
        slotTable.currentSlotEnd = slot;
        slotTable.shiftAnchors(1, indexOf);
        // The inserted slot lies before the saved range, so move that range along
        if (anchor >= slot) {
            anchor++;
            i1++;
        }
        slotTable.slots[slot] = value;
        slotTable.currentSlot = anchor;
        slotTable.currentSlotEnd = i1;
    }

    public SlotAppender(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
