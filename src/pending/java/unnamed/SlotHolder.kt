/*
 * Packs many unrelated roles into one class. Each constructor sets kind and fills up to five
 * untyped slots, and each method casts those slots to the types its role expects, so a method only
 * works on an instance built by the matching constructor. The roles include a 15-bit median-cut
 * color quantizer, a dominant-swatch picker, a ranged HTTP source that follows redirects and
 * persists source info, a comma-separated queue kept in preferences, a batching channel pump, and
 * a versioned listener registry. Others cover a circular reveal drawer, a timed-text cue timeline,
 * audio output selection, camera capture wiring and several provider-backed factories. Only get,
 * release and toString branch on kind; every other method trusts the slots, and a wrong role fails
 * at the first cast.
 */
package unnamed

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.util.Size
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.location.ActivityTransition

import java.io.BufferedInputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.PriorityQueue
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.roundToInt
import io.reactivex.disposables.Disposable

/**
 * Holds up to five values whose meaning depends on [kind].
 */
class SlotHolder : InstanceSource, InstanceFactory, CueTimeline, LazyValue {
    /**
     * Set once by each constructor and never changed. get, release and toString switch on it, and
     * the bind helpers pass 15, 17 or 22 to the positional constructor to record which layout they
     * bound.
     */
    @JvmField val kind: Int
    /**
     * The five slots hold different things per role. For kind 13, first is the info storage,
     * second the header injector, third the current SourceInfo, fourth the open connection and
     * fifth its buffered stream. For kind 0, first holds the distinct packed colors, second the
     * histogram, third the swatches, fourth the filters and fifth a reusable HSL array.
     */
    @JvmField var first: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null
    @JvmField var second: Any? = null

