package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withTimeout

/**
 * Manages the BLE connection and the pending BLE commands.
 */
object BleConnectionManager {
    internal var connection: Disposable? = null
    internal var bleClient: RxBleConnection? = null
    internal var activeConnection: Session2? = null
    
    // ConfigProvider#16/#17, un-merged here (ruling 9): the VidPool api from the app's component,
    // and a handler on the main looper.
    internal val connectionCache = lazy {
        val applicationContext = ActivityThreadHelper.getApplication().applicationContext
        AppComponent(applicationContext).vidPoolApiProvider.get() as VidPoolApi
    }
    internal val pendingRequests = ConcurrentHashMap<String, CaptureController>()
    internal val pendingByCommand = ConcurrentHashMap<Byte, MutableList<String>>()
    private val requestCounter = AtomicLong(0)
    internal val commandCache = lazy { Handler(Looper.getMainLooper()) }
    
    /**
     * replay = 1 lets a new collector read the latest connection state at once.
     */
    private val connectionFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    /**
     * The buffer is effectively unbounded, so emitting commands never waits on a slow collector.
     */
    private val commandFlow = MutableSharedFlow<Any>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * A null address disconnects whatever is active; a non-null address disconnects only if it
     * matches the active device, so a stale call for another device does nothing.
     */
    fun disconnect(address: String?) {
        TaskRunner2.isMainThread()

        if (address != null && activeConnection?.device?.address != address) return

        if (connection?.isDisposed == false) {
            LogUtils.printLog(Log.DEBUG, "JTBLEManager", "dispose connection")
            // The false state is emitted before disposal, so collectors see the drop even if
            // disposal tears down the chain that would report it.
            connectionFlow.tryEmit(false)
            connection?.dispose()
        }
    }

    fun connect(address: String) {
        TaskRunner2.isMainThread()

        // Connecting to the device already active is a no-op; any other active device is dropped
        // first, so only one connection is held at a time.
        if (activeConnection?.device?.address == address) return

        if (activeConnection != null) {
            disconnect(null)
        }

        LogUtils.printLog(Log.DEBUG, "JTBLEManager", "establish connection $address")

        val resolved = s48.v(address)
            .w(StepFunction(11, ConnectStep(11)))
            .q(StepFunction(12, ConnectStep(7)))
        val prepared = a68(resolved, StepConsumer(ConnectStep(8), 28), hhd.d, hhd.c)
            .q(StepFunction(13, ConnectStep(9)))
        val established = a68(prepared, StepConsumer(ConnectStep(10), 29), hhd.d, hhd.c)
            .m(StepCallback(ConnectStep(12), 0))
            .C(g68.a)
            .q(StepMapper(26, ConnectStep(13)))
        connection = v48(
            a68(established, StepCallback(ConnectStep(14), 1), hhd.d, hhd.c),
            StepFinisher(5),
            2
        ).G()
    }
    
    fun getConnectedAddress(): String? {
        return activeConnection?.takeIf {
            it.connectionState.current.get() == BleConnectionState.CONNECTED
        }?.device?.address
    }

    fun createConnectionFlow() = r6g.g(TransformedFlow(connectionFlow.asSharedFlow(), 2))

    fun createCommandFlow() = TransformedFlow(commandFlow.asSharedFlow(), 2)
    
    // Sends a command with a 10-second timeout.
    suspend fun sendCommand(data: ByteArray, command: Byte): Any? {
        return sendCommandAndAwait(
            data = data,
            command = command,
            timeout = 10.seconds
        )
    }

    fun writeData(data: ByteArray) {
        bleClient?.let { client ->
            hfa(
                client.getCharacteristic(UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb")),
                CharacteristicWriter(client, data, 1),
                0
            ).g()
                .C(g68.a)
                .G()
        }
    }

    /**
     * When the last id of a command is removed its list is dropped, so the next request for that
     * command writes to the device again.
     */
    fun removePending(id: String, command: Byte) {
        synchronized(this) {
            pendingRequests.remove(id)
            val list = pendingByCommand[command]
            if (list != null) {
                list.remove(id)
                if (list.isEmpty()) {
                    pendingByCommand.remove(command)
                }
            }
        }
    }

    suspend fun sendCommandAndAwait(
        data: ByteArray,
        command: Byte,
        timeout: Duration
    ): Any? {
        TaskRunner2.isMainThread()

        // The counter keeps ids unique within the process; the elapsed time keeps them distinct
        // after a restart resets the counter.
        val id = "req_${requestCounter.incrementAndGet()}_${SystemClock.elapsedRealtime()}"
        val controller = CaptureController()

        // Registration and the first-write check share one lock with removePending, so two callers
        // for the same command cannot both see size 1 and write twice.
        synchronized(this) {
            pendingRequests[id] = controller
            val pendingIds = pendingByCommand.getOrPut(command) { ArrayList() }
            pendingIds.add(id)

            // Only the first pending request of a command writes to the device.
            if (pendingIds.size == 1) {
                writeData(data)
            }
        }

        try {
            // Later requests for the same command write nothing and wait on their own controller,
            // so each still times out after its own limit.
            return withTimeout(timeout.inWholeMilliseconds) { controller.await() }
        } catch (e: TimeoutCancellationException) {
            throw TimeoutException("BLE command timeout after ${timeout.toLong(DurationUnit.SECONDS)}s: ${data.joinToString("") { "%02X".format(it) }}")
        } finally {
            // Runs on success, timeout and cancellation alike, so the command's slot frees and the
            // next request for it can write again.
            removePending(id, command)
        }
    }
}
