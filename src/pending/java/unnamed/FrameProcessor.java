/*
 * Copies camera RGBA frames out of the camera buffer, crops them, runs them through a processing
 * chain and publishes either the restored processed frame or the original through the host's
 * onFrameConverted callback. install hands the controller a bridge whose frame lambda calls
 * submitFrame. submitFrame stamps each frame with a FrameToken carrying the current installation
 * generation and stream count. packFrame then copies and crops the pixels, and the chain receives
 * a FrameRestoreTask as its callback. restoreFrame writes processed pixels back over a copy of the
 * full frame, and deliverFallback or publishPrepared publish under publishLock after checkTicket
 * and sequence ordering reject stale or late frames. Locks are always taken in the order
 * installLock, publishLock, stateLock, and close detaches the controller, advances the counters
 * and closes the processor and every buffer pool.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Кадры камеры копируются, передаются в цепочку обработки и публикуются хосту сразу после обработки.
 * Callback может получить переиспользуемый pooled direct-buffer и не должен сохранять ByteBuffer.
 */
public final class FrameProcessor implements AutoCloseable {
	/** Байт на пиксель RGBA8888. */
	private static final int PIXEL_STRIDE = 4;

	public final AnalysisHost host;
	public final CompositeChain processor;
	public final boolean perfEnabled;
	public CameraController controller;
	/**
	 * Stream generation, bumped by advanceGeneration on install, close and every frame-spec
	 * change; tokens carry it as streamGeneration, and checkTicket reports GENERATION_STALE once
	 * it has moved.
	 */
	public long installCount;
	/**
	 * Installation generation, bumped only by install and by close when a controller is attached;
	 * it stays 0 until the first install, which isActive treats as usable without a controller.
	 */
	public long generation;
	/**
	 * Rotation triple of the last accepted frame; a different triple starts a new stream
	 * generation, and null forces that on the next frame.
	 */
	public FrameSpec lastFrameSpec;
	/**
	 * Highest token sequence already handed to the host in the current stream; an equal or smaller
	 * sequence is dropped as OUT_OF_ORDER.
	 */
	public long lastPublishedSeq = Long.MIN_VALUE;
	public final AtomicBoolean closed = new AtomicBoolean(false);
	/**
	 * Lock order is installLock, then publishLock, then stateLock; stateLock guards controller,
	 * the counters and lastPublishedSeq, and publishLock serializes host callbacks against close
	 * and bridge actions.
	 */
	public final Object installLock = new Object();
	public final Object publishLock = new Object();
	public final Object stateLock = new Object();
	/**
	 * Never reset, so ticket numbers keep growing across installs and streams.
	 */
	public final AtomicLong ticketCounter = new AtomicLong();
	public final PerfTracer perfTracer;
	/**
	 * Taken per frame when the chain reports allDone() false, so at most one such frame is in
	 * flight; the others are dropped as EXCLUSIVE_BUSY.
	 */
	public final AtomicBoolean exclusiveBusy = new AtomicBoolean(false);

	/**
	 * Given to the controller by install; its callbacks route actions through
	 * withActiveInstallation and frames into submitFrame.
	 */
	public final MultiTypeHolder installationBridge;

	/**
	 * Scaling offset tables last built by rotateCopy, rebuilt whenever any of their four sizes
	 * differs.
	 */
	public volatile RotationTable rotationTable;

	/**
	 * inputBufferPool holds cropped frames, restoredBufferPool full-frame copies from packFrame
	 * and restoreFrame, and scratchBufferPool the restore source copies; the direct pools back the
	 * plane buffer and host copies.
	 */
	public final BufferPool inputBufferPool = new BufferPool();
	public final BufferPool restoredBufferPool = new BufferPool();
	public final BufferPool scratchBufferPool = new BufferPool();
	public final DirectBufferPool directBufferPool = new DirectBufferPool(2);
	public final DirectBufferPool hostBufferPool = new DirectBufferPool(4);

	public FrameProcessor(CameraManager2 host, CompositeChain processor) {
		super();
		this.host = host;
		this.processor = processor;
		boolean perfEnabled;
		try {
			// Any RuntimeException from the log-level check turns perf tracing off instead of
			// failing construction.
			perfEnabled = Log.isLoggable("FrameAdapterPerf", Log.INFO);
		} catch (RuntimeException ignored) {
			perfEnabled = false;
		}
		this.perfEnabled = perfEnabled;
		this.perfTracer = new PerfTracer(perfEnabled, TimeSource.INSTANCE);
		this.installationBridge = new MultiTypeHolder
				(
				this.host,
				action -> {
					// Bridge actions run only while this adapter is active, under publishLock.
					withActiveInstallation(action);
					return Unit.INSTANCE;
				},
				(cameraId,
						buffer,
						imgFormat,
						imgWidth,
						imgHeight,
						dx, dy,
						dstSize,
						planeBuffer,
						rotation,
						imageRotation,
						metadataRotation) -> {
					// Время получения кадра служит и меткой кадра, и началом конвейера
					long receivedNanos = System.nanoTime();
					// Passes 0 as the lock-wait time, so PUBLICATION_LOCK_WAIT records zero for
					// frames from the bridge.
					this.submitFrame(cameraId, buffer, imgFormat, imgWidth, imgHeight, dx, dy, dstSize, planeBuffer,
							rotation, imageRotation, metadataRotation, receivedNanos, receivedNanos, 0L);
					return Unit.INSTANCE;
				}
		);
	}

