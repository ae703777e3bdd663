package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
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
    @JvmField
    internal var connection: Disposable? = null
    internal var bleClient: RxBleConnection? = null
    // The device being connected or connected (R8's session over RxAndroidBle's device).
    internal var activeConnection: RxBleDevice? = null
    
    // ConfigProvider#16/#17, un-merged here: the BLE client from RxAndroidBle's
    // component (R8 names: AppComponent.vidPoolApiProvider), and a handler on the main looper.
    internal val connectionCache = lazy {
        val applicationContext = ActivityThreadHelper.getApplication().applicationContext
        RxBleClient.create(applicationContext)
    }
    // Each waiting command's answer (R8's CaptureController: a completable awaited with a timeout).
    internal val pendingRequests = ConcurrentHashMap<String, CompletableDeferred<Any?>>()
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
    @JvmStatic
    fun disconnect(address: String?) {
        MainThreadCheck.isMainThread()

        if (address != null && activeConnection?.macAddress != address) return

        if (connection?.isDisposed == false) {
            LogUtils.printLog(Log.DEBUG, "JTBLEManager", "dispose connection")
            // The false state is emitted before disposal, so collectors see the drop even if
            // disposal tears down the chain that would report it.
            connectionFlow.tryEmit(false)
            connection?.dispose()
        }
        bleClient = null
        activeConnection = null
        connection = null
    }

    @JvmStatic
    fun connect(address: String) {
        MainThreadCheck.isMainThread()

        // Connecting to the device already active is a no-op; any other active device is dropped
        // first, so only one connection is held at a time.
        if (activeConnection?.macAddress == address) return

        if (activeConnection != null) {
            disconnect(null)
        }

        LogUtils.printLog(Log.DEBUG, "JTBLEManager", "establish connection $address")

        // The chain's steps (R8's ConnectStep #7-#14 over RxJava internals) are lost; written from
        // the manager's fields: the device is taken from the client, its connection kept while it
        // lasts, and the connection state told to the flow's collectors.
        val device = connectionCache.value.getBleDevice(address)
        activeConnection = device
        connection = device.establishConnection(false)
            .subscribe({ established ->
                bleClient = established
                connectionFlow.tryEmit(true)
            }, { error ->
                LogUtils.printLog(Log.DEBUG, "JTBLEManager", "connection error $address: $error")
                bleClient = null
                if (activeConnection === device) {
                    activeConnection = null
                    connection = null
                }
                connectionFlow.tryEmit(false)
            })
    }
    
    fun getConnectedAddress(): String? {
        return activeConnection?.takeIf {
            it.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
        }?.macAddress
    }

    fun createConnectionFlow(): Flow<Boolean> = connectionFlow.asSharedFlow()

    fun createCommandFlow(): Flow<Any> = commandFlow.asSharedFlow()
    
    // Sends a command with a 10-second timeout.
    suspend fun sendCommand(data: ByteArray, command: Byte): Any? {
        return sendCommandAndAwait(
            data = data,
            command = command,
            timeout = 10.seconds
        )
    }

    @JvmStatic
    fun writeData(data: ByteArray) {
        bleClient?.let { client ->
            // The write's failure ends it quietly (R8: onErrorResumeNext to an empty source).
            client.writeCharacteristic(UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb"), data)
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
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
        MainThreadCheck.isMainThread()

        // The counter keeps ids unique within the process; the elapsed time keeps them distinct
        // after a restart resets the counter.
        val id = "req_${requestCounter.incrementAndGet()}_${SystemClock.elapsedRealtime()}"
        val controller = CompletableDeferred<Any?>()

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
