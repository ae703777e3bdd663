/*
 * Carries five Object fields and a long position that each method casts to its own types. The
 * constructor and quality setters treat them as media-spec parts, toRecord as JSON config pieces,
 * updateFragmentVisibility as a pager and its fragment adapter, and fetchZone as barcode detector
 * inputs. A caller must fill the fields with objects matching the method it calls.
 * updateFragmentVisibility records the page it last made primary in lastPosition and compares
 * against it on later calls; fetchZone reads the same field as a number to forward.
 */
package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QualityRecordBuilder implements ZoneSupplier {
    public Object qualityBuilder;
    public Object timestamp;
    public Object metadata;
    public Object metaArray;
    public Object extrasArray;
    /**
     * -1 after the no-argument constructor, meaning no page has been made primary yet; 0 after the
     * int constructor.
     */
    public long lastPosition;

    public QualityRecordBuilder() {
        // Chained assignment: timestamp and metadata share the same default encoder factory.
        this.timestamp = this.metadata = RecorderImpl.DEFAULT_ENCODER_FACTORY;
        this.metaArray = RecorderImpl.DEFAULT_OUTPUT_SOURCE;
        this.extrasArray = RecorderImpl.DEFAULT_CAPABILITIES_SOURCE;
        this.lastPosition = -1L;
        MediaSpecConfig defaultMediaSpec = RecorderImpl.DEFAULT_MEDIA_SPEC;
        // Each getClass() call here is a null check that throws NullPointerException on a null
        // value.
        defaultMediaSpec.getClass();
        MediaSpecBuilder builder = new MediaSpecBuilder('\0', 15);
        builder.audioSpec = AudioSpecConfig.DEFAULT;
        builder.videoSpec = VideoSpecConfig.DEFAULT;
        builder.outputFormat = -1;
        // Copies the default media spec's video spec, audio spec and output format over the
        // placeholders just set, so the -1 format is overwritten.
        VideoSpecConfig videoSpec = defaultMediaSpec.videoSpec;
        videoSpec.getClass();
        builder.videoSpec = videoSpec;
        AudioSpecConfig audioSpec = defaultMediaSpec.audioSpec;
        audioSpec.getClass();
        builder.audioSpec = audioSpec;
        builder.outputFormat = defaultMediaSpec.outputFormat;
        this.qualityBuilder = builder;
    }

    /**
     * Returns the parent only when it is a ViewPager2; otherwise reports it through failUnexpected
     * and returns null if that call returns.
     */
    public static ViewPager2 findViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        FriendZipper.failUnexpected(parent, "Expected ViewPager2 instance. Got: ");
        return null;
    }

    /**
     * Requires the fields to hold JSON objects, JSON arrays and a Date rather than what the
     * no-argument constructor stores; otherwise the casts throw ClassCastException.
     */
    public ConfigRecord toRecord() throws JSONException {
        return new ConfigRecord((JSONObject) this.qualityBuilder, (Date) this.timestamp, (JSONArray) this.metaArray, (JSONObject) this.metadata, this.lastPosition, (JSONArray) this.extrasArray);
    }

    /**
     * Rebuilds the builder's video spec with the same selector, frame rate and MIME type, and with
     * i in the qualityLevel slot that setQualitySelector reads back.
     */
    public void setQualityLevel(int i) {
        MediaSpecBuilder builder = (MediaSpecBuilder) this.qualityBuilder;
        builder.getClass();
        VideoSpecConfig videoSpec = (VideoSpecConfig) builder.videoSpec;
        videoSpec.getClass();
        VideoSpecConfig defaultSpec = VideoSpecConfig.DEFAULT;
        VideoSpecConfig fallbackSpec = VideoSpecConfig.DEFAULT;
        VideoQualitySelector qualitySelector = videoSpec.qualitySelector;
        qualitySelector.getClass();
        int frameRate = videoSpec.frameRate;
        String mimeType = videoSpec.mimeType;
        mimeType.getClass();
        builder.videoSpec = new VideoSpecConfig(qualitySelector, frameRate, i, mimeType);
    }

    /**
     * Rejects a null selector with the given message before swapping it in; frame rate, quality
     * level and MIME type carry over.
     */
    public void setQualitySelector(VideoQualitySelector selector) {
        SmsRetrieverFeatures.checkNotNullWithMessage(selector, "The specified quality selector can't be null.");
        MediaSpecBuilder builder = (MediaSpecBuilder) this.qualityBuilder;
        builder.getClass();
        VideoSpecConfig videoSpec = (VideoSpecConfig) builder.videoSpec;
        videoSpec.getClass();
        VideoSpecConfig defaultSpec = VideoSpecConfig.DEFAULT;
        VideoSpecConfig fallbackSpec = VideoSpecConfig.DEFAULT;
        videoSpec.qualitySelector.getClass();
        int frameRate = videoSpec.frameRate;
        int qualityLevel = videoSpec.qualityLevel;
        String mimeType = videoSpec.mimeType;
        mimeType.getClass();
        builder.videoSpec = new VideoSpecConfig(selector, frameRate, qualityLevel, mimeType);
    }

    public void updateFragmentVisibility(boolean z) {
        PagerFragmentAdapter adapter = (PagerFragmentAdapter) this.extrasArray;
        ArrayList arrayList = adapter.items;
        MultiHandler dispatcher = adapter.eventDispatcher;
        LongFragmentMap fragments = adapter.fragments;
        androidx.fragment.app.w fragmentManager = adapter.fragmentManager;
        // Continues only when the P() check is false, the pager is idle with scroll state 0, and
        // both the fragments and the items are non-empty.
        if (fragmentManager.P() || ((ViewPager2) this.metaArray).getScrollState() != 0 || fragments.isEmpty() || arrayList.size() == 0) {
            return;
        }
        int currentItem = ((ViewPager2) this.metaArray).getCurrentItem();
        // A currentItem beyond the item list, such as 5 with 3 items, leaves the fragments as they
        // are.
        if (currentItem >= arrayList.size()) {
            return;
        }
        long j = currentItem;
        // Skips repeat work: with lastPosition 2 and currentItem 2, nothing happens unless z
        // forces a refresh.
        if (j != this.lastPosition || z) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) fragments.get(j);
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // Updated before the loop so the comparisons below treat the current page as primary.
            this.lastPosition = j;
            fragmentManager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            ArrayList arrayList2 = new ArrayList();
            androidx.fragment.app.Fragment primaryFragment = null;
            // Only the current page is resumed; every other added page is capped at STARTED.
            for (int i = 0; i < fragments.size(); i++) {
                long j2 = fragments.keyAt(i);
                androidx.fragment.app.Fragment candidate = (androidx.fragment.app.Fragment) fragments.valueAt(i);
                if (candidate.isAdded()) {
                    if (j2 != this.lastPosition) {
                        transaction.l(candidate, LifecycleState2.STARTED);
                        dispatcher.getClass();
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it = ((CopyOnWriteArrayList) dispatcher.payload).iterator();
                        if (it.hasNext()) {
                            throw MediaUtils.newIteratorCastFailure(it);
                        }
                        arrayList2.add(arrayList3);
                    } else {
                        primaryFragment = candidate;
                    }
                    // Menus are shown only for the primary page.
                    candidate.setMenuVisibility(j2 == this.lastPosition);
                }
            }
            if (primaryFragment != null) {
                transaction.l(primaryFragment, LifecycleState2.RESUMED);
                dispatcher.getClass();
                ArrayList arrayList4 = new ArrayList();
                Iterator it2 = ((CopyOnWriteArrayList) dispatcher.payload).iterator();
                if (it2.hasNext()) {
                    throw MediaUtils.newIteratorCastFailure(it2);
                }
                arrayList2.add(arrayList4);
            }
            if (transaction.a.isEmpty()) {
                return;
            }
            transaction.f();
            // Processes lists in reverse of their addition: pages 0, 1, 2 with 1 current add lists
            // for 0, 2, 1, which are visited as 1, 2, 0.
            Collections.reverse(arrayList2);
            Iterator it3 = arrayList2.iterator();
            while (it3.hasNext()) {
                List list = (List) it3.next();
                dispatcher.getClass();
                MultiHandler.ensureEmpty(list);
            }
        }
    }

    /**
     * Casts the fields to detector inputs, builds nested attachments describing the session, start
     * and end values and image, and returns them as a codec request paired with 0.
     */
    @Override
    public final ZoneResult fetchZone() {
        BarcodeDetectorImpl barcodeDetector = (BarcodeDetectorImpl) this.qualityBuilder;
        long j = this.lastPosition;
        SessionConfig sessionConfig = (SessionConfig) this.metadata;
        ValueHolder startValue = (ValueHolder) this.timestamp;
        ValueHolder endValue = (ValueHolder) this.metaArray;
        MlImage mlImage = (MlImage) this.extrasArray;
        Attachment attachment = new Attachment();
        Attachment attachment2 = new Attachment();
        // Clears the sign bit, so a lastPosition of -1 becomes 0x7fffffffffffffff.
        attachment2.info = j & 0x7fffffffffffffffL;
        attachment2.source = sessionConfig;
        attachment2.mode = BarcodeDetectorImpl.firstRun;
        Boolean bool = Boolean.TRUE;
        attachment2.detail = attachment2.extra = bool;
        // The inner attachment, with detail and extra both TRUE, becomes a settings snapshot held
        // in the outer one's info.
        attachment.info = new SettingsSnapshot(attachment2);
        attachment.source = ValueConverter.convert(barcodeDetector.options);
        attachment.mode = startValue.build();
        attachment.extra = endValue.build();
        int i = mlImage.format;
        BarcodeDetectorImpl.LOGGER.getClass();
        int imageByteCount = ImageUtils.getImageByteCount(mlImage);
        ImageRequest imageRequest = new ImageRequest(16);
        // Maps format -1 to BITMAP, 16 to NV16, 17 to NV21, 35 to YUV_420_888, 842094169 to YV12,
        // and anything else to UNKNOWN_FORMAT.
        imageRequest.format = i == -1 ? ImageFormatType.BITMAP : i != 16 ? i != 17 ? i != 35 ? i != 842094169 ? ImageFormatType.UNKNOWN_FORMAT : ImageFormatType.YV12 : ImageFormatType.YUV_420_888 : ImageFormatType.NV21 : ImageFormatType.NV16;
        imageRequest.size = imageByteCount & 0x7fffffff;
        attachment.detail = new MediaConfig(imageRequest);
        CodecRequest codecRequest = new CodecRequest();
        // The request type follows the detector's thickMode flag.
        codecRequest.type = barcodeDetector.thickMode ? UserSession.TYPE_THICK : UserSession.TYPE_THIN;
        codecRequest.payload = new FeatureBundle(attachment);
        return new ZoneResult(codecRequest, 0);
    }

    /**
     * Leaves every Object field null and lastPosition 0, unlike the no-argument constructor.
     */
    public QualityRecordBuilder(int i) {
    }
}