	/**
	 * Gives the host a direct buffer: a direct source passes through unpooled, while a heap source
	 * is copied into a pooled direct buffer at the same byte offsets; pooled tells the caller to
	 * release it to hostBufferPool after the callback.
	 */
	public final HostBuffer copyHostBuffer(ByteBuffer source, FrameToken token) {
		if (source.isDirect()) {
			return new HostBuffer(source, false);
		}
		// Working on a duplicate leaves the source's position untouched.
		ByteBuffer duplicate = source.duplicate();
		int start = duplicate.position();
		int size = duplicate.limit();
		if (size <= 0) {
			Checks.throwIllegalArgument("Host RGBA buffer must not be empty");
			return null;
		}
		ByteBuffer copy = hostBufferPool.allocate(size);
		try {
			long copyStart = now();
			// With position 16 and limit 1024, bytes 16..1023 land at offsets 16..1023 of the
			// copy, which is left with the same position and limit as the source.
			copy.position(start);
			copy.limit(size);
			copy.put(duplicate);
			copy.position(start);
			copy.limit(size);
			recordTicketTiming(PipelineMetric.HOST_RGBA_DIRECT_COPY, copyStart, token);
			return new HostBuffer(copy, true);
		} catch (Throwable t) {
			// On any failure the pooled buffer goes back before rethrowing.
			hostBufferPool.release(copy);
			throw t;
		}
	}

	/**
	 * Counts the reason only when tracing is on and detailed and the token's epoch is still the
	 * tracer's current one; otherwise nothing is recorded.
	 */
	public final void recordDrop(MetricReason reason, FrameToken token) {
		if (perfEnabled) {
			long metricsEpoch = token.metricsEpoch;
			if (perfTracer.detailed) {
				synchronized (perfTracer.lock) {
					// Учитываются только события текущей эпохи метрик
					if (metricsEpoch == perfTracer.currentEpoch) {
						perfTracer.reasonCounts[reason.ordinal()] += 1L;
					}
				}
			}
		}
	}

	/**
	 * start comes from now(), so with tracing off both are 0 and the call records nothing.
	 */
	public final void recordTiming(PipelineMetric metric, long start, long metricsEpoch) {
		if (perfEnabled) {
			perfTracer.recordTiming(metric, elapsedSince(start), metricsEpoch);
		}
	}

	public final void recordTicketTiming(PipelineMetric metric, long start, FrameToken token) {
		long durationNanos = elapsedSince(start);
		if (perfEnabled) {
			perfTracer.recordTiming(metric, durationNanos, token.metricsEpoch);
		}
	}

	public final void recordRestoreRotation(int rotation, long start, long metricsEpoch) {
		if (!perfEnabled) {
			return;
		}
		long durationNanos = elapsedSince(start);
		if (!perfTracer.detailed) {
			return;
		}
		// Normalizes any quarter-turn count into 0..3, so -1 becomes (-1 % 4 + 4) % 4 = 3 and maps
		// to the 270 metric.
		int normalized = (rotation % 4 + 4) % 4;
		PipelineMetric metric = switch (normalized) {
			case 1 -> PipelineMetric.RESTORE_SCALE_ROTATE_90;
			case 2 -> PipelineMetric.RESTORE_SCALE_ROTATE_180;
			case 3 -> PipelineMetric.RESTORE_SCALE_ROTATE_270;
			default -> PipelineMetric.RESTORE_SCALE_ROTATE_0;
		};
		perfTracer.recordTiming(metric, durationNanos, metricsEpoch);
	}

	/**
	 * The timestamp is taken before the checks; the stage is stored only under the tracer lock and
	 * only for the current epoch.
	 */
	public static void recordStage(FrameProcessor adapter, FrameStage stage, FrameToken token) {
		long timestamp = adapter.now();
		if (adapter.perfEnabled) {
			PerfTracer tracer = adapter.perfTracer;
			long metricsEpoch = token.metricsEpoch;
			if (tracer.detailed) {
				synchronized (tracer.lock) {
					if (metricsEpoch == tracer.currentEpoch) {
						tracer.recordStage(stage, timestamp);
					}
				}
			}
		}
	}

	/**
	 * Both timing helpers return 0 when tracing is off, so every start and duration collapses to 0
	 * and no clock is read.
	 */
	public final long elapsedSince(long start) {
		if (!perfEnabled) {
			return 0L;
		}
		return System.nanoTime() - start;
	}

	public final long now() {
		if (!perfEnabled) {
			return 0L;
		}
		return System.nanoTime();
	}

