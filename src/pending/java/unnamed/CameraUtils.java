package unnamed;

import ai.velvatro.sdk.utils.VelvaTroLogger;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Static helpers for camera options, 3A control, density conversion and small logging and
 * collection chores; the class is abstract and has no instance state.
 */
public abstract class CameraUtils {
	// Releases the resource with whichever close or release call its type offers.
	public static final void closeQuietly(AutoCloseable closeable) {
		try {
			if (closeable instanceof AutoCloseable) {
				((AutoCloseable) closeable).close();
			} else if (closeable instanceof ExecutorService) {
				CompatUtils.shutdownExecutor((ExecutorService) closeable);
			} else if (closeable instanceof TypedArray) {
				((TypedArray) closeable).recycle();
			} else if (closeable instanceof MediaMetadataRetriever) {
				((MediaMetadataRetriever) closeable).release();
			} else if (closeable instanceof MediaDrm) {
				((MediaDrm) closeable).release();
			} else if (closeable instanceof DrmManagerClient) {
				((DrmManagerClient) closeable).release();
			} else if (closeable instanceof ContentProviderClient) {
				ContentProviderClient client = (ContentProviderClient) closeable;
				client.release();
			} else {
				// Reached only when the object matches none of the listed types.
				throw new IllegalArgumentException();
			}
		} catch (Throwable th) {
			// Rethrows the original throwable unchanged, checked ones included, so a failed close
			// still reaches the caller.
			throw rethrow(th);
		}
	}
	public static void throwClassCastException(Object it) {
		throw new ClassCastException();
	}
	public static final void reportError(String str, CaptureController captureController) {
		captureController.completeWith(new CaptureFailure(str));
	}
	public static void logMessage(String first, String second, String tag) {
		AndroidUtils.warn(tag, new StringBuilder(first).append(second).toString());
	}
	public static void logJsonException(JSONException it, StringBuilder sb) {
		sb.append(it.getMessage());
		VelvaTroLogger.w(sb.toString());
	}
	public static boolean checkFeature(Context context) {
		boolean supported = new FeatureCheck(context).isSupported();
		return supported;
	}
	/**
	 * Linear remap: with src 5, srcStart 2, ratio 3 and dstStart 10 the result is (5 - 2) * 3 + 10
	 * = 19.
	 */
	public static float mapValue(float src, float srcStart, float ratio, float dstStart) {
		return ((src - srcStart) * ratio) + dstStart;
	}
	/**
	 * When both configs are null the shared EMPTY instance is returned. Otherwise the second
	 * config is the base and each option of the first is merged over it.
	 */
	public static ImmutableCameraConfig mergeOptions(CameraConfig cameraConfig, CameraConfig cameraConfig2) {
		MutableCameraConfig cameraConfig3;
		if (cameraConfig != null || cameraConfig2 != null) {
			if (cameraConfig2 != null) {
				cameraConfig3 = MutableCameraConfig.from(cameraConfig2);
			} else {
				cameraConfig3 = MutableCameraConfig.create();
			}
			if (cameraConfig != null) {
				for (ConfigOption option : (Set<ConfigOption>) cameraConfig.keys()) {
					mergeOption(cameraConfig3, cameraConfig2, cameraConfig, option);
				}
			}
			return ImmutableCameraConfig.from(cameraConfig3);
		}
		return ImmutableCameraConfig.EMPTY;
	}
	public static void mergeOption(MutableCameraConfig mutableCameraConfig, CameraConfig cameraConfig2, CameraConfig cameraConfig, ConfigOption configOption) {
		// Size selectors are merged part by part; every other option simply replaces the base
		// value with the priority it has in the first config.
		if (Objects.equals(configOption, CameraConfigOptions.SIZE_SELECTOR)) {
			SizeSelector selector = (SizeSelector) cameraConfig.getOrDefault(configOption, null);
			// This dereferences cameraConfig2 without a check, so a null base config fails here
			// when the first config holds a size selector.
			SizeSelector existingValue = (SizeSelector) cameraConfig2.getOrDefault(configOption, null);
			OptionPriority priority = cameraConfig.findState(configOption);
			if (selector == null) {
				selector = existingValue;
			} else if (existingValue != null) {
				// Start from the existing selector and override the parts the new one sets.
				// The builder starts from the existing selector's parts.
				LibraryVersion keptVersion = existingValue.libraryVersion;
				SizeStrategy keptStrategy = existingValue.strategy;
				SizeFilter keptFilter = existingValue.filter;
				LibraryVersion version = selector.libraryVersion;
				if (version != null) {
					keptVersion = version;
				}
				SizeStrategy strategy = selector.strategy;
				if (strategy != null) {
					keptStrategy = strategy;
				}
				SizeFilter filter = selector.filter;
				if (filter != null) {
					keptFilter = filter;
				}
				// Parts left null in the new selector keep the values held by the existing one.
				selector = new SizeSelector(keptVersion, keptStrategy, keptFilter);
			}
			mutableCameraConfig.insertOption(configOption, priority, selector);
			return;
		}
		mutableCameraConfig.insertOption(configOption, cameraConfig.findState(configOption), cameraConfig.getState(configOption));
	}
	/**
	 * Mask bits 1 and 4 drop the AE and AWB unlock, and bit 0x20 replaces the time limit with
	 * 3,000,000,000 ns (3 s).
	 */
	public static CaptureController unlock3A(CameraGraphSession session, long timeLimitNs, int mask) {
		Boolean trueValue = Boolean.TRUE;
		Boolean awbLock = null;
		Boolean unlockAe;
		if ((mask & 1) != 0) {
			unlockAe = null;
		} else {
			unlockAe = trueValue;
		}
		Boolean unlockAwb;
		if ((mask & 4) != 0) {
			unlockAwb = null;
		} else {
			unlockAwb = trueValue;
		}
		long timeout = (mask & 0x20) != 0 ? 3000000000L : timeLimitNs;
		if (!session.closeState.isClosed()) {
			Controller3A controller = session.controller;
			Long timeoutValue = Long.valueOf(timeout);
			CaptureController notSubmitted = Controller3A.NOT_SUBMITTED;
			GraphProcessor graphProcessor = controller.graphProcessor;
			Boolean unlockAf;
			// AF is unlocked only when the metadata reports AF trigger support.
			if (!CameraMetadataChecks.supportsAfTrigger(controller.metadata)) {
				unlockAf = null;
			} else {
				unlockAf = trueValue;
			}
			// When nothing is to be unlocked, this returns an already completed result without
			// sending any request.
			if (!Intrinsics.areEqual(unlockAe, trueValue) && !Intrinsics.areEqual(unlockAf, trueValue) && !Intrinsics.areEqual(unlockAwb, trueValue)) {
				return RangeUtils2.just(new Result3A(0, null));
			}
			if (graphProcessor.requestProcessor.current() == null) {
				return notSubmitted;
			}
			// AF is unlocked with its own request before the lock flags change, and the request
			// must be accepted or nothing is registered.
			if (Intrinsics.areEqual(unlockAf, trueValue)) {
				Log.d("CXCP", "unlock3A - sending a request to unlock af first.");
				if (!graphProcessor.submitParameters(Controller3A.UNLOCK_AF_PARAMETERS)) {
					Log.d("CXCP", "unlock3A - failed to send a request to unlock af first.");
					return notSubmitted;
				}
				CaptureRequestBuilder2.updateState(controller.graphState, null, null, null, null, null, null, null, null, Boolean.FALSE, null, 767);
			}
			boolean waitAe = Intrinsics.areEqual(unlockAe, trueValue);
			boolean waitAf = Intrinsics.areEqual(unlockAf, trueValue);
			boolean waitAwb = Intrinsics.areEqual(unlockAwb, trueValue);
			Object expectedStates;
			if (!waitAe && !waitAf && !waitAwb) {
				expectedStates = EmptyMap.INSTANCE;
			} else {
				// LinkedHashMap keeps the AE, AF, AWB order of the states awaited in capture
				// results.
				Map map = new LinkedHashMap<>();
				if (waitAe) {
					map.put(CaptureResult.CONTROL_AE_STATE, Controller3A.AE_UNLOCKED_STATES);
				}
				if (waitAf) {
					map.put(CaptureResult.CONTROL_AF_STATE, Controller3A.AF_UNLOCKED_STATES);
				}
				if (waitAwb) {
					map.put(CaptureResult.CONTROL_AWB_STATE, Controller3A.AWB_UNLOCKED_STATES);
				}
				expectedStates = map;
			}
			final Map expected = expectedStates;
			kotlin.jvm.functions.Function1<Object, Object> lambdaDispatcher2 = obj -> {
				FrameMetadata metadata = (FrameMetadata) obj;
				metadata.getClass();
				// True only when every expected key has one of its accepted values.
				boolean allMatch = false;
				// An empty expected map leaves allMatch true, so the match succeeds.
				Iterator it = expected.entrySet().iterator();
				while (true) {
					if (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
						List values = (List) entry.getValue();
						key.getClass();
						// A key missing from the capture result gives null, which matches only if
						// null is in that key's list.
						Object value = metadata.captureResult.get(key);
						if (!CollectionUtils.contains((Iterable) values, value)) {
							break;
						}
					} else {
						allMatch = true;
						break;
					}
				}
				return allMatch;
			};
			RequestHandle2 requestHandle2 = new RequestHandle2(lambdaDispatcher2, Integer.valueOf(60), timeoutValue);
			ListenerRegistry registry = controller.listenerRegistry;
			// The listener is registered before the parameters are updated, so no result arriving
			// after the update is missed.
			registry.listeners.add(requestHandle2);
			Boolean aeLock;
			if (Intrinsics.areEqual(unlockAe, trueValue)) {
				aeLock = Boolean.FALSE;
			} else {
				aeLock = null;
			}
			if (Intrinsics.areEqual(unlockAwb, trueValue)) {
				awbLock = Boolean.FALSE;
			}
			if (aeLock != null || awbLock != null) {
				Log.d("CXCP", "unlock3A - updating graph state, aeLock=" + aeLock + ", awbLock=" + awbLock);
				CaptureRequestBuilder2.updateState(controller.graphState, null, null, null, null, null, null, null, aeLock, null, awbLock, 383);
			}
			graphProcessor.updateParameters(controller.graphState.buildParameters());
			return requestHandle2.result;
		}
		// The helper throws, so the null return is never reached.
		FriendZipper.throwClosed(session, "Cannot call unlock3A on ", " after close.");
		return null;
	}
	/**
	 * Each mask bit, from 1 to 0x20, drops the matching argument to null so that the controller
	 * default applies.
	 */
	public static DeferredValue update3A(CameraGraphSession session, AeMode aeMode, FocusMode focusMode, FlashMode flashMode, List firstList, List secondList, List thirdList, int mask) {
		AeMode aeModeValue = (mask & 1) != 0 ? null : aeMode;
		FocusMode focusModeValue = (mask & 2) != 0 ? null : focusMode;
		FlashMode flashModeValue = (mask & 4) != 0 ? null : flashMode;
		List firstValue = (mask & 8) != 0 ? null : firstList;
		List secondValue = (mask & 0x10) != 0 ? null : secondList;
		List thirdValue = (mask & 0x20) != 0 ? null : thirdList;
		if (!session.closeState.isClosed()) {
			return Controller3A.update3ADefault(session.controller, aeModeValue, focusModeValue, flashModeValue, null, firstValue, secondValue, thirdValue, 8);
		}
		FriendZipper.throwClosed(session, "Cannot call update3A on ", " after close.");
		return null;
	}
	public static boolean isFeatureGroupSupported(CameraDetails cameraInfo, SessionConfigSpec sessionSpec, FeatureGroup featureGroup) {
		for (GroupFeature feature : (LinkedHashSet<GroupFeature>) featureGroup.payload) {
			if (!feature.isSupported(cameraInfo, sessionSpec)) {
				CameraLog.debug("CameraInfoInternal", feature + " is not supported.");
				return false;
			}
		}
		try {
			FeatureGroupResolver.resolve(cameraInfo, sessionSpec, featureGroup);
			return true;
		} catch (IllegalArgumentException | CameraUnavailableException e) {
			CameraLog.warn("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
			return false;
		}
	}
	public static final int roundToPx(DensityScale density, float value) {
		float px = density.toSpFromPx(value);
		if (Float.isInfinite(px)) {
			// An infinite result is clamped to Integer.MAX_VALUE; Math.round would also give that
			// for positive infinity but 0 for NaN.
			return 0x7fffffff;
		}
		return Math.round(px);
	}
	// 9205357640488583168L is the packed "unspecified" value.
	public static final long toPxOffset(long offset, DensityScale density) {
		// The high 32 bits hold the x float bits and the low 32 bits the y float bits; both are
		// converted and repacked.
		if (offset != 9205357640488583168L) {
			return SizePacking.pack(density.toDpFromPx(Float.intBitsToFloat((int) (offset >> 32))),
					density.toDpFromPx(Float.intBitsToFloat((int) (offset & 0xffffffffL))));
		}
		return 9205357640488583168L;
	}
	public static final float spToPx(long textUnit, DensityScale density) {
		// The unit is read from the packed text value; any unit other than the expected one
		// throws.
		if (!SizeUnitType.isSame(TextSize.unitOf(textUnit), 4294967296L)) {
			Preconditions3.throwIllegalArgument("Only Sp can convert to Px");
		}
		return density.toSpFromPx(density.toDpFromSp(textUnit));
	}
	public static final long toPxRawPacked(long offset, DensityScale density) {
		if (offset != 9205357640488583168L) {
			float x = density.toSpFromPx(Float.intBitsToFloat((int) (offset >> 32)));
			float y = density.toSpFromPx(Float.intBitsToFloat((int) (offset & 0xffffffffL)));
			// Masking y to 32 bits keeps its sign bits from overwriting x in the high half.
			return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
		}
		return 9205357640488583168L;
	}
	public static final ArrayList getCameraIds(CameraBackendProvider provider) {
		CameraDevices infoProvider = provider.backend().devices;
		ArrayList cameraIds;
		synchronized (infoProvider.lock) {
			// A cached list is read under the lock; a cache miss loads outside it.
			cameraIds = infoProvider.cameraIds;
		}
		if (cameraIds == null) {
			cameraIds = infoProvider.loadCameraIds();
		}
		// May return null when loading fails; callers must handle that.
		if (cameraIds == null) {
			Log.w("CXCP", "Failed to load cameraIds from " + BackendIds.describe("CXCP-Camera2"));
		}
		return cameraIds;
	}
	public static final CameraMetadata getCameraInfo(CameraBackendProvider provider, String cameraId) {
		return provider.backend().metadataProvider.getMetadata(cameraId);
	}
	public static final Set getConcurrentCameraIds(CameraBackendProvider provider) {
		CameraDevices infoProvider = provider.backend().devices;
		// Concurrent camera queries need API 30, so older devices get an empty set.
		if (Build.VERSION.SDK_INT < 30) {
			return EmptySet.INSTANCE;
		}
		synchronized (infoProvider.lock) {}
		CameraManager cameraManager = (CameraManager) infoProvider.cameraManagerProvider.get();
		Set concurrentCameraIds;
		try {
			concurrentCameraIds = cameraManager.getConcurrentCameraIds();
			Log.d("CXCP", "Loaded ConcurrentCameraIdsSet " + concurrentCameraIds);
		} catch (CameraAccessException e) {
			Log.w("CXCP", "Failed to query CameraManager#getConcurrentStreamingCameraIds", e);
			// Null, not an empty set, signals a query failure.
			return null;
		}
		Iterable idSets = (Iterable) concurrentCameraIds;
		ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(idSets, 10));
		for (Set idSet : (Iterable<Set>) idSets) {
			Iterable ids = (Iterable) idSet;
			ArrayList cameraIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
			for (String id : (Iterable<String>) ids) {
				// Every id is validated before it is wrapped; one invalid id aborts the whole
				// conversion.
				CameraId.requireValid(id);
				cameraIds.add(new CameraId(id));
			}
			result.add(CollectionUtils.toSet(cameraIds));
		}
		return CollectionUtils.toSet(result);
	}
	/**
	 * Mask bits 8, 0x10, 0x20, 0x200 and 0x400 drop the matching optional argument to null.
	 */
	public static Object lock3A$default(CameraGraphSession session, List firstList, List secondList, List thirdList, LockBehavior aeBehavior, LockBehavior afBehavior, LockBehavior awbBehavior, AeMode aeMode, kotlin.jvm.functions.Function1 condition, long convergedTimeout, long lockedTimeout, CoroutineCallback callback, int mask) {
		List firstValue = (mask & 8) != 0 ? null : firstList;
		List secondValue = (mask & 0x10) != 0 ? null : secondList;
		List thirdValue = (mask & 0x20) != 0 ? null : thirdList;
		AeMode aeModeValue = (mask & 0x200) != 0 ? null : aeMode;
		kotlin.jvm.functions.Function1 conditionValue = (mask & 0x400) != 0 ? null : condition;
		if (!session.closeState.isClosed()) {
			return session.controller.lock3A(firstValue, secondValue, thirdValue, aeBehavior, afBehavior, awbBehavior, aeModeValue, conditionValue, 60, Long.valueOf(convergedTimeout), Long.valueOf(lockedTimeout), callback);
		}
		FriendZipper.throwClosed(session, "Cannot call lock3A on ", " after close.");
		return null;
	}
	public static CaptureController lock3AForCapture(CameraGraphSession session, boolean triggerAf, boolean awaitConvergence, long timeoutNs) {
		if (!session.closeState.isClosed()) {
			Controller3A controller = session.controller;
			Map parameters = Controller3A.PRECAPTURE_AND_AF_TRIGGER_PARAMETERS;
			Map selected;
			// AF is triggered together with AE precapture only when triggerAf is set.
			if (triggerAf) {
				selected = parameters;
			} else {
				selected = Controller3A.PRECAPTURE_TRIGGER_PARAMETERS;
			}
			CameraLockOrLoginHandler cameraLockOrLoginHandler = new CameraLockOrLoginHandler(0, awaitConvergence, triggerAf);
			ListenerRegistry updateCallbacks = controller.listenerRegistry;
			CaptureController notSubmitted = Controller3A.NOT_SUBMITTED;
			GraphProcessor graphProcessor = controller.graphProcessor;
			// Without a current request processor nothing can be submitted.
			if (graphProcessor.requestProcessor.current() == null) {
				return notSubmitted;
			}
			if (selected != null) {
				parameters = selected;
			}
			for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
				Intrinsics.areEqual(entry.getValue(), 1);
			}
			RequestHandle2 requestHandle2 = new RequestHandle2(cameraLockOrLoginHandler, Integer.valueOf(60), Long.valueOf(timeoutNs));
			CopyOnWriteArrayList updateCallbacks2 = updateCallbacks.listeners;
			updateCallbacks2.add(requestHandle2);
			Log.d("CXCP", "lock3AForCapture - sending a request to trigger ae precapture metering and af.");
			// On a rejected submit the listener is removed again so it does not wait for a result
			// that never comes.
			if (!graphProcessor.submitParameters(parameters)) {
				updateCallbacks2.remove(requestHandle2);
				return notSubmitted;
			}
			graphProcessor.updateParameters(controller.graphState.buildParameters());
			return requestHandle2.result;
		}
		FriendZipper.throwClosed(session, "Cannot call lock3AForCapture on ", " after close.");
		return null;
	}
	/**
	 * Solves factor * x + divisor * result = offset for result: value 2, factor 3, offset 10 and
	 * divisor 2 give (10 - 6) / 2 = 2.
	 */
	public static final float solveLinearDivision(float value, float factor, float offset, float divisor) {
		return (offset - (factor * value)) / divisor;
	}
	public static final DeferredSingle createLoadingButtonHolder(ProgressLoadingButton progressLoadingButton, ProgressLoadingButton targetButton) {
		return new DeferredSingle(targetButton, 15);
	}
	public static final Provider2 createSingleFlow(ValueFactory valueFactory, StringResolver stringResolver, int index) {
		return LazyFactory2.create(new LazyInitializer(valueFactory, stringResolver, index, 4));
	}
	public static final Provider2 createFlowFromRange(ServiceLocator serviceLocator, int index) {
		return LazyFactory2.create(new MtcSession(serviceLocator, index, 5));
	}
	/**
	 * count 1 returns the last element; count 0 or one above the size throws
	 * IndexOutOfBoundsException.
	 */
	public static final Object getFromEnd(int count, ArrayList list) {
		return list.get(list.size() - count);
	}
	public static final Object getFromEndList(int count, List list) {
		return list.get(list.size() - count);
	}
	public static final String concatIntString(int count, String suffix) {
		return "" + count + suffix;
	}
	public static final String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
		sb.append(recyclerView.exceptionLabel());
		return sb.toString();
	}
	public static final String appendExceptionMessage(Exception exception, StringBuilder sb) {
		sb.append(exception.getMessage());
		return sb.toString();
	}
	public static final String appendTwoStrings(String value, String suffix, StringBuilder sb) {
		sb.append(value.toString()).append(suffix);
		return sb.toString();
	}
	public static final String appendThrowableMessage(Throwable th, StringBuilder sb) {
		sb.append(th.getMessage());
		return sb.toString();
	}
	/**
	 * Stores the old list under the index and starts a new list holding firstItem.
	 */
	public static final ArrayList putAndCreateList(int index, HashMap map, ArrayList list, int capacity, String firstItem) {
		map.put(index, list);
		ArrayList newList = new ArrayList(capacity);
		newList.add(firstItem);
		return newList;
	}
	public static final void logIntWithTag(int value, String prefix, String tag) {
		Log.d(tag, new StringBuilder(prefix).append(value).toString());
	}
	public static final void putTwoEntries(int value, HashMap map, String key, int secondValue, String secondKey) {
		map.put(key, value);
		map.put(secondKey, secondValue);
	}
	public static final void appendLong(long value, String prefix, String suffix, StringBuilder sb) {
		sb.append(prefix + value + suffix);
	}
	// Releases the resource with whichever close or release call its type offers.
	public static final void closeCursorQuietly(Cursor cursor) {
		try {
			if (cursor instanceof AutoCloseable) {
				((AutoCloseable) cursor).close();
			} else if (cursor instanceof ExecutorService) {
				ExecutorShutdownHelper.shutdown((ExecutorService) cursor);
			} else if (cursor instanceof TypedArray) {
				((TypedArray) cursor).recycle();
			} else if (cursor instanceof MediaMetadataRetriever) {
				((MediaMetadataRetriever) cursor).release();
			} else if ((Object) cursor instanceof MediaDrm) {
				((MediaDrm) (Object) cursor).release();
			} else if (cursor instanceof DrmManagerClient) {
				((DrmManagerClient) cursor).release();
			} else if (cursor instanceof ContentProviderClient) {
				ContentProviderClient client = (ContentProviderClient) cursor;
				client.release();
			} else {
				// Reached only when the cursor matches none of the listed types.
				throw new IllegalArgumentException();
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}
	// Throws the given throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(Throwable value) throws T {
		throw (T) value;
	}
}
