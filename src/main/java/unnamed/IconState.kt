package unnamed

/**
 * One of the app icons the user can switch to: its picture, its name, the launcher alias that
 * shows it, and whether it needs a membership.
 */
class IconState(
    @JvmField val iconRes: Int,
    @JvmField val label: Int,
    @JvmField val name: String,
    @JvmField val index: Int,
    @JvmField val vipOnly: Boolean,
    @JvmField val isNew: Boolean,
) {
    /** The icon the launcher shows now. */
    @JvmField
    var selected: Boolean = false

    /** The app's own icon, the first of the list. */
    @JvmField
    val isDefault: Boolean = index == 0
}