	/**
	 * Возвращает обработанный RGBA-кадр в полную копию исходного буфера с учётом поворота и масштаба.
	 */
	@SuppressWarnings("SameParameterValue")
	public static RestoredFrame restoreFrame(FrameProcessor adapter, InputFrame restored, PackedInputFrame packed) {
		BufferPool pool = adapter.restoredBufferPool;
		BufferPool scratchPool = adapter.scratchBufferPool;
		long totalStart = adapter.now();
		try {
			int width = restored.width;
			int height = restored.height;
			if (width <= 0 || height <= 0)
				throw new IllegalArgumentException("Processed frame dimensions must be positive");
			ByteBuffer input = restored.buffer.duplicate();
			int restoredRowBytes = Math.multiplyExact(width, PIXEL_STRIDE);
			int inputSize = Math.multiplyExact(restoredRowBytes, height);
			// Counts bytes from the processed buffer's position; width 3 and height 2 need 3 * 4 *
			// 2 = 24.
			if (input.remaining() < inputSize)
				throw new IllegalArgumentException("Processed RGBA buffer is smaller than its frame dimensions");
			int imageRotation = packed.imageRotation;
			int inputWidth = packed.packedWidth;
			int inputHeight = packed.packedHeight;
			byte[] fullStorage = packed.fullStorage;
			// imageRotation 90 with processed rotation 0 gives 90, one quarter turn; imageRotation
			// 0 with processed rotation 270 gives floorMod(-270, 360) = 90 as well.
			int rotation = Math.floorMod(imageRotation - restored.rotation, 360);
			if (rotation % 90 != 0)
				throw new IllegalArgumentException("Frame rotation must be a multiple of 90 degrees");
			int quarterTurns = rotation / 90;
			int inputRowBytes = Math.multiplyExact(inputWidth, PIXEL_STRIDE);
			// On success full leaves inside the RestoredFrame; only the failure path below
			// releases it.
			byte[] full = pool.allocate(fullStorage.length);
			try {
				long copyStart = adapter.now();
				try {
					// Starting from the whole original frame keeps every pixel outside the crop
					// rectangle as the camera delivered it.
					System.arraycopy(fullStorage, 0, full, 0, fullStorage.length);
				} finally {
					adapter.recordTiming(PipelineMetric.RESTORE_FULL_STORAGE_COPY, copyStart, packed.metricsEpoch);
				}
				// No rotation and the same size as the packed crop, so each processed row goes
				// straight back into its crop row.
				boolean canCopyInPlace = quarterTurns == 0 && width == inputWidth && height == inputHeight;
				if (canCopyInPlace) {
					long fastCopyStart = adapter.now();
					try {
						int basePosition = input.position();
						for (int row = 0; row < inputHeight; row++) {
							// Source rows are restoredRowBytes apart from the buffer's base
							// position; target rows start at firstPixelOffset and step by the
							// full-frame row width.
							input.position(row * restoredRowBytes + basePosition);
							input.get(full, packed.fullRowBytes * row + packed.firstPixelOffset, inputRowBytes);
						}
					} finally {
						adapter.recordTiming(PipelineMetric.RESTORE_FAST_COPY, fastCopyStart, packed.metricsEpoch);
					}
				} else {
					// Copies the processed pixels into a scratch array so rotateCopy can index
					// plain bytes; the scratch array is released whatever happens.
					byte[] sourceCopy = scratchPool.allocate(inputSize);
					try {
						long sourceCopyStart = adapter.now();
						try {
							input.get(sourceCopy, 0, inputSize);
						} finally {
							adapter.recordTiming(PipelineMetric.RESTORE_SOURCE_COPY, sourceCopyStart, packed.metricsEpoch);
						}
						long rotateStart = adapter.now();
						try {
							// Writes into the crop rectangle of full: dstOffset is its first pixel
							// and dstRowBytes the full-frame stride.
							adapter.rotateCopy(sourceCopy, width, height, full, inputWidth, inputHeight,
									packed.firstPixelOffset, packed.fullRowBytes, quarterTurns);
						} finally {
							adapter.recordRestoreRotation(quarterTurns, rotateStart, packed.metricsEpoch);
						}
					} finally {
						scratchPool.release(sourceCopy);
					}
				}
				// The wrapping buffer takes the position and limit recorded in packed, so the host
				// sees the same window as in the camera buffer.
				ByteBuffer outputBuffer = ByteBuffer.wrap(full);
				outputBuffer.position(packed.outputPosition);
				outputBuffer.limit(packed.outputLimit);
				return new RestoredFrame(outputBuffer, full);
			} catch (Throwable t) {
				/* При ошибке буфер возвращается в пул. */
				pool.release(full);
				throw t;
			}
		} finally {
			// RESTORE_TOTAL is recorded on success and failure alike.
			adapter.recordTiming(PipelineMetric.RESTORE_TOTAL, totalStart, packed.metricsEpoch);
		}
	}

