package unnamed;

/**
 * DoodleManager's listener: told of each parsed doodle item by its kind (ItemInfo.maxLines: 3 a
 * stroke start, 1 a stroke point, 4 and 10 removals, 7 clear, 8 undo, 9 redo, others updates).
 */
public interface DoodleItemListener {
    void onStrokeStart(ItemInfo item);

    void onStrokePoint(ItemInfo item);

    void onItemUpdate(ItemInfo item);

    /**
     * Both removal kinds, 4 and 10, arrive here.
     */
    void onItemRemove(ItemInfo item);

    /**
     * Takes no item, since a clear covers everything.
     */
    void onClear();

    void onUndo(ItemInfo item);

    void onRedo(ItemInfo item);
}
