package unnamed

/**
 * Event and parameter names of the VIP screens' tracking (VipDiscountPlanFragment's plan tabs),
 * sent through events.Tracker. The first commit's values are lost; each name is its own value.
 */
object Logging {
    /**
     * The values equal their names. Trackers receive these strings as they are, so changing one
     * changes the reported data.
     */
    const val VIP_PRODUCT_TAB_CLICK = "VIP_PRODUCT_TAB_CLICK"
    const val VIP_DURATION = "VIP_DURATION"
    const val VIP_DURATION_MONTHLY = "VIP_DURATION_MONTHLY"
    const val VIP_DURATION_YEARLY = "VIP_DURATION_YEARLY"
}