	/**
	 * Копирует пиксели src в dst с масштабированием по таблицам смещений и поворотом на quarterTurns * 90°.
	 */
	public final void rotateCopy(byte[] src,
	                int srcWidth, int srcHeight, byte[] dst,
	                int dstWidth, int dstHeight, int dstOffset, int dstRowBytes, int quarterTurns) {
		// For odd quarter turns the axes swap, so the source is scaled to dstHeight columns by
		// dstWidth rows before rotating; even turns keep dstWidth by dstHeight.
		boolean inPlace = quarterTurns % 2 != 0;
		int outputWidth = inPlace ? dstHeight : dstWidth;
		int expanded = inPlace ? dstWidth : dstHeight;
		RotationTable tables = rotationTable;
		// Tables are reused while all four sizes match, and sizes are validated only when a new
		// table is built; each call keeps its local reference, so a concurrent rebuild can't
		// change the table mid-copy.
		if (tables == null || tables.sourceWidth != srcWidth || tables.sourceHeight != srcHeight
				|| tables.orientedWidth != outputWidth || tables.orientedHeight != expanded) {
			if (srcWidth <= 0 || srcHeight <= 0) {
				Checks.throwIllegalArgument("Source dimensions must be positive");
				return;
			}
			if (outputWidth <= 0 || expanded <= 0) {
				Checks.throwIllegalArgument("Oriented dimensions must be positive");
				return;
			}
			int srcRowBytes = Math.multiplyExact(srcWidth, PIXEL_STRIDE);
			int[] cols = new int[outputWidth];
			for (int x = 0; x < outputWidth; x++) {
				// Nearest-neighbour column byte offsets: srcWidth 4 scaled to 2 columns gives (0 *
				// 4 / 2) * 4 = 0 and (1 * 4 / 2) * 4 = 8. The long product avoids int overflow.
				cols[x] = Math.multiplyExact((int) ((long) x * srcWidth / outputWidth), PIXEL_STRIDE);
			}
			int[] xleft = new int[expanded];
			for (int y = 0; y < expanded; y++) {
				// Row byte offsets work the same way: srcHeight 3 stretched to 6 rows of 16 bytes
				// gives 0, 0, 16, 16, 32, 32.
				xleft[y] = Math.multiplyExact((int) ((long) y * srcHeight / expanded), srcRowBytes);
			}
			tables = new RotationTable(srcWidth, srcHeight, outputWidth, expanded, cols, xleft);
			rotationTable = tables;
		}
		// Each pixel is one 4-byte copy whose source index is an xOffsets entry, used as a column
		// offset, plus a yOffsets entry, used as a row offset.
		switch (quarterTurns) {
			case 1:
				for (int dy = 0; dy < dstHeight; dy++) {
					// Destination row dy reads column entry dstHeight-1-dy and destination column
					// dx reads row entry dx, so output rows come from source columns taken from
					// the far end.
					int sourceX = ((int[]) tables.xOffsets)[dstHeight - 1 - dy];
					int outputBase = dy * dstRowBytes + dstOffset;
					for (int dx = 0; dx < dstWidth; dx++) {
						System.arraycopy(src, ((int[]) tables.yOffsets)[dx] + sourceX, dst, dx * PIXEL_STRIDE + outputBase, PIXEL_STRIDE);
					}
				}
				break;
			case 2:
				for (int dy = 0; dy < dstHeight; dy++) {
					// Both tables are read from the far end, flipping rows and columns.
					int sourceY = ((int[]) tables.yOffsets)[dstHeight - 1 - dy];
					int outputBase = dy * dstRowBytes + dstOffset;
					for (int dx = 0; dx < dstWidth; dx++) {
						System.arraycopy(src, ((int[]) tables.xOffsets)[dstWidth - 1 - dx] + sourceY, dst, dx * PIXEL_STRIDE + outputBase, PIXEL_STRIDE);
					}
				}
				break;
			case 3:
				for (int dy = 0; dy < dstHeight; dy++) {
					// Row dy takes column entry dy, and column dx takes row entry dstWidth-1-dx.
					int sourceX = ((int[]) tables.xOffsets)[dy];
					int outputBase = dy * dstRowBytes + dstOffset;
					for (int dx = 0; dx < dstWidth; dx++) {
						System.arraycopy(src, ((int[]) tables.yOffsets)[dstWidth - 1 - dx] + sourceX, dst, dx * PIXEL_STRIDE + outputBase, PIXEL_STRIDE);
					}
				}
				break;
			case 0:
				for (int dy = 0; dy < dstHeight; dy++) {
					// Pure scaling: row entry dy with column entry dx.
					int sourceY = ((int[]) tables.yOffsets)[dy];
					int outputBase = dy * dstRowBytes + dstOffset;
					for (int dx = 0; dx < dstWidth; dx++) {
						System.arraycopy(src, ((int[]) tables.xOffsets)[dx] + sourceY, dst, dx * PIXEL_STRIDE + outputBase, PIXEL_STRIDE);
					}
				}
				break;
			default:
				// restoreFrame passes rotation / 90 of a floorMod result in 0..359, which stays
				// within 0..3.
				Checks.throwIllegalState(quarterTurns, "Unsupported quarter-turn rotation: ");
				break;
		}
	}

