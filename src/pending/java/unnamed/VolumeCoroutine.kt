/*
 * Scrolls the owner node by value through its scrollBy action, packing value as the y part of an
 * offset whose x is zero. It returns the y part of the offset that comes back.
 */
package unnamed

class VolumeCoroutine(private val owner: ScrollHandle) {
    suspend operator fun invoke(value: Float): Float {
        val config = owner.node.config
        val key = ScrollActions.scrollBy
        val block = config.values.getOrNull(key) as (suspend (PackedOffset) -> PackedOffset)?
            ?: throw ExceptionFactory.create("Required value was null.")
        owner.node.config.getValue(NodeProperties.axisRange)
        // x = 0 in the high 32 bits, y = value in the low 32 bits
        val packed = (0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
        val result = block(PackedOffset(packed))
        // Only the low 32 bits are read back, so a returned y of 5f gives 5f.
        return Float.fromBits((result.packedValue and 0xffffffffL).toInt())
    }
}
