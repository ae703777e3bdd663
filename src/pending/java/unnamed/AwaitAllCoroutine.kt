/*
 * Collects the latest value from each of several flows and hands the whole set to a callback. One
 * coroutine is launched per source flow, and each sends indexed updates into a shared channel. The
 * run loop suspends for one update, then drains whatever else is ready without suspending. It
 * calls the callback only once every slot has received a value, and after that once per round. The
 * loop ends when receiving from the channel yields no value.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class AwaitAllCoroutine(
    private val tasks: Array<SourceFlow>,
    private val resultProvider: ArrayFactory,
    private val callback: suspend ValueCollector.(Array<Any?>) -> Unit,
    private val collector: ValueCollector
) {
    suspend fun run(scope: TaskScope) {
        val taskCount = tasks.size
        // With no tasks, the method returns at once and the callback is never invoked.
        if (taskCount == 0) return

        val resultList = arrayOfNulls<Any>(taskCount)
        ArrayUtil.fill(0, taskCount,
            FlowSymbols.UNINITIALIZED, resultList)

        // 创建结果通道,容量为taskCount
        val resultChannel = ChannelFactory.create(taskCount, null, null, 6)
        // This counter is passed to each launched task along with the channel.
        val remainingCount = AtomicInteger(taskCount)

        // 启动所有任务
        for (index in 0 until taskCount) {
            CoroutineLauncher.launch(
                scope,
                null,
                null,
                PodsCoroutineTask(
                    tasks,
                    index,
                    remainingCount,
                    resultChannel,
                    null
                ),
                3
            )
        }

        // 记录每个任务最近一次更新所在的轮次,同一轮内重复更新时先发出当前结果
        val lastUpdated = ByteArray(taskCount)
        var pendingCount = taskCount
        var round = 0
        while (true) {
            // The round is cut to a byte so that it compares directly with the byte stored per
            // slot; it repeats after 256 rounds.
            round = (round + 1).toByte().toInt()
            // A null here means the channel produced no value, which ends the whole loop.
            var update = (ChannelResults.valueOrNull(resultChannel.receiveResult()) ?: break) as IndexedUpdate
            while (true) {
                val index = update.index
                val previous = resultList[index]
                resultList[index] = update.value
                // The pending count drops only on a slot's first value, so repeated emissions from
                // the same flow never count twice.
                if (previous === FlowSymbols.UNINITIALIZED) {
                    pendingCount--
                }
                // Example: A sends 1, and while draining A sends 3; 3 overwrites 1 and the round
                // stops, so a round never merges two updates of one slot.
                if (lastUpdated[index].toInt() == round) {
                    break
                }
                lastUpdated[index] = round.toByte()
                // Polling does not suspend, so a null here just means nothing else is queued and
                // the round closes.
                update = (ChannelResults.valueOrNull(resultChannel.pollResult()) ?: break) as IndexedUpdate
            }
            // For tasks A and B, the callback stays silent until both have sent at least once.
            if (pendingCount == 0) {
                @Suppress("UNCHECKED_CAST")
                val copy = resultProvider.invoke() as Array<Any?>?
                if (copy == null) {
                    // Without a provided array, the callback receives the live buffer, which later
                    // rounds keep overwriting.
                    collector.callback(resultList)
                } else {
                    ArrayUtil.copyInto(0, 0, 14, resultList, copy)
                    collector.callback(copy)
                }
            }
        }
    }
}