	public final void submitFrame(
			String cameraId , ByteBuffer buffer,
			int imgFormat, int imgWidth, int imgHeight,
			int dx, int dy, int[] dstSize,
			ByteBuffer planeBuffer,
			int rotation,
			int imageRotation,
			int metadataRotation,
			long frameSequence,
			long pipelineStartNanos,
			long lockWaitNanos) {
		// A change in any of the three rotation values starts a new stream generation, which
		// resets ordering and makes older in-flight tokens GENERATION_STALE.
		FrameSpec spec = new FrameSpec(rotation, imageRotation, metadataRotation);
		FrameToken token;
		MetricReason dropReason = null;
		// The frame is checked and stamped in one step under stateLock, so an install or close
		// can't slip between the check and the counters the token records.
		synchronized (stateLock) {
			if (closed.get()) {
				dropReason = MetricReason.CLOSED;
				token = null;
			} else if (!isActive()) {
				dropReason = MetricReason.INSTALLATION_STALE;
				token = null;
			} else {
				if (!Objects.equals(lastFrameSpec, spec)) {
					lastFrameSpec = spec;
					advanceGeneration(false);
				}
				token = new FrameToken(generation, installCount, ticketCounter.incrementAndGet());
			}
		}
		if (dropReason != null) {
			// Frames dropped here never get a token or metrics epoch.
			perfTracer.recordEvent(dropReason);
		}
		if (token != null && perfEnabled) {
			token.metricsEpoch = perfTracer.beginEpoch(pipelineStartNanos);
		}
		if (perfEnabled && token != null) {
			perfTracer.recordTiming(PipelineMetric.PUBLICATION_LOCK_WAIT, lockWaitNanos, token.metricsEpoch);
		}
		if (token == null) {
			return;
		}
		// A disabled chain means the original frame is published directly; a chain that isn't
		// ready drops the frame instead.
		if (!processor.isEnabled()) {
			deliverFallback(imgFormat, imgWidth, imgHeight, dx, dy, rotation, imageRotation
					, metadataRotation, token, cameraId, buffer, planeBuffer, dstSize);
			return;
		} else if (!processor.isReady()) {
			recordDrop(MetricReason.NOT_READY, token);
			return;
		} else {
			recordStage(this, FrameStage.ELIGIBLE, token);
		}
		// When the chain reports allDone() false the frame must take exclusiveBusy; on success the
		// acquired flag goes to FrameRestoreTask with the frame, and only the failure paths here
		// clear it.
		boolean allowConcurrent = processor.allDone();
		boolean acquired = false;
		if (!allowConcurrent) {
			acquired = exclusiveBusy.compareAndSet(false, true);
			if (!acquired) {
				recordDrop(MetricReason.EXCLUSIVE_BUSY, token);
				return;
			}
		}
		PackedInputFrame input;
		try {
			// packFrame copies the pixels, so a failure leaves the camera buffer intact for the
			// fallback publication.
			input = packFrame(cameraId, buffer, imgFormat, imgWidth, imgHeight,
					dx, dy, dstSize, rotation, imageRotation,
					metadataRotation, frameSequence, token.metricsEpoch);
		} catch (Throwable t) {
			// The exclusive flag is released, both reasons counted and the host told before the
			// original frame is published.
			if (acquired) {
				exclusiveBusy.set(false);
			}
			recordDrop(MetricReason.INPUT_COPY_FAILURE, token);
			recordDrop(MetricReason.ERROR_FALLBACK, token);
			reportFailure(token, "frame contract copy failed:" + t.getMessage());
			deliverFallback(imgFormat, imgWidth, imgHeight, dx, dy, rotation, imageRotation,
					metadataRotation, token, cameraId, buffer, planeBuffer, dstSize);
			return;
		}
		recordStage(this, FrameStage.ACCEPTED, token);
		// The delivered flag decides which side finishes the frame: the catch below cleans up only
		// if it wins compareAndSet(false, true).
		AtomicBoolean delivered = new AtomicBoolean(false);
		long processStart = now();
		try {
			FrameRestoreTask acceptedCallback = new FrameRestoreTask(delivered, this,
					processStart, token, input, acquired);
			processor.process(input.frame, acceptedCallback);
		} catch (Throwable t) {
			// Если callback ещё не сработал, кадр публикуется без обработки
			if (delivered.compareAndSet(false, true)) {
				recordTicketTiming(PipelineMetric.PROCESSOR_WALL, processStart, token);
				recordDrop(MetricReason.ERROR_FALLBACK, token);
				if (acquired) {
					exclusiveBusy.set(false);
				}
				// This path owns the packed arrays, so it returns both to their pools before
				// falling back.
				inputBufferPool.release(input.storage);
				restoredBufferPool.release(input.fullStorage);
				reportFailure(token, "frame processing failed:" + t.getMessage());
				deliverFallback(imgFormat, imgWidth, imgHeight, dx, dy, rotation, imageRotation,
						metadataRotation, token, cameraId, buffer, planeBuffer, dstSize);
			} else {
				// The callback already claimed the frame, so only the failure is counted and
				// reported.
				recordDrop(MetricReason.PUBLICATION_FAILURE, token);
				reportFailure(token, "frame processing callback failed:" + t.getMessage());
			}
		}
	}

	/**
	 * Передаёт сообщение об ошибке хосту, только если кадр относится к актуальной установке.
	 */
	@SuppressWarnings("SameParameterValue")
	public final void reportFailure(FrameToken token, String message) {
		// Holding publishLock keeps the check and the message from interleaving with a publication
		// or close.
		synchronized (publishLock) {
			boolean current;
			synchronized (stateLock) {
				current = checkTicket(token) == null;
			}
			if (current) {
				host.onMessage(message);
			}
		}
	}

