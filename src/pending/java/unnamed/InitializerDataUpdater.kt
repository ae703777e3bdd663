/*
 * Calls on mutex bracket each update. block receives the current value, and an unequal result is
 * emitted to updater before it is stored.
 */
package unnamed

/**
 * 初始化器数据更新器
 * 在互斥锁保护下于初始化完成前更新数据，数据变化时通知更新器
 */
class InitializerDataUpdater(
    val mutex: ObjectFactory,
    val initState: ProgressFlag,
    val dataHolder: ValueHolder<Any?>,
    val updater: StateFlowHolder
) {

    /**
     * 在锁内用 block 计算新数据；初始化完成后调用会抛出 IllegalStateException
     */
    suspend fun updateData(block: TaskCoroutine<Any?, Any?>): Any? {
        // create is called outside try, so recycle runs only after create has returned, even when
        // check or block throws.
        mutex.create()
        return try {
            check(!initState.isComplete) { "InitializerApi.updateData should not be called after initialization is complete." }
            val data = block(dataHolder.value)
            // 只有数据变化时才通知并保存
            if (data != dataHolder.value) {
                updater.emit(data)
                dataHolder.value = data
            }
            dataHolder.value
        } finally {
            mutex.recycle(null)
        }
    }

}
