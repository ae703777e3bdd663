package unnamed

/**
 * The compare page's shared horizontal offset of the plan columns: the header and every row's
 * JTSyncHorizontalScrollView follow it (SyncScrollAdapter keeps the bound rows' listeners here).
 */
class SyncHorizontalScrollHelper {
    /** The offset every row is scrolled to. */
    var scrollX = 0

    /** The bound rows' sync listeners. */
    val listeners = LinkedHashSet<(Int) -> Unit>()

    /** How far the plan columns overflow their area; 0 when they all fit. */
    var scrollOffset = 0

    private val changeListeners = ArrayList<Runnable>()

    fun addListener(listener: Runnable) {
        changeListeners.add(listener)
    }

    fun removeListener(listener: Runnable) {
        changeListeners.remove(listener)
    }

    /** Moves every row to [x] (the header or a row was scrolled). */
    fun scrollTo(x: Int) {
        scrollX = x
        // Iterates a copy, so a listener may add or remove listeners while it is being called.
        listeners.toList().forEach { it(x) }
    }

    /** Keeps the offset inside the scroll range and has the rows bound again. */
    fun refresh() {
        // scrollOffset must not be negative, or coerceIn throws. Example: scrollX 300 with
        // scrollOffset 120 becomes 120, and with scrollOffset 0 it becomes 0.
        scrollX = scrollX.coerceIn(0, scrollOffset)
        changeListeners.toList().forEach { it.run() }
    }
}