	/**
	 * Публикует исходный кадр без обработки, если он актуален и не устарел по порядку.
	 */
	public final void deliverFallback(int imgFormat, int imgWidth, int imgHeight,
								  int dx, int dy, int rotation, int imageRotation
			, int metadataRotation
			, FrameToken token, String cameraId
			, ByteBuffer buffer, ByteBuffer planeBuffer
			, int[] convertedDstSize) {
		// Lock wait is measured from before publishLock is taken.
		long publishWaitStart = now();
		synchronized (publishLock) {
			recordTicketTiming(PipelineMetric.PUBLISH_LOCK_WAIT, publishWaitStart, token);
			MetricReason dropReason;
			boolean publish;
			long sequence = token.sequence;
			// Stale tokens get checkTicket's reason, and a sequence not above lastPublishedSeq is
			// OUT_OF_ORDER; otherwise the sequence is claimed before the callback, so even a
			// failed callback blocks older frames.
			synchronized (stateLock) {
				dropReason = checkTicket(token);
				if (dropReason == null && sequence <= lastPublishedSeq) {
					dropReason = MetricReason.OUT_OF_ORDER;
				}
				if (dropReason != null) {
					publish = false;
				} else {
					lastPublishedSeq = sequence;
					publish = true;
				}
			}
			if (publish) {
				recordStage(this, FrameStage.PUBLISHED_ORIGINAL, token);
				// The callback runs while publishLock is held, so publications are serialized and
				// close waits for them; a pooled copy is released right after, which is why the
				// host must not keep the buffer.
				HostBuffer hostBuffer = copyHostBuffer(buffer, token);
				try {
					invokeHostCallback(imgFormat, imgWidth, imgHeight, dx, dy, rotation,
							imageRotation, metadataRotation, token, cameraId,
							hostBuffer.buffer, planeBuffer, convertedDstSize);
				} catch (Throwable t) {
					// The failure is counted and rethrown to the caller.
					recordDrop(MetricReason.PUBLICATION_FAILURE, token);
					throw t;
				} finally {
					if (hostBuffer.pooled) {
						hostBufferPool.release(hostBuffer.buffer);
					}
				}
			} else if (dropReason != null) {
				recordDrop(dropReason, token);
			}
		}
	}

	/**
	 * Публикует восстановленный кадр вместе с буфером YUV из direct-пула, если кадр ещё актуален.
	 */
	public final void publishPrepared(FrameToken token, ByteBuffer input, PackedInputFrame inputBuffer
			, FrameStage stage) {
		long publishWaitStart = now();
		synchronized (publishLock) {
			recordTicketTiming(PipelineMetric.PUBLISH_LOCK_WAIT, publishWaitStart, token);
			MetricReason dropReason;
			boolean publish;
			synchronized (stateLock) {
				dropReason = checkTicket(token);
				if (dropReason == null && token.sequence <= lastPublishedSeq) {
					dropReason = MetricReason.OUT_OF_ORDER;
				}
				if (dropReason != null) {
					publish = false;
				} else {
					lastPublishedSeq = token.sequence;
					publish = true;
				}
			}
			if (publish) {
				try {
					// The plane buffer's size is yuvSize of the packed crop: 600 by 400 gives
					// 240000 + 2 * 300 * 200 = 360000 bytes. It returns to the pool after the
					// callback, whether it returns or throws.
					ByteBuffer output = directBufferPool.allocate(yuvSize(inputBuffer.packedWidth
							, inputBuffer.packedHeight));
					try {
						HostBuffer hostBuffer = copyHostBuffer(input, token);
						try {
							recordStage(this, stage, token);
							invokeHostCallback(inputBuffer.imgFormat, inputBuffer.imgWidth, inputBuffer.imgHeight,
									inputBuffer.dx, inputBuffer.dy, inputBuffer.lensFacing, inputBuffer.imageRotation,
									inputBuffer.metadataRotation, token, inputBuffer.captureId, hostBuffer.buffer, output,
									Arrays.copyOf(inputBuffer.dstSize, inputBuffer.dstSize.length));
						} finally {
							if (hostBuffer.pooled) {
								hostBufferPool.release(hostBuffer.buffer);
							}
						}
					} catch (Throwable t) {
						directBufferPool.release(output);
						throw t;
					}
					directBufferPool.release(output);
				} catch (Throwable t) {
					// Any failure here, including from the pools, is counted as
					// PUBLICATION_FAILURE and rethrown.
					recordDrop(MetricReason.PUBLICATION_FAILURE, token);
					throw t;
				}
			} else if (dropReason != null) {
				recordDrop(dropReason, token);
			}
		}
	}

	public final void invokeHostCallback(int imgFormat
			, int imgWidth, int imgHeight
			, int dx, int dy, int rotation
			, int imageRotation, int metadataRotation
			, FrameToken token, String cameraId
			, ByteBuffer image
			, ByteBuffer planeBuffer, int[] imgSize) {
		long start = now();
		try {
			host.onFrameConverted(cameraId, image, imgFormat, imgWidth, imgHeight, dx, dy, imgSize, planeBuffer
					, rotation, imageRotation, metadataRotation);
			// The completed stage is recorded only when the host returns normally; the callback
			// time is recorded either way.
			recordStage(this, FrameStage.HOST_CALLBACK_COMPLETED, token);
		} finally {
			recordTicketTiming(PipelineMetric.HOST_CALLBACK, start, token);
		}
	}

