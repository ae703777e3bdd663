/*
 * Keeps one process-wide VideoEffectState, covering background, blur, foreground sticker, filter
 * and appearance, and pushes it into the camera's effect processors. getState lazily builds the
 * state from stored profile preferences. updateState and selectCustomBackground replace the state,
 * optionally persist parts of it, then call applyVideoEffect and notifyListeners in that order.
 * applyVideoEffect reads the state once, resolves image URIs, configures the background, face,
 * foreground and filter processors held by CameraManager2, and posts usage entries to
 * EffectEventBus.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zenrimex.cyvabex.profile.ProfileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class VideoEffectManager {
    /**
     * Registered listeners in insertion order; notifyListeners walks a copy of this set.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet();
    /**
     * Null until getState first runs; volatile so a state written on one thread is seen by readers
     * on others.
     */
    public static volatile VideoEffectState state;

    public static void applyVideoEffect() {
        Uri uri;
        // A single snapshot is read up front, so every processor below is configured from the same
        // state even if another thread replaces it mid-call.
        VideoEffectState videoEffectState3 = getState();
        VideoBackground background = videoEffectState3.background;
        // A custom image comes from the stored selected file. A built-in background comes from its
        // resource id, where 0 means no image and leaves uri null.
        if (background == VideoBackground.CUSTOM_IMAGE) {
            File fileFindSelectedBackground = CustomBackgroundStore.findSelectedBackground();
            uri = fileFindSelectedBackground != null ? Uri.fromFile(fileFindSelectedBackground) : null;
        } else {
            Integer numValueOf = Integer.valueOf(background.getImageRes());
            if (numValueOf.intValue() == 0) {
                numValueOf = null;
            }
            uri = numValueOf != null ? resourceUri(numValueOf.intValue()) : null;
        }
        // A missing custom image file switches the state to ORIGINAL and persists it. updateState
        // then calls applyVideoEffect again with that state, so this pass stops here.
        if (videoEffectState3.background == VideoBackground.CUSTOM_IMAGE && uri == null) {
            LogUtils.e("JTVideoEffectManager", "custom background unavailable, fall back to original");
            updateState(VideoEffectState.copy(videoEffectState3, VideoBackground.ORIGINAL, false, null, null, null, 30), true);
            return;
        }
        HalloweenSticker halloweenSticker = videoEffectState3.foreground;
        Uri uriB = halloweenSticker != null ? resourceUri(halloweenSticker.getImageRes()) : null;
        CameraManager2 cameraManager2 = CameraManager2.instance;
        ProcessorHolder processorHolder = CameraManager2.backgroundProcessor;
        // Unless both the background and the filter processor exist, nothing is configured and no
        // events are posted.
        if (processorHolder == null) {
            return;
        }
        ProcessorHolder processorHolder2 = CameraManager2.filterProcessor;
        if (processorHolder2 == null) {
            return;
        }
        // z is true only when a non-ORIGINAL background resolved to a URI, and replacement takes
        // precedence over blur. For example, a custom image with its file present gives
        // REPLACEMENT, ORIGINAL with blur on gives BLUR, and ORIGINAL with blur off gives NONE.
        boolean z = (videoEffectState3.background == VideoBackground.ORIGINAL || uri == null) ? false : true;
        BlurEffect blurEffect = z ? BlurEffect.REPLACEMENT : videoEffectState3.backgroundBlurEnabled ? BlurEffect.BLUR : BlurEffect.NONE;
        // Blur strength is either full or off, and stays 1.0 when blur is enabled alongside a
        // replacement image.
        float f = videoEffectState3.backgroundBlurEnabled ? 1.0f : 0.0f;
        FilterType filterType = FilterMapping.filterTypeOf(videoEffectState3.filter);
        // obtain is passed whether the effect is needed; a null result skips configuration.
        BackgroundBlurProcessor backgroundBlurProcessor = (BackgroundBlurProcessor) processorHolder.obtain(blurEffect != BlurEffect.NONE);
        if (backgroundBlurProcessor != null) {
            backgroundBlurProcessor.configure(blurEffect, z ? uri : null, f);
        }
        ProcessorHolder faceProcessor = CameraManager2.faceProcessor;
        if (faceProcessor != null) {
            Appearance appearance = videoEffectState3.appearance;
            List listG = appearance != null ? appearance.parts : null;
            if (listG == null) {
                listG = EmptyResult.EMPTY;
            }
            // The processor is requested only when appearance parts exist; a missing appearance
            // counts as an empty list.
            FaceEffectProcessor processor = (FaceEffectProcessor) faceProcessor.obtain(!((Collection) listG).isEmpty());
            if (processor != null && !processor.closing.get()) {
                // hashSet collects each distinct image URI the sorted parts need; it drives both
                // the cache update and the render task.
                List listY = CollectionUtils.sortWithComparator((Iterable) listG, new tp3(22));
                HashSet hashSet = new HashSet();
                Iterator it3 = listY.iterator();
                while (it3.hasNext()) {
                    hashSet.add(((AppearancePart2) it3.next()).image);
                }
                StateHolder stateHolder = processor.stateStore;
                stateHolder.getClass();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                synchronized (stateHolder.lock) {
                    // Drop cached bitmaps whose images are no longer requested.
                    Iterator it4 = ((HashMap) stateHolder.cache).entrySet().iterator();
                    while (it4.hasNext()) {
                        Map.Entry entry = (Map.Entry) it4.next();
                        Uri uri2 = (Uri) entry.getKey();
                        FlaggedRef flaggedRef = (FlaggedRef) entry.getValue();
                        if (!hashSet.contains(uri2)) {
                            DecodedBitmap decodedBitmap = flaggedRef.ref;
                            if (decodedBitmap != null) {
                                arrayList.add((Bitmap) decodedBitmap.bitmap);
                            }
                            it4.remove();
                        }
                    }
                    // A wanted image gets a fresh FlaggedRef when it has no entry or its entry's
                    // flag is set, and that pair is queued for loading. An entry whose flag is
                    // clear is kept as is.
                    Iterator it5 = hashSet.iterator();
                    while (it5.hasNext()) {
                        Uri uri3 = (Uri) it5.next();
                        FlaggedRef flaggedRef2 = (FlaggedRef) ((HashMap) stateHolder.cache).get(uri3);
                        if (flaggedRef2 == null || flaggedRef2.flag) {
                            FlaggedRef flaggedRef3 = new FlaggedRef();
                            ((HashMap) stateHolder.cache).put(uri3, flaggedRef3);
                            arrayList2.add(new Pair(uri3, flaggedRef3));
                        }
                    }
                }
                // Loads are submitted after the lock is released. A rejected submission is
                // ignored, and its new cache entry stays in place.
                int pendingCount = arrayList2.size();
                int i = 0;
                while (i < pendingCount) {
                    Pair argPair = (Pair) arrayList2.get(i);
                    i++;
                    try {
                        ((ExecutorService) stateHolder.executor).execute(new DispatchRunnable3(stateHolder, (Uri) argPair.getFirst(), (FlaggedRef) argPair.getSecond(), 3));
                    } catch (RejectedExecutionException unused) {
                    }
                }
                // Compare-and-set loop: each pass builds the next state from the current one with
                // the sorted parts. If configuration, effects and parts all match, the loop exits
                // without bumping the revision.
                AtomicReference effectState = processor.effectState;
                if (!processor.closing.get()) {
                    update:
                    while (true) {
                        ConfigurationState configurationState = (ConfigurationState) effectState.get();
                        ConfigurationState configurationStateA = ConfigurationState.copy(configurationState, listY, 0L, 11);
                        FaceEffectsConfiguration faceEffectsConfiguration = configurationStateA.configuration;
                        List list = configurationState.effects;
                        if (faceEffectsConfiguration.equals(configurationState.configuration) && configurationStateA.effects.equals(list) && configurationStateA.appearanceParts.equals(configurationState.appearanceParts)) {
                            break;
                        }
                        // Each accepted change raises the revision by exactly one, e.g. 4 becomes
                        // 5, and that revision goes to scheduleDogEars.
                        ConfigurationState configurationStateA2 = ConfigurationState.copy(configurationStateA, null, configurationState.revision + 1, 7);
                        FaceEffectsConfiguration faceEffectsConfiguration2 = configurationStateA2.configuration;
                        List list2 = configurationStateA2.effects;
                        // compareAndSet is retried while the reference still holds the snapshot.
                        // Once another thread has replaced it, the outer loop rebuilds from the
                        // new value.
                        do {
                            if (effectState.compareAndSet(configurationState, configurationStateA2)) {
                                int iMaxFaces = faceEffectsConfiguration2.maxFaces;
                                int size = configurationStateA2.appearanceParts.size();
                                TimingLog.log(4, "FaceEffectsProcessor", null, "Face effects changed: " + list + " -> " + list2 + ", maxFaces=" + iMaxFaces + ", appearanceParts=" + size);
                                processor.scheduleDogEars((Collection) list2, configurationStateA2.revision);
                                // Detection work is submitted tagged with the current epoch in
                                // these cases: when effects or parts go from none to some, when
                                // they become none, and separately when maxFaces changes.
                                if (!configurationState.hasEffectsOrParts() && configurationStateA2.hasEffectsOrParts()) {
                                    long epoch = processor.currentEpoch();
                                    processor.submitDetect(epoch, new CaptureAction(processor, epoch, 2));
                                } else if (!configurationStateA2.hasEffectsOrParts()) {
                                    long epoch2 = processor.currentEpoch();
                                    processor.submitDetect(epoch2, new CaptureAction(processor, epoch2, 3));
                                }
                                if (configurationState.configuration.maxFaces != faceEffectsConfiguration2.maxFaces) {
                                    long epoch3 = processor.currentEpoch();
                                    processor.submitDetect(epoch3, new CaptureAction(processor, epoch3, 4));
                                }
                                break update;
                            }
                        } while (effectState.get() == configurationState);
                    }
                }
                // The render task receives the bitmaps evicted from the cache and the wanted image
                // set. It is posted even when the configuration did not change.
                processor.postRender(new RenderTask(processor, arrayList, hashSet, 13));
            }
        }
        ProcessorHolder foregroundProcessor = CameraManager2.foregroundProcessor;
        if (foregroundProcessor != null) {
            // The foreground processor is requested only when a sticker URI resolved.
            FrameReader processor2 = (FrameReader) foregroundProcessor.obtain(uriB != null);
            if (processor2 != null && !processor2.closed.get() && !processor2.stopped.get()) {
                // Each call takes the next sequence number and passes it along with its task.
                // Without a sticker, pending is cleared and a CaptureAction is posted. With a
                // sticker, a FrameLoadTask is submitted, and a rejected submission is dropped.
                long jIncrementAndGet = processor2.sequence.incrementAndGet();
                if (uriB == null) {
                    processor2.pending = false;
                    processor2.post(new CaptureAction(processor2, jIncrementAndGet, 5));
                } else {
                    Executor executor = processor2.executor;
                    try {
                        executor.execute(new FrameLoadTask(processor2, uriB, jIncrementAndGet, 4));
                    } catch (RejectedExecutionException unused) {
                    }
                }
            }
        }
        BufferPool bufferPool = (BufferPool) processorHolder2.obtain(filterType != FilterType.NONE);
        if (bufferPool != null) {
            filterType.getClass();
            Media3FilterState media3FilterState = bufferPool.filterState;
            FilterType filterType2 = media3FilterState.type;
            // The filter state is replaced only when the type differs, with the version raised by
            // one, e.g. from 2 to 3. An unchanged type leaves both type and version alone.
            if (filterType2 != filterType) {
                TimingLog.log(4, "Media3Filter", null, "Media3 filter changed: " + filterType2 + " -> " + filterType);
                bufferPool.filterState = new Media3FilterState(filterType, media3FilterState.version + 1);
            }
        }
        // Usage entries are posted after the processors are set. The background id is posted only
        // for a replacement background, and a blur marker only when blur is on.
        if (z) {
            Object effectEventBus = EffectEventBus.instance;
            VideoBackground backgroundType = videoEffectState3.background;
            backgroundType.getClass();
            if (backgroundType != VideoBackground.ORIGINAL) {
                EffectEventBus.post((Function1<ConfigEntry, Unit>) entry -> { entry.id = backgroundType.getId(); return Unit.INSTANCE; });
            }
        }
        if (videoEffectState3.backgroundBlurEnabled) {
            EffectEventBus.post(new VipActionStep(7));
        }
        Appearance appearance2 = videoEffectState3.appearance;
        if (appearance2 != null) {
            Object effectEventBus2 = EffectEventBus.instance;
            // ApiRequestFactory's default branch, un-merged here: the entry takes the appearance id.
            String appearanceId = appearance2.id;
            // The appearance id is written into the entry's mimeType field, while sticker and
            // filter ids go into id and path.
            EffectEventBus.post((Function1<ConfigEntry, Unit>) entry -> { entry.mimeType = appearanceId; return Unit.INSTANCE; });
        }
        // A sticker entry is posted only when its resource URI was built.
        if (uriB != null && videoEffectState3.foreground != null) {
            EffectEventBus.post((Function1<ConfigEntry, Unit>) entry -> { entry.id = videoEffectState3.foreground.getId(); return Unit.INSTANCE; });
        }
        if (videoEffectState3.filter != null) {
            EffectEventBus.post((Function1<ConfigEntry, Unit>) entry -> { entry.path = videoEffectState3.filter.getId(); return Unit.INSTANCE; });
        }
        LogUtils.printLog(3, "JTCameraManager", "applyVideoEffect: " + videoEffectState3);
    }

    /**
     * On the first call, the state is restored from preferences and cached; later calls return the
     * cached value. An empty stored string means nothing was saved. An id that matches no entry is
     * logged, after which the background falls back to ORIGINAL and the sticker to null.
     */
    public static final VideoEffectState getState() {
        VideoEffectState videoEffectStateB = state;
        if (videoEffectStateB == null) {
            Object defaultState = VideoEffectState.DEFAULT;
            String strOptString = ProfileManager.getInstance().preferences.optString("videoEffectBackground");
            VideoBackground backgroundValue = null;
            if (strOptString.length() != 0) {
                VideoBackground.Companion.getClass();
                Iterator it = VideoBackground.getEntries().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Each enum entry is compared by id, and the first match wins.
                    if (Intrinsics.areEqual(((VideoBackground) next).getId(), strOptString)) {
                        backgroundValue = (VideoBackground) next;
                        break;
                    }
                }
                if (backgroundValue == null) {
                    LogUtils.e("JTVideoEffectManager", "unrecognized stored background: ".concat(strOptString));
                }
            }
            if (backgroundValue == null) {
                backgroundValue = VideoBackground.ORIGINAL;
            }
            boolean zOptBoolean = ProfileManager.getInstance().preferences.optBoolean("videoEffectBackgroundBlurEnabled", false);
            String strOptString2 = ProfileManager.getInstance().preferences.optString("videoEffectForeground");
            HalloweenSticker halloweenStickerC = null;
            if (strOptString2.length() != 0) {
                HalloweenSticker.Companion.getClass();
                Iterator it2 = HalloweenSticker.getEntries().iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    if (Intrinsics.areEqual(((HalloweenSticker) next2).getId(), strOptString2)) {
                        halloweenStickerC = (HalloweenSticker) next2;
                        break;
                    }
                }
                if (halloweenStickerC == null) {
                    LogUtils.e("JTVideoEffectManager", "unrecognized stored foreground: ".concat(strOptString2));
                }
            }
            // Only background, blur and foreground are restored from preferences; the rest of the
            // state is not passed in.
            videoEffectStateB = new VideoEffectState(backgroundValue, zOptBoolean, halloweenStickerC, 12);
            state = videoEffectStateB;
        }
        return videoEffectStateB;
    }

    public static void notifyListeners() {
        VideoEffectState videoEffectState = getState();
        // Iterates a copy, so a listener can add or remove listeners during its callback without
        // disturbing the loop over the live set.
        for (VideoEffectListener listener : (List<VideoEffectListener>) CollectionUtils.copyToList(listeners)) {
            listener.onVideoEffectChanged(videoEffectState);
        }
    }

    /**
     * A null sticker is stored as an empty string, which getState reads back as no foreground.
     * ProfileManager.put takes the value first and the key second.
     */
    public static void saveForeground(HalloweenSticker halloweenSticker) {
        ProfileManager profileManager = ProfileManager.getInstance();
        String strId = halloweenSticker != null ? halloweenSticker.getId() : null;
        profileManager.put(strId == null ? "" : strId, "videoEffectForeground");
    }

    /**
     * Builds an android.resource URI from the application's package name and the numeric resource
     * id.
     */
    public static Uri resourceUri(int i) {
        return Uri.parse("android.resource://" + ActivityThreadHelper.getApplication().getPackageName() + "/" + i);
    }

    /**
     * If the store rejects the selection, nothing changes. Otherwise the state is written directly
     * rather than through updateState, so the effect is reapplied and listeners are notified even
     * if the state was already equal. With z set, the custom background id is persisted and the
     * stored foreground is cleared.
     */
    public static void selectCustomBackground(String str, boolean z) {
        if (!CustomBackgroundStore.selectBackground(str, z)) {
            return;
        }
        VideoEffectState videoEffectState = getState();
        VideoBackground customImage = VideoBackground.CUSTOM_IMAGE;
        state = VideoEffectState.copy(videoEffectState, customImage, false, null, null, null, 14);
        if (z) {
            ProfileManager.getInstance().put(customImage.getId(), "videoEffectBackground");
            saveForeground(null);
        }
        LogUtils.printLog(3, "JTVideoEffectManager", "custom background selected");
        applyVideoEffect();
        notifyListeners();
    }

    /**
     * An equal state is a no-op: nothing is stored, applied or notified. With z set, only the
     * background, foreground and blur values that actually changed are persisted, and nothing else
     * in the state is written here.
     */
    public static void updateState(VideoEffectState videoEffectState, boolean z) {
        VideoEffectState videoEffectState4 = getState();
        if (videoEffectState.equals(videoEffectState4)) {
            return;
        }
        // The state is stored before applyVideoEffect runs, because that method reads it back
        // through getState.
        state = videoEffectState;
        if (z && videoEffectState.background != videoEffectState4.background) {
            ProfileManager.getInstance().put(videoEffectState.background.getId(), "videoEffectBackground");
        }
        if (z && videoEffectState.foreground != videoEffectState4.foreground) {
            saveForeground(videoEffectState.foreground);
        }
        if (z && videoEffectState.backgroundBlurEnabled != videoEffectState4.backgroundBlurEnabled) {
            ProfileManager.getInstance().put(videoEffectState.backgroundBlurEnabled, "videoEffectBackgroundBlurEnabled");
        }
        LogUtils.printLog(3, "JTVideoEffectManager", "state changed: " + videoEffectState);
        applyVideoEffect();
        notifyListeners();
    }
}
