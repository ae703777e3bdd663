package unnamed

class StateHolder3 {
    val stateFlow = AsyncLock()

    // Waits until the lock is held, then returns a handle over it.
    suspend fun lock(): LockHandle {
        val holder = this.stateFlow
        // acquire suspends until the lock is held; the returned handle owns it from then on.
        holder.acquire()
        return LockHandle(holder)
    }
}