	public final PackedInputFrame packFrame(String cameraId, ByteBuffer image
	                                   , int imgFormat
	                                   , int imgWidth
	                                   , int imgHeight
										, int dx
										, int dy
										, int[] imgSize
										, int facing
										, int imageRotation
										, int metadataRotation
	                                   , long frameSequence, long metricsEpoch) {
			BufferPool pool = inputBufferPool;
			BufferPool fullPool = restoredBufferPool;
			long totalStart = now();
			try {
				if (imgWidth <= 0 || imgHeight <= 0)
					throw new IllegalArgumentException("Camera frame dimensions must be positive");
				if (dx < 0 || dy < 0)
					throw new IllegalArgumentException("Camera frame crop origin must not be negative");
				// The crop size comes from imgSize when that entry is positive and fits the frame,
				// else the full dimension; for 640x480, imgSize {600, 400} with origin (20, 40)
				// passes, since 20 <= 40 and 40 <= 80.
				int croppedWidth = imgSize.length > 0 && imgSize[0] > 0 && imgSize[0] <= imgWidth ? imgSize[0] : imgWidth;
				int croppedHeight = imgSize.length > 1 && imgSize[1] > 0 && imgSize[1] <= imgHeight ? imgSize[1] : imgHeight;
				if (dx > imgWidth - croppedWidth || dy > imgHeight - croppedHeight)
					throw new IllegalArgumentException("Camera frame crop rectangle exceeds RGBA dimensions");
				int fullRowBytes = Math.multiplyExact(imgWidth, PIXEL_STRIDE);
				int packedRowBytes = Math.multiplyExact(croppedWidth, PIXEL_STRIDE);
				int packedSize = Math.multiplyExact(packedRowBytes, croppedHeight);
				ByteBuffer duplicate = image.duplicate();
				int basePosition = duplicate.position();
				int baseLimit = duplicate.limit();
				// Offsets are counted from the start of the buffer, so basePosition is added; in
				// the example with position 0, firstPixelOffset = 40 * 2560 + 20 * 4 = 102480.
				int firstPixelOffset = Math.addExact(basePosition, Math.addExact(Math.multiplyExact(dy, fullRowBytes), Math.multiplyExact(dx, PIXEL_STRIDE)));
				int cropOffset = Math.addExact(firstPixelOffset, Math.multiplyExact(croppedHeight - 1, fullRowBytes));
				// End of the last crop row: 102480 + 399 * 2560 + 2400 = 1126320, which must not
				// exceed the limit (1228800 for a full 640x480 frame).
				int requiredLimit = Math.addExact(cropOffset, packedRowBytes);
				if (requiredLimit > baseLimit)
					throw new IllegalArgumentException("Camera frame buffer is smaller than RGBA metadata");
				// full mirrors the buffer up to its limit, so indices in full equal indices in the
				// camera buffer; data holds the tightly packed crop.
				byte[] full = fullPool.allocate(baseLimit);
				byte[] data = pool.allocate(packedSize);
				try {
					long fullCopyStart = now();
					try {
						// Copies position..limit into the same indices of full.
						duplicate.get(full, basePosition, duplicate.remaining());
					} finally {
						recordTiming(PipelineMetric.INPUT_FULL_COPY, fullCopyStart, metricsEpoch);
					}
					long cropStart = now();
					try {
						for (int row = 0; row < croppedHeight; row++) {
							int sourceRow = row * fullRowBytes + firstPixelOffset;
							int targetRow = row * packedRowBytes;
							System.arraycopy(full, sourceRow, data, targetRow, packedRowBytes);
						}
					} finally {
						recordTiming(PipelineMetric.INPUT_CROP_COPY, cropStart, metricsEpoch);
					}
				} catch (Throwable t) {
					// On success both arrays pass to the PackedInputFrame, whose owner must
					// release storage and fullStorage.
					pool.release(data);
					fullPool.release(full);
					throw t;
				}
				// The chain sees only the cropped frame; the full copy and crop geometry stay in
				// PackedInputFrame for restoreFrame.
				InputFrame frame = new InputFrame(data, croppedWidth, croppedHeight
						, frameSequence, facing, imageRotation, metadataRotation);
				return new PackedInputFrame(frame, cameraId, data, full, basePosition, baseLimit,
						imgFormat, imgWidth, imgHeight, dx, dy, Arrays.copyOf(imgSize, imgSize.length), facing,
						imageRotation, metadataRotation, croppedWidth, croppedHeight,
						fullRowBytes, firstPixelOffset, metricsEpoch);
			} finally {
				recordTiming(PipelineMetric.INPUT_COPY_TOTAL, totalStart, metricsEpoch);
			}
		}

	/**
	 * The action runs only while active and under publishLock, so it can't overlap a publication
	 * or close.
	 */
	public final void withActiveInstallation(Function0<?> action) {
		synchronized (publishLock) {
			boolean active;
			synchronized (stateLock) {
				active = isActive();
			}
			if (active) {
				action.invoke();
			}
		}
	}

	/**
	 * The caller must hold stateLock, and every caller does. Bumping installCount stales
	 * outstanding tokens, and resetting lastPublishedSeq lets the new stream's first frame
	 * publish. With clearFrameSpec, the next frame's spec can't equal null, so installCount is
	 * bumped once more.
	 */
	public final void advanceGeneration(boolean clearFrameSpec) {
		long streamGeneration = ++installCount;
		lastPublishedSeq = Long.MIN_VALUE;
		if (clearFrameSpec) {
			lastFrameSpec = null;
		}
		PerfTracer tracer = perfTracer;
		if (!tracer.detailed) {
			return;
		}
		synchronized (tracer.lock) {
			tracer.streamGeneration = streamGeneration;
			// With detailed tracing the tracer moves to a new epoch, so metrics from older tokens
			// stop counting.
			tracer.updateEpoch(((Number) TimeSource.INSTANCE.invoke()).longValue());
		}
	}

