package unnamed

/**
 * A vip banner's or button's text font from the online config: the size in sp and the weight
 * name ("bold", ...); either may be absent (DrawableUtils.parseTextStyle).
 */
data class BannerFont(val textSize: Float?, val textStyle: String?)
