package unnamed

/** Suspends on the owner view's first helper until it returns. */
internal suspend inline fun WrappedComposition.awaitComposeFirstLoop() {
    // Waits on the owner's z helper.
    owner.z.l()
}

/** Suspends on the owner view's second helper until it returns. */
internal suspend inline fun WrappedComposition.awaitComposeSecondLoop() {
    // Waits on the owner's A helper.
    owner.A.a()
}