	/**
	 * Active when not closed and either a controller is installed or install has never run.
	 */
	public final boolean isActive() {
		return !closed.get() && (controller != null || generation == 0L);
	}

	@Override
	public final void close() {
		// Only the first call proceeds; later calls return at once.
		if (!closed.compareAndSet(false, true)) {
			return;
		}
		synchronized (installLock) {
			CameraController oldController = null;
			synchronized (publishLock) {
				synchronized (stateLock) {
					// Detaching bumps the installation generation and stream count so outstanding
					// tokens fail checkTicket.
					if (controller != null) {
						oldController = controller;
						controller = null;
						generation++;
						advanceGeneration(true);
						perfTracer.recordInstall(generation, installCount);
					}
					// Runs even when no controller was installed, so installCount always moves on
					// close.
					advanceGeneration(true);
				}
			}
			if (oldController != null) {
				// The controller gets the host back outside publishLock and stateLock, still under
				// installLock.
				oldController.logger = host;
			}
		}
		// Each resource is closed even if an earlier one fails, and the BackgroundEffect cast runs
		// inside runSuppressed too. The first failure is thrown at the end, with later ones
		// suppressed on it.
		ValueHolder11 closeFailure = new ValueHolder11(0);
		runSuppressed(closeFailure, () -> {
			((BackgroundEffect) processor).close();
			return Unit.INSTANCE;
		});
		runSuppressed(closeFailure, () -> {
			inputBufferPool.close();
			return Unit.INSTANCE;
		});
		runSuppressed(closeFailure, () -> {
			restoredBufferPool.close();
			return Unit.INSTANCE;
		});
		runSuppressed(closeFailure, () -> {
			scratchBufferPool.close();
			return Unit.INSTANCE;
		});
		runSuppressed(closeFailure, () -> {
			directBufferPool.close();
			return Unit.INSTANCE;
		});
		runSuppressed(closeFailure, () -> {
			hostBufferPool.close();
			return Unit.INSTANCE;
		});
		Throwable failure = (Throwable) closeFailure.value;
		if (failure != null) {
			throw sneakyThrow(failure);
		}
	}

	/**
	 * Fails if closed or already installed. Bumping generation stales earlier tokens,
	 * advanceGeneration(true) starts a fresh stream, and the bridge is handed over only after
	 * stateLock is released.
	 */
	public final void install(CameraController controller) {
		synchronized (installLock) {
			synchronized (stateLock) {
				if (closed.get()) {
					throw new IllegalStateException("CameraServiceFrameProcessorAdapter is closed");
				}
				if (this.controller != null) {
					throw new IllegalStateException("CameraServiceFrameProcessorAdapter is already installed");
				}
				generation++;
				advanceGeneration(true);
				this.controller = controller;
				perfTracer.recordInstall(generation, installCount);
			}
			controller.logger = installationBridge;
		}
	}

	/**
	 * Возвращает причину, по которой кадр устарел, или null, если он относится к текущей установке и поколению.
	 */
	public final MetricReason checkTicket(FrameToken token) {
		// The caller must hold stateLock. Checks run from broadest to narrowest, so a token from
		// before a reinstall reports INSTALLATION_STALE rather than GENERATION_STALE.
		if (closed.get()) {
			return MetricReason.CLOSED;
		}
		if (!isActive() || generation != token.installationGeneration) {
			return MetricReason.INSTALLATION_STALE;
		}
		if (installCount != token.streamGeneration) {
			return MetricReason.GENERATION_STALE;
		}
		return null;
	}

	/**
	 * Размер буфера YUV 4:2:0: плоскость яркости и две плоскости цветности половинного разрешения.
	 */
	public static int yuvSize(int width, int height) {
		// Chroma dimensions round up: 5 by 3 gives 15 luma bytes plus 2 * 3 * 2 = 12 chroma bytes,
		// 27 in all. Every step is exact, so oversized frames throw ArithmeticException.
		long yValue = Math.toIntExact(Math.multiplyExact((long) width, height));
		int chromaWidth = width / 2 + (width % 2);
		int chromaHeight = height / 2 + (height % 2);
		int chromaValues = Math.toIntExact(Math.multiplyExact((long) chromaWidth, chromaHeight));
		long chromaBytes = Math.toIntExact(Math.multiplyExact(2L, chromaValues));
		return Math.toIntExact(Math.addExact(yValue, chromaBytes));
	}

	public static void runSuppressed(ValueHolder11 failure, Function0<?> action) {
		// Keeps the first failure in failure.value and attaches each later one to it as
		// suppressed.
		try {
			action.invoke();
		} catch (Throwable t) {
			Object first = failure.value;
			if (first == null) {
				failure.value = t;
			} else {
				ErrorCollector.addSuppressed((Throwable) first, t);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so any Throwable, checked or not, is rethrown as is;
		// the return type only lets callers write throw.
		throw (T) thrown;
	}
}
