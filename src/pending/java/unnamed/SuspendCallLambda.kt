package unnamed

/** Suspends on [FieldLabel.applyInsets] for this value and returns its result. */
internal suspend inline fun ViewCompatInsets.awaitFieldLabel() = FieldLabel.applyInsets(this)
