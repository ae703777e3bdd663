/*
 * Adapts a stored transform into a flow step: variant 0 calls it as a Combiner on one value, and
 * any other variant calls it as a ChatListFilter on a two-element array, then emits the result.
 */
package unnamed

class FlowTransformContinuation(
    transform: ExtendedMarkerBase,
    variant: Int
) {

    val variant = variant
    val transform = transform

    suspend operator fun invoke(flowCollector: ValueCollector<Any?>, o: Any?) {
        when (variant) {
            0 -> {
                flowCollector.emit((transform as Combiner).invoke(o));
            }
            else -> {
                // 其他情况下 o 是两个参数组成的数组
                var arg = o as Array<Any?>
                flowCollector.emit((transform as ChatListFilter).invoke(arg[0], arg[1]));
            }
        }
    }
}