    companion object {
        @JvmField var instanceCount: Int = 0
        /**
         * Orders the quantizer's ColorBox entries in its priority queue, so each poll returns the
         * box this comparator ranks first as the next one to split.
         */
        @JvmField val BOX_COMPARATOR: BoxComparator = BoxComparator(13)
        @JvmField val DEFAULT_FILTER: PaletteFilter = PaletteFilter()

        @JvmStatic
        fun activityTransition(activityType: Int, transitionType: Int): ActivityTransition {
            ActivityTransition.b(transitionType)
            // -1 counts as "not set" for both arguments. checkArgument rejects it with the given
            // message, so no transition is built from an incomplete pair.
            Args.checkArgument(activityType != -1, "Activity type not set.")
            Args.checkArgument(transitionType != -1, "Activity transition type not set.")
            return ActivityTransition(activityType, transitionType)
        }

        /** Swaps the 5-bit color components so that the chosen one becomes the most significant. */
        @JvmStatic
        fun reorderComponents(colors: IntArray, dimension: Int, lower: Int, upper: Int) {
            var index = lower
            // Colors are packed as red in bits 10–14, green in 5–9 and blue in 0–4. Dimension -3
            // (red) changes nothing, because red already sits in the top bits, so only -2 and -1
            // rewrite the range lower..upper inclusive.
            if (dimension != -2) {
                if (dimension == -1) {
                    while (index <= upper) {
                        val color = colors[index]
                        // Blue moves to the top five bits and red to the bottom, with green left
                        // in the middle. Example: 0x7C00 (red 31) becomes 0x001F. The swap is its
                        // own inverse, which lets the quantizer call it once before sorting and
                        // once after to restore normal packing.
                        colors[index] = ((color shr 10) and 0x1f) or
                            (((color and 0x1f) shl 10) or (((color shr 5) and 0x1f) shl 5))
                        index++
                    }
                }
            } else {
                while (index <= upper) {
                    val color = colors[index]
                    // Green moves to the top, red to the middle and blue stays low. A second
                    // application swaps red and green back, so this case is also its own inverse.
                    colors[index] = (color and 0x1f) or
                        ((((color shr 5) and 0x1f) shl 10) or (((color shr 10) and 0x1f) shl 5))
                    index++
                }
            }
        }

        @JvmStatic
        fun rescaleBits(value: Int, currentWidth: Int, targetWidth: Int): Int {
            // Shifts left to widen or right to narrow, then masks to targetWidth bits. Example:
            // 200 from 8 to 5 bits is 200 shr 3 = 25, and 25 back to 8 bits is 200. But 255
            // becomes 31 and then 248, because narrowing drops the low three bits for good.
            return (if (targetWidth > currentWidth) value shl (targetWidth - currentWidth)
                else value shr (currentWidth - targetWidth)) and ((1 shl targetWidth) - 1)
        }

        @JvmStatic
        fun describeDevice(manager: SlotHolder, info: AudioDeviceInfo): String {
            val id = info.id
            // Each label is the category prefix followed by the numeric type. Several type codes
            // share a label, and any code not listed falls to the Unknown prefix rather than
            // failing.
            val typeName = when (info.type) {
                1 -> TextConcat.withNumber(info.type, "Earpiece:")
                2 -> TextConcat.withNumber(info.type, "Speaker:")
                3, 4 -> TextConcat.withNumber(info.type, "Wired Headphones:")
                7, 8 -> TextConcat.withNumber(info.type, "Bluetooth Headset:")
                12, 19, 22 -> TextConcat.withNumber(info.type, "Wired Headphones:")
                26, 27 -> TextConcat.withNumber(info.type, "Bluetooth Headset:")
                else -> TextConcat.withNumber(info.type, "Unknown:")
            }
            val productName = info.productName
            val sink = info.isSink
            val source = info.isSource
            // Produces text of the form
            // {"id":"…","type":"…","productName":"…","isSink":"…","isSource":"…"} by plain
            // concatenation. Every value, the two booleans included, ends up quoted as a string,
            // and nothing is escaped.
            return TextJoin.appendBoolean(
                "\"}",
                TextBuilders.fields("{\"id\":\"", id, "\",\"type\":\"", typeName, "\",\"productName\":\"")
                    .append(productName as Any?)
                    .append("\",\"isSink\":\"").append(sink).append("\",\"isSource\":\""),
                source
            )
        }

        @JvmStatic
        fun refreshAudioDevice(manager: SlotHolder) {
            val device = manager.findPreferredDevice()
            // fifth caches the device chosen last time, and the new choice is compared with it
            // using equals. Listeners are told only when the preferred device actually changes, so
            // repeated refreshes with the same device are silent.
            if (manager.fifth as AudioDeviceInfo? != device) {
                manager.fifth = device
                // Read after fifth is updated, so listeners get the new device converted by
                // AudioDevices. When no device was found, they get the fallback output device held
                // in fourth instead.
                val current = manager.currentOutputDevice()
                AppLog.log(3, "JTAudioOutputDeviceManager", "audioDevice changed:" + current)
                val listeners = manager.third as ArrayList<*>
                val size = listeners.size
                // The listener count is read once before dispatch. A listener added to the list
                // during the loop is therefore not called in this round.
                var i = 0
                while (i < size) {
                    val listener = listeners[i]
                    i++
                    (listener as AudioDeviceListener).onAudioDeviceChanged(current)
                }
            }
        }

        /** Collects queued items into batches and hands each batch to the handler until it stops consuming. */
        @JvmStatic
        suspend fun pumpChannel(owner: SlotHolder) {
            val channel = owner.fourth as BatchChannel
            val buffer = owner.fifth as BatchBuffer
            try {
                // Suspends for one item, then drains everything already queued without suspending.
                // Each handler call therefore sees every item available at that moment, not just
                // one.
                while (true) {
                    buffer.addLast(channel.receive())
                    while (!buffer.isEmpty()) {
                        var result = channel.tryReceive()
                        while (result !is FailedResult) {
                            ResultChecks.check(result)
                            buffer.addLast(result)
                            result = channel.tryReceive()
                        }
                        // The handler is expected to remove what it consumes from the buffer. If
                        // the count is unchanged after the call, it made no progress: draining
                        // stops, and the leftovers stay buffered until the next item is received.
                        val countBefore = buffer.count
                        (owner.second as BatchHandler).invoke(buffer)
                        if (countBefore == buffer.count) {
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any throwable, cancellation included, goes to onFailure before being rethrown.
                // onFailure closes the channel and flushes the remaining items to the callback, so
                // queued items are not silently lost when the pump stops.
                owner.onFailure(e)
                throw e
            }
        }

        @JvmStatic
        fun bindIconRow(view: View): SlotHolder? {
            // id always holds the last view looked up, so the failure message names the first
            // child that is missing. All four children must exist, and the root is cast to
            // ConstraintLayout before the holder is built.
            var id = 2131361991
            val firstImage = ViewFinder.find(view, 2131361991) as AppCompatImageView?
            if (firstImage != null) {
                id = 2131362007
                val secondImage = ViewFinder.find(view, 2131362007) as AppCompatImageView?
                if (secondImage != null) {
                    id = 2131362105
                    val divider = ViewFinder.find(view, 2131362105)
                    if (divider != null) {
                        id = 2131362934
                        val lastImage = ViewFinder.find(view, 2131362934) as AppCompatImageView?
                        if (lastImage != null) {
                            return SlotHolder(view as ConstraintLayout, firstImage, secondImage, divider, lastImage, 15)
                        }
                    }
                }
            }
            // A missing child is reported through nullPointer. The null return is reached only if
            // that call returns normally instead of throwing.
            Throwers.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
            return null
        }

        @JvmStatic
        fun bindImageGrid(view: View): SlotHolder? {
            // Follows the same chain as bindIconRow, looking up four image children in order. The
            // result is recorded as kind 17 on a ConstraintLayout root.
            var id = 2131362761
            val firstImage = ViewFinder.find(view, 2131362761) as AppCompatImageView?
            if (firstImage != null) {
                id = 2131362765
                val secondImage = ViewFinder.find(view, 2131362765) as AppCompatImageView?
                if (secondImage != null) {
                    id = 2131362766
                    val thirdImage = ViewFinder.find(view, 2131362766) as AppCompatImageView?
                    if (thirdImage != null) {
                        id = 2131362768
                        val lastImage = ViewFinder.find(view, 2131362768) as AppCompatImageView?
                        if (lastImage != null) {
                            return SlotHolder(view as ConstraintLayout, firstImage, secondImage, thirdImage, lastImage, 17)
                        }
                    }
                }
            }
            Throwers.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
            return null
        }

        @JvmStatic
        fun bindFrameIcons(view: View): SlotHolder? {
            // Follows the same four-step lookup chain, but the root must be a FrameLayout and the
            // result is recorded as kind 22.
            var id = 2131362934
            val firstImage = ViewFinder.find(view, 2131362934) as AppCompatImageView?
            if (firstImage != null) {
                id = 2131362956
                val secondImage = ViewFinder.find(view, 2131362956) as AppCompatImageView?
                if (secondImage != null) {
                    id = 2131362957
                    val thirdImage = ViewFinder.find(view, 2131362957) as AppCompatImageView?
                    if (thirdImage != null) {
                        id = 2131362966
                        val lastImage = ViewFinder.find(view, 2131362966) as AppCompatImageView?
                        if (lastImage != null) {
                            return SlotHolder(view as FrameLayout, firstImage, secondImage, thirdImage, lastImage, 22)
                        }
                    }
                }
            }
            Throwers.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
            return null
        }

        @JvmStatic
        fun loadQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): SlotHolder {
            val queue = SlotHolder(preferences, executor)
            // Locks on the deque, as peekQueue and removeFromQueue do, so loading cannot
            // interleave with a peek or a removal on another thread.
            synchronized(queue.fourth as ArrayDeque<*>) {
                (queue.fourth as ArrayDeque<*>).clear()
                // Reads the string stored under the key in second. An absent or empty value leaves
                // the queue empty, and so does a value without the separator from third, which
                // means a single stored item with no comma is not loaded.
                val stored = (queue.first as SharedPreferences).getString(queue.second as String?, "")
                if (TextUtils.isEmpty(stored) || !stored!!.contains(queue.third as String)) {
                    return queue
                }
                // The separator is used as a regular expression. Kotlin's split keeps empty
                // pieces, for example "a,b," gives a, b and "", so the loop below skips empty
                // parts.
                val parts = stored.split(Regex(queue.third as String))
                if (parts.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                for (part in parts) {
                    if (!TextUtils.isEmpty(part)) {
                        (queue.fourth as ArrayDeque<Any?>).add(part)
                    }
                }
            }
            return queue
        }
    }

    constructor(options: CaptureOptions, size: Size, characteristics: CameraCharacteristics, noMetadata: Boolean) {
        kind = 14
        // This constructor must run on the main thread, and release for this role checks the same
        // thread again.
        ThreadChecks.checkMainThread()
        first = options
        // The options must carry an unpacker. Without one, the constructor throws with a message
        // built from the options' own description.
        val unpacker = options.option(UnpackerKeys.CAPTURE_UNPACKER, null) as OptionUnpacker?
        if (unpacker == null) {
            ArgumentErrors.throwWithPrefix(
                TextJoin.describe(options, options.toString()),
                "Implementation is missing option unpacker for "
            )
            throw NullPointerException()
        }
        // The unpacker fills a builder from the options, and the built result is kept in second.
        val builder = CaptureBuilder(2)
        unpacker.unpack(options, builder)
        second = builder.build()
        val node = CaptureNode()
        node.pendingRequest = null
        node.noMetadataReader = null
        third = node
        val defaultExecutor = CameraExecutors.io()
        val executorOption = IoOptions.IO_EXECUTOR
        // The processing executor comes from the options configuration, with the shared I/O
        // executor as the fallback when none is configured.
        val executor = ((options.config() as OptionsBundle).retrieve(executorOption, defaultExecutor) as Executor?)!!
        val processing = ProcessingNode(executor, characteristics)
        fourth = processing
        val formats = ArrayList<Int>()
        // Dual-format mode asks for two output formats. Otherwise a single format is chosen by
        // precedence: an explicit buffer format, then the requested input format if it is 4101 or
        // 32, else 256. Example: no buffer format and input format 35 gives 256.
        if (CaptureFormats.dualFormatMode(options) != 0) {
            formats.add(32)
            formats.add(256)
        } else {
            val bufferFormat = (options.config() as OptionsBundle).retrieve(CaptureOptions.BUFFER_FORMAT, null) as Int?
            val format: Int
            if (bufferFormat != null) {
                format = bufferFormat
            } else {
                val requestedFormat =
                    (options.config() as OptionsBundle).retrieve(FormatOptions.INPUT_FORMAT, null) as Int?
                format = if (requestedFormat != null && requestedFormat == 4101) 4101
                else if (requestedFormat != null && requestedFormat == 32) 32 else 256
            }
            formats.add(format)
        }
        val inputFormat = options.inputFormat()
        // A custom reader provider in the options is rejected as an unsupported operation.
        if ((options.config() as OptionsBundle).retrieve(CaptureOptions.READER_PROVIDER, null) != null) {
            Errors.unsupportedOperation()
            throw NullPointerException()
        }
        val inputListener = Edge()
        val requestListener = Edge()
        val input = InputEdge(size, inputFormat, formats, noMetadata, inputListener, requestListener)
        fifth = input
        // A node can be wired only once. checkState fails if it already has an input edge or a
        // primary reader.
        val canCreate = node.inputEdge == null && node.primaryReader == null
        var secondaryCallback: CaptureCallback? = null
        Checks.checkState(canCreate, "CaptureNode does not support recreation yet.")
        node.inputEdge = input
        val nodeCallback = CaptureNodeCallback(node, 1)
        val dualOutput = formats.size > 1
        val secondaryReader: ImageReaderWrapper?
        val reader: ImageReaderProxy
        val cameraCallback: CaptureCallback
        val listener: InputListener
        // With metadata, each reader's capture callback is combined with the node callback. Two
        // formats create a 256 primary reader and a 32 secondary reader, each holding four images.
        // Without metadata, a plain reader is created and stored on the node, and the node
        // callback is used unchanged.
        if (!noMetadata) {
            if (dualOutput) {
                val primary = ImageReaderWrapper(size.width, size.height, 256, 4)
                cameraCallback = CallbackCombiner.combine(nodeCallback, primary.captureCallback)
                secondaryReader = ImageReaderWrapper(size.width, size.height, 32, 4)
                secondaryCallback = CallbackCombiner.combine(nodeCallback, secondaryReader.captureCallback)
                reader = primary
            } else {
                val primary = ImageReaderWrapper(size.width, size.height, inputFormat, 4)
                reader = primary
                cameraCallback = CallbackCombiner.combine(nodeCallback, primary.captureCallback)
                secondaryReader = null
            }
            listener = InputListener(node, 0)
        } else {
            val handle = ReaderFactory.create(size.width, size.height, inputFormat, 4)
            reader = AndroidReaderProxy(handle)
            node.noMetadataReader = reader
            listener = InputListener(node, 1)
            secondaryCallback = null
            secondaryReader = null
            cameraCallback = nodeCallback
        }
        input.cameraCallback = cameraCallback
        if (dualOutput && secondaryCallback != null) {
            input.secondaryCallback = secondaryCallback
        }
        // The primary reader's surface becomes the input edge's surface, and checkState refuses to
        // replace a surface that is already set. Images arriving on either reader are delivered to
        // the node on the main thread.
        val surface = reader.surface
        Objects.requireNonNull(surface)
        Checks.checkState(input.surface == null, "The surface is already set.")
        input.surface = ImmediateSurface(surface, size, inputFormat)
        node.primaryReader = SafeCloseReader(reader)
        reader.setOnImageAvailable(NodeCallback(node, 15), CameraExecutors.mainThread())
        if (dualOutput && secondaryReader != null) {
            val secondarySurface = secondaryReader.surface
            Checks.checkState(input.secondarySurface == null, "The secondary surface is already set.")
            input.secondarySurface = ImmediateSurface(secondarySurface, size, inputFormat)
            node.secondaryReader = SafeCloseReader(secondaryReader)
            secondaryReader.setOnImageAvailable(NodeCallback(node, 15), CameraExecutors.mainThread())
        }
        // The input edge's image listener uses variant 0 with metadata and variant 1 without,
        // while requests always go to variant 2.
        inputListener.listener = listener
        requestListener.listener = InputListener(node, 2)
        val imageEdge = Edge()
        val requestEdge = Edge()
        // The capture node's output edge is also the processing node's input edge. This links the
        // two stages, and the image and request edges are routed to the processing node's
        // listeners.
        val output = OutputEdge(imageEdge, requestEdge, inputFormat, formats)
        node.outputEdge = output
        processing.inputEdge = output
        imageEdge.listener = NodeListener(processing, 0)
        requestEdge.listener = NodeListener(processing, 1)
        processing.imageStage = ImageStage(27)
        val quirks = processing.quirks
        processing.bitmapStage = BitmapStage(quirks)
        processing.jpegStage = NoOpHandle()
        processing.rotateStage = RotateStage(14)
        processing.cropStage = CropStage()
        processing.encodeStage = EncodeStage(23)
        processing.bytesStage = BytesStage(21)
        // yuvStage is created only when the input format is 35 or the processing node reports its
        // quirk. Otherwise it keeps whatever the processing node already holds.
        if (inputFormat == 35 || processing.hasQuirk) {
            processing.yuvStage = YuvStage(23)
        }
    }

    fun currentRevealInfo(): RevealInfo? {
        // A copy is returned, so callers cannot change the stored info. Float.MAX_VALUE is the
        // stored marker for a fully open reveal; the copy replaces it with the radius
        // Geometry.maxRadius computes from the center and the view's current size.
        val info = fourth as RevealInfo? ?: return null
        val copy = RevealInfo(info)
        if (copy.radius == Float.MAX_VALUE) {
            val centerX = copy.centerX
            val centerY = copy.centerY
            val view: View = second as ViewGroup
            copy.radius = Geometry.maxRadius(centerX, centerY, view.width.toFloat(), view.height.toFloat())
        }
        return copy
    }

    fun isOpaque(): Boolean {
        // The holder is opaque only when the base widget reports opacity and no partial reveal is
        // active, meaning there is no info at all or the radius holds the full-open marker.
        if ((first as RevealWidget).baseIsOpaque()) {
            val info = fourth as RevealInfo?
            if (info == null || info.radius == Float.MAX_VALUE) {
                return true
            }
        }
        return false
    }

    @Synchronized
    @Throws(SourceException::class)
    fun contentLength(): Long {
        // Int.MIN_VALUE is the unknown-length marker set by the url constructor, so the first call
        // fetches the headers. If that fetch fails, the marker itself is returned and the next
        // call tries again. The method is synchronized, so concurrent first calls wait for one
        // another rather than overlapping.
        if ((third as SourceInfo).length == Int.MIN_VALUE.toLong()) {
            fetchContentInfo()
        }
        return (third as SourceInfo).length
    }

    @Throws(IOException::class)
    fun openStream(uri: Uri): InputStream? {
        val path = uri.path
        if (uri.scheme == "file" && path != null && path.startsWith("/android_asset/")) {
            return (second as AssetManager).open(path.removePrefix("/android_asset/"))
        }
        return (first as ContentResolver).openInputStream(uri)
    }

    @Throws(SourceException::class)
    fun open(offset: Long) {
        try {
            val connection: URLConnection = openConnection(-1, offset)
            fourth = connection
            val contentType = connection.contentType
            // read consumes from this buffered stream in fifth, which wraps the connection's input
            // with an 8192-byte buffer.
            fifth = BufferedInputStream((fourth as HttpURLConnection).inputStream, 8192)
            val http = fourth as HttpURLConnection
            val responseCode = http.responseCode
            val headerField = http.getHeaderField("Content-Length")
            // The length comes from Content-Length, or -1 when the header is absent. A 200
            // response keeps that value. A 206 response covers only the remaining bytes, so the
            // offset is added back: offset 1000 with a header of 4000 gives 5000. Any other code
            // keeps the previously stored length.
            var length: Long = if (headerField == null) -1L else headerField.toLong()
            if (responseCode != 200) {
                if (responseCode == 206) {
                    length += offset
                } else {
                    length = (third as SourceInfo).length
                }
            }
            val url = (third as SourceInfo).url
            // The refreshed info replaces third and is also stored under the url, so a later
            // instance for the same url starts from it.
            val info = SourceInfo(url, length, contentType, 1)
            third = info
            (first as SourceInfoStorage).put(url, info)
        } catch (e: IOException) {
            throw SourceException(
                "Error opening connection for " + (third as SourceInfo).url + " with offset " + offset, e
            )
        }
    }

    @Throws(IOException::class, SourceException::class)
    fun openConnection(timeout: Int, offset: Long): HttpURLConnection {
        var url: String? = (third as SourceInfo).url
        var redirects = 0
        var connection: HttpURLConnection
        var redirected: Boolean
        // Redirects 301, 302 and 303 are followed by disconnecting and reopening at the Location
        // header, with the custom headers and Range applied again on each hop. More than five
        // redirects throws. The connection returned is already connected, because its response
        // code has been read.
        do {
            url!!.startsWith("https")
            connection = URL(url).openConnection() as HttpURLConnection
            val headers: Map<*, *>? = (second as HeaderInjector).headers()
            if (headers != null) {
                val message = "****** injectCustomHeaders ****** :" + headers.size
                if (!TextUtils.isEmpty(message)) {
                    Log.e("HttpProxyCacheDebuger", message)
                }
                for (entry in headers.entries) {
                    connection.setRequestProperty(entry.key as String?, entry.value as String?)
                }
            }
            // Range asks for the bytes from offset to the end. Offsets above Int.MAX_VALUE go
            // through the long formatting path and smaller ones through the int path, while an
            // offset of zero or below sends no Range at all.
            if (offset > 0L) {
                if (offset > 2147483647L) {
                    val text = offset.toString()
                    connection.setRequestProperty(
                        "Range",
                        LongConcat.wrap(
                            if (text.contains(".")) text.substring(0, text.indexOf(".")).toLong() else offset,
                            "bytes=", "-"
                        )
                    )
                } else {
                    connection.setRequestProperty("Range", "bytes=" + offset.toInt() + "-")
                }
            }
            // A non-positive timeout leaves the connection's defaults in place. fetchContentInfo
            // passes 10000 ms and open passes -1.
            if (timeout > 0) {
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
            }
            val responseCode = connection.responseCode
            redirected = responseCode == 301 || responseCode == 302 || responseCode == 303
            if (redirected) {
                url = connection.getHeaderField("Location")
                redirects++
                connection.disconnect()
            }
            if (redirects > 5) {
                throw SourceException(TextConcat.withNumber(redirects, "Too many redirects: "))
            }
        } while (redirected)
        return connection
    }

    fun peekQueue(): String? {
        // Returns the head of the queue without removing it, or null when the queue is empty. It
        // holds the same deque lock as loading and removal.
        synchronized(fourth as ArrayDeque<*>) {
            return (fourth as ArrayDeque<*>).peek() as String?
        }
    }

    @Throws(SourceException::class)
    fun read(buffer: ByteArray): Int {
        // open must have stored the stream in fifth first. The result is the number of bytes read,
        // or -1 at end of stream as with InputStream.read. Interruptions are thrown as
        // InterruptedSourceException and other I/O failures as SourceException.
        val stream: InputStream? = fifth as BufferedInputStream?
        if (stream == null) {
            val builder = StringBuilder("Error reading data from ")
            val message = TextConcat.finish((third as SourceInfo).url, ": connection is absent!", builder)
            throw SourceException(message)
        }
        try {
            return stream.read(buffer, 0, buffer.size)
        } catch (e: InterruptedIOException) {
            val builder = StringBuilder("Reading source ")
            val message = TextConcat.finish((third as SourceInfo).url, " is interrupted", builder)
            throw InterruptedSourceException(message, e)
        } catch (e: IOException) {
            val message = "Error reading data from " + (third as SourceInfo).url
            throw SourceException(message, e)
        }
    }

    fun cachedEntry(uri: Uri): DecodedImage? {
        val image: DecodedImage?
        synchronized(third!!) {
            // Looks up the entry under the lock object in third, the same lock release holds while
            // it clears this map. The result is null for an unknown uri or for an entry with no
            // decoded value.
            val entry = (fourth as HashMap<*, *>)[uri] as CacheEntry?
            image = entry?.value
        }
        return image
    }

    fun onFailure(e: Throwable) {
        val buffer = fifth as BatchBuffer
        val channel = fourth as BatchChannel
        // The drain and flush happen only when close reports true. Any remaining queued items are
        // then moved into the buffer and passed to the callback in first as a new list copy, so
        // clearing the buffer afterwards does not empty the delivered list.
        if (channel.close(e, false)) {
            var result = channel.tryReceive()
            while (result !is FailedResult) {
                ResultChecks.check(result)
                buffer.addLast(result)
                result = channel.tryReceive()
            }
            if (!buffer.isEmpty()) {
                (first as (Any?) -> Any?).invoke(ArrayList(buffer))
                buffer.clear()
            }
        }
    }

    fun removeFromQueue(item: Any?): Boolean {
        synchronized(fourth as ArrayDeque<*>) {
            // Removal uses equals and drops only the first match. A QueueTask for this queue is
            // submitted to the executor only when something was actually removed.
            val removed = (fourth as ArrayDeque<*>).remove(item)
            if (removed) {
                (fifth as ScheduledThreadPoolExecutor).execute(QueueTask(this, 29))
            }
            return removed
        }
    }

    fun putValue(value: Any?, key: String) {
        (first as LinkedHashMap<String, Any?>)[key] = value
        val holder = (third as LinkedHashMap<*, *>)[key] as ValueHolder?
        holder?.update(value)
        val otherHolder = (fourth as LinkedHashMap<*, *>)[key] as ValueHolder?
        otherHolder?.update(value)
    }

    fun updateRevealDrawable(drawable: Drawable?) {
        // Only stores the drawable and invalidates the view; the drawable is painted centered on
        // the reveal point the next time draw runs.
        fifth = drawable
        (second as ViewGroup).invalidate()
    }

    /**
     * draw paints the scrim over the whole view only when this color's alpha is nonzero, so
     * passing 0 turns the scrim off.
     */
    fun updateScrimColor(color: Int) {
        (third as Paint).color = color
        (second as ViewGroup).invalidate()
    }

    fun updateRevealInfo(info: RevealInfo?) {
        val view: View = second as ViewGroup
        // Null clears the reveal. Otherwise the stored info is created on first use and updated
        // field by field afterwards, so the stored object is never the caller's.
        if (info == null) {
            fourth = null
        } else {
            val current = fourth as RevealInfo?
            if (current == null) {
                fourth = RevealInfo(info)
            } else {
                val centerX = info.centerX
                val centerY = info.centerY
                val radius = info.radius
                current.centerX = centerX
                current.centerY = centerY
                current.radius = radius
            }
            // A radius within 0.0001 of the largest radius for this center and size, or beyond it,
            // is replaced by Float.MAX_VALUE. Other methods read that marker as fully revealed,
            // and currentRevealInfo turns it back into a real radius.
            if (info.radius + 0.0001f >= Geometry.maxRadius(
                    info.centerX, info.centerY, view.width.toFloat(), view.height.toFloat()
                )
            ) {
                (fourth as RevealInfo).radius = Float.MAX_VALUE
            }
        }
        view.invalidate()
    }

    /** Rejects colors that are close to black or white, or that sit near the skin-tone hue band. */
    fun shouldIgnore(hsl: FloatArray): Boolean {
        val filters = fourth as Array<PaletteFilter>?
        if (filters != null && filters.size > 0) {
            for (filter in filters) {
                // Nothing is rejected when the filter array is null or empty. Otherwise the same
                // thresholds apply: lightness at or above 0.95 or at or below 0.05, or hue from 10
                // to 37 with saturation at most 0.82. Example: (20, 0.5, 0.5) is rejected, while
                // (20, 0.9, 0.5) is kept.
                val lightness = hsl[2]
                if (lightness >= 0.95f || lightness <= 0.05f) {
                    return true
                }
                val hue = hsl[0]
                if (hue >= 10.0f && hue <= 37.0f && hsl[1] <= 0.82f) {
                    return true
                }
            }
        }
        return false
    }

    fun offer(item: BatchItem): Boolean {
        // A non-suspending send: the result is false exactly when trySend returns a failed result,
        // and true otherwise.
        return (fourth as BatchChannel).trySend(item) !is FailedResult
    }

    override fun nextEventIndex(timeUs: Long): Int {
        // second holds the event times in ascending order, as built by the timed-text constructor.
        // An index equal to the array length means no matching event, which is reported as -1.
        val times = second as LongArray
        val index = SortedSearch.ceilIndex(times, timeUs, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    override fun cuesAt(timeUs: Long): List<Any?> {
        val root = first as TimedNode
        val regionMap = third as Map<*, *>
        val regions = fourth as HashMap<*, *>
        val images = fifth as HashMap<*, *>
        val imagePairs = ArrayList<Any?>()
        // Image references and text active at timeUs are gathered from the tree, then region
        // styles are applied to the text map before any cue is built.
        root.collectImages(timeUs, root.regionId, imagePairs)
        val textByRegion = TreeMap<Any?, Any?>()
        root.traverseText(timeUs, false, root.regionId, textByRegion)
        root.applyStyles(timeUs, regionMap, regions, root.regionId, textByRegion)
        val cues = ArrayList<Any?>()
        val count = imagePairs.size
        var index = 0
        while (index < count) {
            val item = imagePairs[index]
            index++
            val pair = item as Pair<*, *>
            // An image reference whose id has no entry in images is skipped. Otherwise the base64
            // text is decoded into a bitmap and positioned using its region.
            val encoded = images[pair.second] as String? ?: continue
            val bytes = Base64.decode(encoded, 0)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val region = regions[pair.first] as RegionInfo
            val position = region.position
            val line = region.line
            val lineAnchor = region.lineAnchor
            val width = region.width
            val height = region.height
            val verticalType = region.verticalType
            cues.add(
                SubtitleCue(
                    null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE, -3.4028235E38f,
                    width, height, false, -16777216, verticalType, 0.0f, 0
                )
            )
        }
        // Each region's text has deleted spans removed first. The whitespace is then normalized so
        // only single spaces remain, with no space at the start or end and none next to a newline.
        for (entry in textByRegion.entries) {
            val region = regions[entry.key] as RegionInfo
            val cue = entry.value as SubtitleCueBuilder
            val builder = cue.text as SpannableStringBuilder
            for (span in builder.getSpans(0, builder.length, DeletedTextSpan::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into one.
            var i = 0
            while (i < builder.length) {
                // After a space, every following space is deleted, so "a   b" becomes "a b". The
                // length is reread on every pass because the deletions shrink the builder.
                if (builder[i] == ' ') {
                    val start = i + 1
                    var end = start
                    while (end < builder.length && builder[end] == ' ') {
                        end++
                    }
                    val extra = end - start
                    if (extra > 0) {
                        builder.delete(i, extra + i)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            i = 0
            // Deletes a space that directly follows a newline, so "a\n b" becomes "a\nb".
            while (i < builder.length - 1) {
                if (builder[i] == '\n') {
                    val next = i + 1
                    if (builder[next] == ' ') {
                        builder.delete(next, i + 2)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            i = 0
            // Deletes a space that directly precedes a newline. After this, a trailing newline is
            // dropped too.
            while (i < builder.length - 1) {
                if (builder[i] == ' ') {
                    val next = i + 1
                    if (builder[next] == '\n') {
                        builder.delete(i, next)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Region layout and text size are copied onto the builder before it is built into a
            // cue.
            val line = region.line
            val lineType = region.lineType
            cue.line = line
            cue.lineType = lineType
            cue.lineAnchor = region.lineAnchor
            cue.position = region.position
            cue.size = region.width
            val textSize = region.textSize
            val textSizeType = region.textSizeType
            cue.textSize = textSize
            cue.textSizeType = textSizeType
            cue.verticalType = region.verticalType
            cues.add(cue.build())
        }
        return cues
    }

    fun register(listener: StateListener, onFirst: Producer?): Disposable {
        var isFirst = true
        // version receives the generation current at registration. RemoveAction gets it together
        // with the listener and this holder.
        val version = MutableIntBox(1)
        version.value = -1
        synchronized(first!!) {
            val error = second as Throwable?
            if (error != null) {
                listener.onError(error)
                return NoOpHandle.INSTANCE
            }
            val counter: AtomicInteger = third as VersionCounter
            var current: Int
            var next: Int
            // The counter packs a registration count in the low 27 bits and a generation in bits
            // 27–30. The increment raises the count, and isFirst stays true only when the count
            // becomes 1. Example: 0x08000000 (generation 1, count 0) becomes 0x08000001, so
            // isFirst holds and version is 1.
            do {
                current = counter.get()
                next = current + 1
            } while (!counter.compareAndSet(current, next))
            if ((0x7ffffff and next) != 1) {
                isFirst = false
            }
            version.value = (next ushr 27) and 0xf
            (fourth as ListenerList).add(listener)
        }
        // onFirst runs outside the lock. If it throws, the error goes to fail, which notifies
        // every registered listener, the new one included.
        if (isFirst && onFirst != null) {
            try {
                onFirst.invoke()
            } catch (e: Throwable) {
                fail(e)
            }
        }
        return DisposableWrapper(RemoveAction(listener, this, version, 7))
    }

    override fun get(): Any? {
        // Kind 9 resolves five providers into a scheduler. Any other kind takes the second branch,
        // which resolves its providers into GATT operations using the shared callback scheduler,
        // and that scheduler must be non-null.
        return when (kind) {
            9 -> {
                val executor = (first as ScopedProvider).get() as Executor
                val registry = (second as ScopedProvider).get() as BackendRegistry
                val store = (third as ProviderRef).get() as EventStore
                val scheduler = (fourth as ScopedProvider).get() as WorkScheduler
                val otherScheduler = (fifth as ScopedProvider).get() as WorkScheduler
                DefaultScheduler(executor, registry, store, scheduler, otherScheduler)
            }
            else -> {
                val state = (first as SingletonProvider).get() as DeviceState
                val gatt = (second as SingletonProvider).get() as BluetoothGatt
                val queue = (third as SingletonProvider).get() as ConnectionQueue
                val operations = (fourth as LazyProvider).get() as OperationsProvider
                val unusedScheduler = (fifth as SingletonProvider).get() as TaskScheduler
                val scheduler = SchedulerPool.callbackScheduler
                NullChecks.requireNonNull(scheduler)
                GattOperations(state, gatt, queue, operations, scheduler)
            }
        }
    }

    override fun getValue(): Any? {
        // The model is created lazily and cached in fifth, which is also what isInitialized
        // checks. On first access the three producers are invoked, and the model is fetched under
        // a key built from the fixed prefix plus the class's qualified name. Classes without a
        // qualified name are rejected.
        val cached = fifth as StoredModel?
        if (cached == null) {
            val store = (second as Producer).invoke() as ModelStore
            val factory = (third as Producer).invoke() as ModelFactory
            val extras = (fourth as Producer).invoke() as ModelExtras
            val provider = ModelProvider(store, factory, extras)
            val modelClass = first as ModelClass
            val name = modelClass.qualifiedName()
            if (name != null) {
                fifth = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
                return fifth
            }
            Throwers.illegalArgument("Local and anonymous classes can not be ViewModels")
            return null
        }
        return cached
    }

    override fun isInitialized(): Boolean {
        return fifth as StoredModel? != null
    }

    fun buildAudioSettings(): AudioSettings? {
        var missing = ""
        if ("".isEmpty()) {
            val audioSource = first as Int
            val captureSampleRate = second as Int
            val encodeSampleRate = third as Int
            val channelCount = fourth as Int
            val audioFormat = fifth as Int
            val settings = AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
            // Every invalid field is collected before failing: -1 for the audio source or format,
            // and non-positive rates or channel count. Example: bad rate and channel count give "
            // captureSampleRate channelCount". All five slots must hold Int values.
            if (audioSource == -1) {
                missing = " audioSource"
            }
            if (captureSampleRate <= 0) {
                missing = missing + " captureSampleRate"
            }
            if (encodeSampleRate <= 0) {
                missing = missing + " encodeSampleRate"
            }
            if (channelCount <= 0) {
                missing = missing + " channelCount"
            }
            if (audioFormat == -1) {
                missing = missing + " audioFormat"
            }
            if (missing.isEmpty()) {
                return settings
            }
            Throwers.illegalArgument("Required settings missing or non-positive:" + missing)
            return null
        }
        Errors.illegalState("Missing required properties:" + "")
        return null
    }

    fun buildOutputConfig(): OutputConfig? {
        // Every slot must be non-null, and the message lists each missing name in slot order.
        // Example: first and fourth null give " surface surfaceGroupId".
        var missing = if (first == null) " surface" else ""
        if (second == null) {
            missing = missing + " sharedSurfaces"
        }
        if (third == null) {
            missing = missing + " mirrorMode"
        }
        if (fourth == null) {
            missing = missing + " surfaceGroupId"
        }
        if (fifth == null) {
            missing = missing + " dynamicRange"
        }
        if (missing.isEmpty()) {
            return OutputConfig(
                first as DeferredSurface, second as List<*>, third as Int, fourth as Int, fifth as RangeProfile
            )
        }
        Errors.illegalState("Missing required properties:" + missing)
        return null
    }

    fun release() {
        when (kind) {
            2 -> {
                (fifth as ExecutorService).shutdownNow()
                val bitmaps = synchronized(third!!) {
                    val entries = (fourth as HashMap<*, *>).values
                    val list = ArrayList<Bitmap>()
                    for (item in entries) {
                        val image = (item as CacheEntry).value
                        val bitmap = if (image != null) image.bitmap as Bitmap? else null
                        if (bitmap != null) {
                            list.add(bitmap)
                        }
                    }
                    (fourth as HashMap<*, *>).clear()
                    list
                }
                val size = bitmaps.size
                var i = 0
                while (i < size) {
                    val bitmap = bitmaps[i]
                    i++
                    bitmap.recycle()
                }
            }
            13 -> {
                // The three exception types a disconnect can raise are logged and swallowed, so
                // releasing this source does not throw them.
                val connection = fourth as HttpURLConnection?
                if (connection != null) {
                    try {
                        connection.disconnect()
                    } catch (e: NullPointerException) {
                        Errors.warn(
                            "Wait... but why? WTF!? Really shouldn't happen any more after fixing https://repo.example/owner/AndroidVideoCache/issues/43. If you read it on your device log, please, notify me https://repo.example/owner or create issue here https://repo.example/owner/AndroidVideoCache/issues.",
                            e
                        )
                    } catch (e: IllegalArgumentException) {
                        Errors.warn(
                            "Wait... but why? WTF!? Really shouldn't happen any more after fixing https://repo.example/owner/AndroidVideoCache/issues/43. If you read it on your device log, please, notify me https://repo.example/owner or create issue here https://repo.example/owner/AndroidVideoCache/issues.",
                            e
                        )
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        CacheLog.error(
                            "Error closing connection correctly. Should happen only on Android L. If anybody know how to fix it, please visit https://repo.example/owner/AndroidVideoCache/issues/88. Until good solution is not know, just ignore this issue :(",
                            e
                        )
                    }
                }
            }
            else -> {
                // Any kind other than 2 or 13 is treated as the capture role and needs the node in
                // third, on the main thread. Each reader is closed only after its surface's
                // termination future completes, so a reader stays open while its surface is still
                // terminating.
                ThreadChecks.checkMainThread()
                val node = third as CaptureNode
                ThreadChecks.checkMainThread()
                val input = (node.inputEdge as InputEdge?)!!
                val primaryReader = (node.primaryReader as SafeCloseReader?)!!
                val secondaryReader = node.secondaryReader as SafeCloseReader?
                val surface = input.surface!!
                surface.close()
                val closedSurface = input.surface!!
                FutureUtils.wrap(closedSurface.terminationFuture)
                    .addListener(CloseAction(primaryReader, 0), CameraExecutors.mainThread())
                val postviewSurface = input.postviewSurface
                if (postviewSurface != null) {
                    postviewSurface.close()
                    FutureUtils.wrap(input.postviewSurface!!.terminationFuture)
                        .addListener(CloseAction(null, 1), CameraExecutors.mainThread())
                }
                // The secondary surface exists only in dual-format mode, and it is closed in the
                // same order: surface first, reader after termination.
                if (input.outputFormats.size > 1) {
                    val secondarySurface = input.secondarySurface
                    if (secondarySurface != null) {
                        secondarySurface.close()
                        FutureUtils.wrap(input.secondarySurface!!.terminationFuture)
                            .addListener(CloseAction(secondaryReader, 2), CameraExecutors.mainThread())
                    }
                }
            }
        }
    }

    fun createRequest(info: CaptureInfo, streams: Map<*, *>, extras: Map<*, *>): RequestProcessor {
        val template = first as RequestTemplate
        val config = second as CameraGraphConfig
        // The template, config, stream map and router stored here are combined with the call's
        // arguments. The quirk check for the configured camera id decides the supported flag.
        val sessionMode = config.sessionMode
        val streamMap = third as StreamMap?
        val router = fifth as FrameRouter
        val metadata = fourth as CameraMetadata
        val quirks = metadata.quirkSource.quirksFor(config.cameraId)
        val supported = CameraQuirks.supports(quirks)
        return RequestProcessor(info, template, sessionMode, streams, extras, streamMap, router, supported)
    }

    fun linkOutput(
        primaryCamera: CameraHandle?,
        secondaryCamera: CameraHandle?,
        primaryEdge: SurfaceEdge,
        secondaryEdge: SurfaceEdge,
        entry: Map.Entry<*, *>
    ) {
        val output = entry.value as SurfaceEdge
        CameraLog.debug("DualSurfaceProcessorNode", "     -> outputEdge = " + output)
        val resolution = primaryEdge.streamSpec.resolution
        val cropRect = (entry.key as OutputPair).primary.cropRect
        // A camera handle is passed only when that edge carries a camera transform; otherwise the
        // config gets null for it.
        val primaryHandle = if (primaryEdge.hasCameraTransform) primaryCamera else null
        val rotation = (entry.key as OutputPair).primary.rotationDegrees
        val mirroring = (entry.key as OutputPair).primary.mirroring
        val primaryConfig = OutConfig(resolution, cropRect, primaryHandle, rotation, mirroring)
        val secondaryResolution = secondaryEdge.streamSpec.resolution
        val secondaryCrop = (entry.key as OutputPair).secondary.cropRect
        val secondaryHandle = if (secondaryEdge.hasCameraTransform) secondaryCamera else null
        val secondaryRotation = (entry.key as OutputPair).secondary.rotationDegrees
        val secondaryMirroring = (entry.key as OutputPair).secondary.mirroring
        val secondaryConfig = OutConfig(
            secondaryResolution, secondaryCrop, secondaryHandle, secondaryRotation, secondaryMirroring
        )
        val format = (entry.key as OutputPair).primary.format
        ThreadChecks.checkMainThread()
        output.checkNotClosed()
        // Linking is one-shot per output edge. The flag is set before the async chain starts, so a
        // second call fails this check even while the first is still pending.
        Checks.checkState(!output.consumerLinked, "Consumer can only be linked once.")
        output.consumerLinked = true
        val settable = output.settableSurface
        // When the output's surface future completes, SurfaceCreator builds the surface from both
        // configs on the main thread, and LinkCallback receives the outcome.
        FutureUtils.addCallback(
            FutureUtils.transformAsync(
                settable.surfaceFuture(),
                SurfaceCreator(output, settable, format, primaryConfig, secondaryConfig),
                CameraExecutors.mainThread()
            ),
            LinkCallback(13, this, output),
            CameraExecutors.mainThread()
        )
    }

    override fun eventTimeAt(index: Int): Long {
        // index must be within 0 until eventCount().
        return (second as LongArray)[index]
    }

    @Throws(IOException::class)
    fun loadScaledBitmap(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options()
        // The first decode reads only the image's dimensions. The stream is opened a second time
        // for the real decode, because reading the bounds has already consumed the first one.
        bounds.inJustDecodeBounds = true
        val stream = openStream(uri)
        stream?.use {
            BitmapFactory.decodeStream(it, null, bounds)
        }
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            // sampleSize keeps doubling while the larger side divided by the next size stays at or
            // above 768. Example: 4000 px gives 2000 at 2 and 1000 at 4, but 500 at 8, so the
            // sample size is 4 and the decode is about 1000 px.
            var sampleSize = 1
            while (true) {
                val max = Math.max(bounds.outWidth, bounds.outHeight)
                val next = sampleSize * 2
                if (max / next < 768) {
                    break
                }
                sampleSize = next
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val decodeStream = openStream(uri)
            if (decodeStream != null) {
                val bitmap = decodeStream.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                if (bitmap != null) {
                    // The sampled image can still exceed 768 px, so it is scaled until its larger
                    // side is 768, each side at least 1 px. Example: 1000x750 uses scale 0.768 and
                    // gives 768x576. The intermediate bitmap is recycled even if scaling throws.
                    val max = Math.max(bitmap.width, bitmap.height)
                    if (max <= 768) {
                        return bitmap
                    }
                    val scale = 768.0f / max
                    val scaled: Bitmap
                    try {
                        scaled = Bitmap.createScaledBitmap(
                            bitmap,
                            Math.max(1, (bitmap.width * scale).roundToInt()),
                            Math.max(1, (bitmap.height * scale).roundToInt()),
                            true
                        )
                    } finally {
                        bitmap.recycle()
                    }
                    return scaled
                }
            }
            // Reached when the second open returns null or the full decode returns null.
            Throwers.illegalArgument(TextJoin.withPrefix(uri, "Could not decode image from URI: "))
            return null
        }
        // Reached when the bounds are not positive, which happens when the first open returned
        // null or the header could not be decoded.
        ArgumentErrors.throwIllegal(TextJoin.withPrefix(uri, "Invalid image dimensions from URI: "))
        return null
    }

    fun observeUpdates(): EventStream {
        // The source is subscribed on the I/O scheduler and passed through the identity mapping.
        // Each item is then flattened through UpdateMapper variants 0 and 1, both bound to this
        // instance and using the default buffer size.
        val subscribed = EventStream.from(second as UpdateSource).subscribeOn(SchedulerPool.ioScheduler)
        val identity = StreamFunctions.IDENTITY
        val stream: EventStream = MappedStream(subscribed, identity, 1)
        val mapper = UpdateMapper(this, 0)
        val bufferSize = EventStream.BUFFER_SIZE
        return stream.flatMap(mapper, false, bufferSize, bufferSize)
            .flatMap(UpdateMapper(this, 1), false, bufferSize, bufferSize)
    }

    override fun eventCount(): Int {
        return (second as LongArray).size
    }

    fun draw(canvas: Canvas) {
        val paint = third as Paint
        val view: View = second as ViewGroup
        val info = fourth as RevealInfo?
        val noReveal = info == null || info.radius == Float.MAX_VALUE
        val widget = first as RevealWidget
        // The base widget is drawn first, then the scrim across the full view bounds, but only
        // when the scrim color is not fully transparent.
        if (!noReveal) {
            widget.drawBase(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        } else {
            widget.drawBase(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        }
        val drawable = fifth as Drawable?
        if (drawable != null && fourth as RevealInfo? != null) {
            // The canvas is translated so the drawable's bounds are centered on the reveal point,
            // then translated back. Example: bounds 40x40 and center (100, 60) place the drawable
            // at (80, 40).
            val bounds = drawable.bounds
            val dx = (fourth as RevealInfo).centerX - bounds.width() / 2.0f
            val dy = (fourth as RevealInfo).centerY - bounds.height() / 2.0f
            canvas.translate(dx, dy)
            (fifth as Drawable).draw(canvas)
            canvas.translate(-dx, -dy)
        }
    }

    override fun toString(): String {
        return when (kind) {
            13 -> "HttpUrlSource{sourceInfo='" + (third as SourceInfo?) + "}"
            else -> super.toString()
        }
    }

    fun fail(error: Throwable) {
        synchronized(first!!) {
            // Only the first error is kept, and later calls do nothing. Listeners are notified
            // under the lock and the list is cleared, so register sees the stored error and
            // answers new listeners directly.
            if (second as Throwable? == null) {
                second = error
                val listeners = fourth as ListenerList
                val items = listeners.items
                val count = listeners.size
                for (i in 0 until count) {
                    (items[i] as StateListener).onError(error)
                }
                (fourth as ListenerList).clear()
                val counter: AtomicInteger = third as VersionCounter
                var current: Int
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
                return
            }
        }
    }

    @Throws(SourceException::class)
    fun fetchContentInfo() {
        var stream: Closeable? = null
        var connection: HttpURLConnection? = null
        try {
            // Opens with a 10-second timeout and no Range, records the length (-1 when absent) and
            // the content type, and stores the info. I/O errors are logged and leave the old info
            // in place, while a SourceException for too many redirects propagates. The stream and
            // the connection are always closed.
            connection = openConnection(10000, 0L)
            val headerField = connection.getHeaderField("Content-Length")
            val length = if (headerField == null) -1L else headerField.toLong()
            val contentType = connection.contentType
            stream = connection.inputStream
            val url = (third as SourceInfo).url
            val info = SourceInfo(url, length, contentType, 1)
            third = info
            (first as SourceInfoStorage).put(url, info)
        } catch (e: IOException) {
            CacheLog.error("Error fetching info from " + (third as SourceInfo).url, e)
        } finally {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    CacheLog.error("Error closing resource", e)
                }
            }
            if (connection != null) {
                connection.disconnect()
            }
        }
    }

    fun drainListeners(action: (Any?) -> Any?) {
        synchronized(first!!) {
            val current = fourth as ListenerList
            // Swaps the active and spare lists, so the list the action iterates is no longer the
            // one register adds to. The generation is bumped and the count zeroed, and the old
            // list is cleared for reuse as the spare.
            fourth = fifth as ListenerList
            fifth = current
            val counter: AtomicInteger = third as VersionCounter
            var value: Int
            do {
                value = counter.get()
            } while (!counter.compareAndSet(value, ((((value ushr 27) and 0xf) + 1) and 0xf) shl 27))
            val count = current.size
            for (i in 0 until count) {
                action(current.itemAt(i))
            }
            current.clear()
        }
    }

    fun currentOutputDevice(): AudioOutputDevice? {
        // The chosen device is converted on each call; when none is chosen, the default device
        // from fourth is returned.
        val device = fifth as AudioDeviceInfo?
        if (device != null) {
            return AudioDevices.toOutputDevice(device)
        }
        return fourth as AudioOutputDevice?
    }

    fun findPreferredDevice(): AudioDeviceInfo? {
        val manager = first as AudioManager?
        if (manager != null) {
            // Three passes in priority order: the first device the primary check accepts, then the
            // first the secondary check accepts, then the first whose converted type is 2. The
            // result is null when there is no manager, no device list or no match.
            val devices = manager.getDevices(2)
            if (devices != null) {
                var found: AudioDeviceInfo? = null
                for (device in devices) {
                    if (AudioDevices.isPrimaryChoice(AudioDevices.toOutputDevice(device))) {
                        found = device
                        break
                    }
                }
                if (found == null) {
                    for (device in devices) {
                        if (AudioDevices.isSecondaryChoice(AudioDevices.toOutputDevice(device))) {
                            found = device
                            break
                        }
                    }
                    if (found == null) {
                        for (device in devices) {
                            if (AudioDevices.toOutputDevice(device).type == 2) {
                                return device
                            }
                        }
                        return null
                    }
                    return found
                }
                return found
            }
        }
        return null
    }

    fun networkTypeName(): String {
        try {
            // Returns NONE when no active network is connected. It returns UNKNOWN for an invalid
            // type or when the lookup throws SecurityException, and otherwise the type name
            // uppercased in the default locale.
            val activeNetworkInfo = (first as ConnectivityManager).activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                if (ConnectivityManager.isNetworkTypeValid(activeNetworkInfo.type)) {
                    return activeNetworkInfo.typeName.uppercase(Locale.getDefault())
                }
                return "UNKNOWN"
            }
            return "NONE"
        } catch (e: SecurityException) {
            return "UNKNOWN"
        }
    }

    /**
     * Fills the slots positionally with no validation. The bind helpers use it, and the caller's
     * kind decides how the slots will be read.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(application: Application) {
        // Second is left null. The API client in third is created right away, while the setup and
        // client tasks are wrapped in LazyHolder instances that capture this holder.
        kind = 28
        first = application
        ClientVersions.VERSION
        third = ApiClient(application, ApiClient.API, NoOptions.INSTANCE, ApiSettings.DEFAULT)
        val setupTask = SetupTask(this, 14)
        fourth = LazyHolder(setupTask)
        val clientTask = ClientTask(this, 23)
        fifth = LazyHolder(clientTask)
    }

    constructor(context: Context) {
        // Holds the application context's resolver and assets for openStream, and a plain object
        // in third used as the cache lock. The uri map in fourth holds cached entries, and the
        // single-thread executor in fifth is shut down by release.
        kind = 2
        first = context.applicationContext.contentResolver
        second = context.applicationContext.assets
        third = Any()
        fourth = HashMap<Any?, Any?>()
        val service = Executors.newSingleThreadExecutor()
        fifth = service
    }

    constructor(map: Map<*, *>) {
        kind = 23
        // The initial map is copied, so putValue never changes the caller's map. The two holder
        // maps that putValue consults start out empty.
        first = LinkedHashMap(map)
        second = LinkedHashMap<Any?, Any?>()
        third = LinkedHashMap<Any?, Any?>()
        fourth = LinkedHashMap<Any?, Any?>()
        fifth = StateProvider(this, 5)
    }

    constructor(callback: Drawable.Callback?) {
        kind = 12
        first = LookupKey(2)
        second = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
        fifth = ".ttf"
        // Asset lookups need the callback to be a View. Otherwise fourth stays null and only a
        // warning is logged.
        if (callback !is View) {
            AnimLog.warn("LottieDrawable must be inside of a view for images to work.")
            fourth = null
        } else {
            fourth = callback.context.assets
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 16 prepares the audio listener list and a default output device labeled App,
            // which currentOutputDevice returns while no device is chosen. Any other kind builds
            // the listener registry: a lock object, a counter at 0 (generation 0, count 0) and two
            // lists that drainListeners swaps.
            16 -> {
                third = ArrayList<Any?>()
                fourth = AudioOutputDevice(2, "App")
            }
            else -> {
                first = Any()
                third = VersionCounter(0)
                fourth = ListenerList()
                fifth = ListenerList()
            }
        }
    }

    constructor(context: Context, provider: ModelProvider) {
        kind = 26
        val batteryTracker = TrackerSource(Objects.requireNonNull(context.applicationContext), provider, 0)
        val chargingTracker = TrackerSource(Objects.requireNonNull(context.applicationContext), provider, 1)
        val sdk = Build.VERSION.SDK_INT
        val networkTracker: NetworkTracker?
        if (sdk < 28) {
            val applicationContext = context.applicationContext
            NetworkTrackers.TAG
            networkTracker = if (sdk >= 24) CallbackNetworkTracker(applicationContext, provider)
            else BroadcastNetworkTracker(applicationContext, provider)
        } else {
            networkTracker = null
        }
        val storageTracker = TrackerSource(Objects.requireNonNull(context.applicationContext), provider, 2)
        first = context
        second = batteryTracker
        third = chargingTracker
        fourth = networkTracker
        fifth = storageTracker
    }

    constructor(modelClass: ModelClass, storeProducer: Producer, factoryProducer: Producer, extrasProducer: Producer) {
        // fifth starts null, which is what getValue and isInitialized read as "not created yet".
        kind = 29
        first = modelClass
        second = storeProducer
        third = factoryProducer
        fourth = extrasProducer
    }

    constructor(root: TimedNode, regionMap: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        kind = 27
        first = root
        fourth = regions
        fifth = images
        // The region map is wrapped read-only. Event times from the tree go into a TreeSet, which
        // removes duplicates and sorts them, then become the ascending array that nextEventIndex
        // searches. Example: times 5, 1, 5, 3 give [1, 3, 5].
        third = Collections.unmodifiableMap(regionMap)
        val times = TreeSet<Long>()
        var i = 0
        root.collectEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            eventTimes[i] = iterator.next()
            i++
        }
        second = eventTimes
    }

    constructor(context: Context, listener: NetworkListener?) {
        kind = 18
        fourth = ""
        fifth = context
        // first may be null when the connectivity service is unavailable. The callback in second
        // is bound to this holder.
        first = context.getSystemService("connectivity") as ConnectivityManager?
        second = NetworkCallbackImpl(this)
        third = listener
    }

    constructor(
        stateProvider: SingletonProvider,
        gattProvider: GattProvider,
        queueProvider: QueueProvider,
        operationsProvider: LazyProvider,
        schedulerProvider: SingletonProvider,
        unusedProvider: ProviderRef?
    ) {
        kind = 19
        first = stateProvider
        second = gattProvider
        third = queueProvider
        fourth = operationsProvider
        fifth = schedulerProvider
    }

    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 24
        // The key and separator are fixed here, and loadQueue fills the deque from the stored
        // string.
        fourth = ArrayDeque<Any?>()
        first = preferences
        second = "topic_operation_queue"
        third = ","
        fifth = executor
    }

    constructor(template: RequestTemplate, config: CameraGraphConfig, streamMap: StreamMap?, metadata: CameraMetadata, router: FrameRouter) {
        kind = 25
        first = template
        second = config
        third = streamMap
        fourth = metadata
        fifth = router
    }

    constructor(url: String, storage: SourceInfoStorage, headerInjector: HeaderInjector) {
        kind = 13
        first = storage
        second = headerInjector
        var info = storage.get(url)
        // When the storage has no info for the url, a new one uses the unknown-length marker
        // Int.MIN_VALUE. Its MIME type is guessed from the url's extension, or null when there is
        // no extension. contentLength later replaces the marker.
        if (info == null) {
            val singleton = MimeTypeMap.getSingleton()
            val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url)
            val mimeType = if (TextUtils.isEmpty(fileExtensionFromUrl)) null
            else singleton.getMimeTypeFromExtension(fileExtensionFromUrl)
            info = SourceInfo(url, -2147483648L, mimeType, 1)
        }
        third = info
    }

    constructor(callback: BatchCallback, handler: BatchHandler) {
        kind = 20
        first = callback
        second = handler
        third = AtomicFlags.create(false)
        // The channel's capacity is Int.MAX_VALUE, and items it cannot deliver go to the handler
        // bound to this holder. The buffer in fifth collects the batches for pumpChannel and
        // onFailure.
        fourth = ChannelFactory.create(Int.MAX_VALUE, null, UndeliveredHandler(this, 25), 2)
        fifth = BatchBuffer()
    }

    constructor(other: SlotHolder) {
        kind = 13
        // The copy shares the same info object, storage and header injector. Its connection and
        // stream slots start null, so open must be called before read.
        third = other.third as SourceInfo?
        first = other.first as SourceInfoStorage?
        second = other.second as HeaderInjector?
    }

    constructor(colors: IntArray, maxColors: Int, filters: Array<PaletteFilter>?) {
        kind = 0
        var index = 0
        fifth = FloatArray(3)
        fourth = filters
        // One counter for each of the 32768 possible 15-bit colors.
        val histogram = IntArray(32768)
        second = histogram
        for (i in colors.indices) {
            val color = colors[i]
            // Each color is reduced to 5 bits per channel and packed as red shl 10, green shl 5
            // and blue, overwriting the input array. Example: rgb(200, 100, 50) becomes 25, 12 and
            // 6, which packs to 25600 + 384 + 6 = 25990.
            val red = rescaleBits(Color.red(color), 8, 5)
            val green = rescaleBits(Color.green(color), 8, 5)
            val quantized = rescaleBits(Color.blue(color), 8, 5) or ((red shl 10) or (green shl 5))
            colors[i] = quantized
            histogram[quantized]++
        }
        var distinctColors = 0
        for (color in 0 until 32768) {
            // Each color that appears is expanded back to 8 bits and converted to HSL. A color
            // that shouldIgnore rejects has its count zeroed, so it is not counted as distinct and
            // adds to no box's population.
            if (histogram[color] > 0) {
                val rgb = Color.rgb(
                    rescaleBits((color shr 10) and 0x1f, 5, 8),
                    rescaleBits((color shr 5) and 0x1f, 5, 8),
                    rescaleBits(color and 0x1f, 5, 8)
                )
                val hsl = fifth as FloatArray
                ColorMath.TEMP_ARRAY
                ColorMath.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl)
                if (shouldIgnore(hsl)) {
                    histogram[color] = 0
                }
            }
            if (histogram[color] > 0) {
                distinctColors++
            }
        }
        // distinct lists the surviving colors in ascending packed order, and it is the array that
        // boxes index into.
        val distinct = IntArray(distinctColors)
        first = distinct
        var position = 0
        for (color in 0 until 32768) {
            if (histogram[color] > 0) {
                distinct[position] = color
                position++
            }
        }
        if (distinctColors > maxColors) {
            // Split the box with the most colors until there are enough boxes.
            val queue = PriorityQueue<ColorBox>(maxColors, BOX_COMPARATOR as Comparator<ColorBox>)
            // The queue starts with one box covering every distinct color. Splitting stops at
            // maxColors boxes, when the queue is empty, or when the polled box holds a single
            // color.
            queue.offer(ColorBox(this, 0, (first as IntArray).size - 1))
            while (queue.size < maxColors) {
                val box = queue.poll() ?: break
                val upper = box.upper
                var lower = box.lower
                if (upper + 1 - lower <= 1) {
                    break
                }
                val quantizer = box.owner
                if (upper + 1 - lower <= 1) {
                    Errors.illegalState("Can not split a box with only 1 color")
                    throw NullPointerException()
                }
                val redRange = box.maxRed - box.minRed
                val greenRange = box.maxGreen - box.minGreen
                val blueRange = box.maxBlue - box.minBlue
                // The box is split along the channel with the widest range, with ties going to red
                // and then green. -3, -2 and -1 select red, green and blue for reorderComponents.
                val dimension = if (redRange >= greenRange && redRange >= blueRange) {
                    -3
                } else if (greenRange >= redRange && greenRange >= blueRange) {
                    -2
                } else {
                    -1
                }
                val boxColors = quantizer.first as IntArray
                val boxHistogram = quantizer.second as IntArray
                // Moving the chosen channel to the top bits and sorting orders the box's slice by
                // that channel. The second reorder then restores normal red-green-blue packing.
                reorderComponents(boxColors, dimension, lower, upper)
                Arrays.sort(boxColors, lower, box.upper + 1)
                reorderComponents(boxColors, dimension, lower, box.upper)
                // Pixel counts are summed along the sorted slice until half the population is
                // reached, and the box splits after that color. The split is clamped so the upper
                // part keeps at least one color. Example: counts 5, 1, 1, 3 stop at the first
                // color.
                val midpoint = box.population / 2
                var count = 0
                var i = lower
                while (true) {
                    var boxUpper = box.upper
                    if (i > boxUpper) {
                        break
                    }
                    count += boxHistogram[boxColors[i]]
                    if (count >= midpoint) {
                        boxUpper--
                        lower = Math.min(boxUpper, i)
                        break
                    }
                    i++
                }
                val newBox = ColorBox(quantizer, lower + 1, box.upper)
                box.upper = lower
                // The shrunk box is fitted again before it is queued, and both halves go back into
                // the priority queue.
                box.fitBox()
                queue.offer(newBox)
                queue.offer(box)
            }
            val swatches = ArrayList<Any?>(queue.size)
            // Each box becomes one swatch of its population-weighted average channels, expanded to
            // 8 bits. Averages that shouldIgnore rejects are dropped, so there can be fewer than
            // maxColors swatches. Example: red 10 three times and 20 once gives round(50/4) = 13.
            for (box in queue) {
                val quantizer = box.owner
                val boxColors = quantizer.first as IntArray
                val boxHistogram = quantizer.second as IntArray
                var i = box.lower
                var redSum = 0
                var population = 0
                var greenSum = 0
                var blueSum = 0
                while (i <= box.upper) {
                    val color = boxColors[i]
                    val colorCount = boxHistogram[color]
                    population += colorCount
                    redSum = ((color shr 10) and 0x1f) * colorCount + redSum
                    greenSum = ((color shr 5) and 0x1f) * colorCount + greenSum
                    blueSum += colorCount * (color and 0x1f)
                    i++
                }
                val total = population.toFloat()
                val red = Math.round(redSum / total)
                val green = Math.round(greenSum / total)
                val blue = Math.round(blueSum / total)
                val swatch = ColorSwatch(
                    Color.rgb(rescaleBits(red, 5, 8), rescaleBits(green, 5, 8), rescaleBits(blue, 5, 8)),
                    population
                )
                if (!shouldIgnore(swatch.hsl())) {
                    swatches.add(swatch)
                }
            }
            third = swatches
        } else {
            // With no more distinct colors than maxColors, nothing is merged: each color becomes
            // its own swatch, carrying its pixel count from the histogram.
            third = ArrayList<Any?>()
            while (index < distinctColors) {
                val color = distinct[index]
                (third as ArrayList<Any?>).add(
                    ColorSwatch(
                        Color.rgb(
                            rescaleBits((color shr 10) and 0x1f, 5, 8),
                            rescaleBits((color shr 5) and 0x1f, 5, 8),
                            rescaleBits(color and 0x1f, 5, 8)
                        ),
                        histogram[color]
                    )
                )
                index++
            }
        }
    }

    constructor(primaryCamera: CameraHandle?, secondaryCamera: CameraHandle?, processor: ProcessorHandle?) {
        kind = 10
        second = primaryCamera
        third = secondaryCamera
        first = processor
    }

    constructor(kind: Int, flag: Boolean) {
        // Only kind is set; every slot stays null and the flag is not used.
        this.kind = kind
    }

    constructor(widget: RevealWidget) {
        kind = 6
        first = widget
        // The widget must be a ViewGroup, and drawing is enabled on it. The scrim paint starts
        // fully transparent, so draw adds no scrim until updateScrimColor is called.
        val view = widget as View
        second = view as ViewGroup
        view.setWillNotDraw(false)
        Path()
        Paint(7)
        val paint = Paint(1)
        third = paint
        paint.color = 0
    }

    constructor(name: String?, source: UpdateSource, directory: File, file: File, listener: FileListener) {
        kind = 21
        first = name
        second = source
        third = directory
        fourth = file
        fifth = listener
    }

    constructor(targets: ArrayList<*>, swatches: List<*>) {
        kind = 1
        first = swatches
        second = targets
        fourth = SparseBooleanArray()
        var i = 0
        third = SelectionMap(0)
        val size = swatches.size
        var maxPopulation = Int.MIN_VALUE
        var dominant: ColorSwatch? = null
        while (i < size) {
            val swatch = swatches[i] as ColorSwatch
            val population = swatch.population
            // The comparison is strict, so among equal populations the first swatch wins. An empty
            // list leaves the dominant swatch null.
            if (population > maxPopulation) {
                dominant = swatch
                maxPopulation = population
            }
            i++
        }
        fifth = dominant
    }

    constructor(store: StateStore?, observer: StateObserver?) {
        kind = 8
        first = store
        second = observer
    }
}
