package unnamed

/**
 * One step of the talkie set-up guide (ProHelper.getTalkieGuideListItems): its type, icon, title,
 * summary and button texts, and the permission or setting rows under it.
 */
class TalkieGuideItem(
    val type: Int,
    val iconRes: Int,
    val titleRes: Int,
    val summaryRes: Int,
    val buttonRes: Int,
    val subItems: List<TalkieGuideSubItem>?,
)

/** A permission or setting row of a guide step; missing is true while it is not granted. */
class TalkieGuideSubItem(val type: Int, val iconRes: Int, val titleRes: Int, val missing: Boolean)
