package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The plans compared side by side (VipBenefitsCompareFragment): one column per plan (up to three, in the
 * order ProHelper lists them), a header row per benefit group and a row per benefit, checked in the
 * columns of the plans that include it. With [setDifferencesOnly] on, only the rows that some shown plan
 * lacks are kept, each group's header with them.
 */
class VipCompareViewModel(infos: List<VipBenefitInfo>) : ViewModel() {
    /**
     * Only the first three plans get a column; any further ones are dropped.
     */
    private val columns = infos.take(3)
    val hasLeftColumn = columns.isNotEmpty()
    val hasMiddleColumn = columns.size > 1
    val hasRightColumn = columns.size > 2

    /**
     * Built once here, so columns must be declared above it. Property initializers run in
     * declaration order.
     */
    private val rows: List<ScrollItem> = buildRows()
    private val differencesOnly = MutableStateFlow(false)

    /** The rows to show, again each time the filter changes. */
    val compareFlow: Flow<List<ScrollItem>> = differencesOnly.map { only -> if (only) differences() else rows }

    fun setDifferencesOnly(only: Boolean) {
        differencesOnly.value = only
    }

    private fun buildRows(): List<ScrollItem> {
        // Groups and benefits by key, in the order the plans first list them; a benefit is checked in
        // the column of each plan whose groups hold it.
        val titles = LinkedHashMap<String, Int>()
        val benefits = LinkedHashMap<String, LinkedHashMap<String, Pair<Int, BooleanArray>>>()
        columns.forEachIndexed { column, info ->
            @Suppress("UNCHECKED_CAST")
            for (section in info.groupList as List<BenefitSection>) {
                // The first plan listing a group key gives its title; later titles for that key
                // are ignored.
                titles.getOrPut(section.key) { section.title }
                val group = benefits.getOrPut(section.key) { LinkedHashMap() }
                for (benefit in section.benefits) {
                    // The flag array has one slot per column. The first plan's name resource wins,
                    // and a benefit listed twice only sets the same flag again.
                    group.getOrPut(benefit.benefitId) { benefit.nameResId to BooleanArray(3) }.second[column] = true
                }
            }
        }
        val list = ArrayList<ScrollItem>()
        for ((key, title) in titles) {
            // A header row carries no divider and index 0; its column flags are never tested by
            // the filter.
            list.add(ScrollItem(1, title, true, true, true, false, 0))
            val group = benefits.getValue(key).values.toList()
            // A divider follows every benefit but the last of its group. A group of three rows
            // gets dividers on indices 0 and 1.
            group.forEachIndexed { index, (name, checks) ->
                list.add(ScrollItem(2, name, checks[0], checks[1], checks[2], index < group.size - 1, index))
            }
        }
        return list
    }

    private fun differences(): List<ScrollItem> {
        val filtered = ArrayList<ScrollItem>()
        val pending = ArrayList<ScrollItem>()
        var header: ScrollItem? = null
        for (item in rows) {
            if (item.type == 1) {
                // A header is emitted only when at least one of its rows was kept, so an empty
                // group disappears with its header.
                if (header != null && pending.isNotEmpty()) {
                    filtered.add(header)
                    filtered.addAll(pending)
                }
                pending.clear()
                header = item
            } else if (hasLeftColumn && !item.hasLeft || hasMiddleColumn && !item.hasMiddle || hasRightColumn && !item.hasRight) {
                pending.add(item)
            }
        }
        // Flushes the last group, which no following header triggers.
        if (header != null && pending.isNotEmpty()) {
            filtered.add(header)
            filtered.addAll(pending)
        }
        return filtered
    }
}

/**
 * A row of the compare table: a group's header (type 1) or a benefit (type 2) with its title, whether each
 * plan column has it, whether a divider follows it and its index inside its group.
 */
class ScrollItem(
    val type: Int,
    val title: Int,
    val hasLeft: Boolean,
    val hasMiddle: Boolean,
    val hasRight: Boolean,
    val divider: Boolean,
    val index: Int
) : com.chad.library.adapter.base.entity.MultiItemEntity {
    override fun getItemType(): Int = type
}
