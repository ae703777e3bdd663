/*
 * Fills a capture request holder from a configuration source. The source's default capture spec,
 * when present, supplies the template type, capture callbacks, options, tags and surfaces. Options
 * read from the source then set the template type and callback, and a collected option set is
 * added last. The steps run in a fixed order because the template-type lookup uses the value taken
 * from the spec as its default.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CaptureRequestBuilder
{
    public static final CaptureRequestBuilder INSTANCE = new CaptureRequestBuilder();

    public void apply(CaptureConfigSource config, ConnectivityHolder request)  {
        CaptureSpec templ = config.getDefaultCaptureSpec();
        OptionsSnapshot options = OptionsSnapshot.EMPTY;
        ConfigOption surfaceOption = CaptureSpec.OPTION;
        HashSet dummySurfaces = new HashSet<>();
        MutableCameraConfig dummyMC = MutableCameraConfig.create();
        ArrayList defaultCallbacks = new ArrayList<>();
        TagMap dummyBundle = MutableTagMap.create();
        ArrayList surfaceList = new ArrayList<>(dummySurfaces);
        OptionsSnapshot dummyOptions = OptionsSnapshot.from(dummyMC);
        ArrayList callbackList = new ArrayList<>(defaultCallbacks);
        TagMap emptyBundle = TagMap.EMPTY;
        ArrayMap tagCopy = new ArrayMap<>();
        ArrayMap dummyTags = dummyBundle.entries;
        for (String key : (Set<String>) dummyTags.keySet()) {
            tagCopy.put(key, dummyTags.get(key));
        }
        TagMap bundleCopy = new TagMap(tagCopy);
        // Stays -1 when the source has no default spec, and is then the fallback for the
        // template-type option below.
        int templateType = -1;
        new CaptureSpec(surfaceList, dummyOptions, -1, callbackList, bundleCopy);
        if (templ != null) {
            templateType = templ.templateType;
            request.addCaptureCallbacks((Collection) templ.captureCallbacks);
            options = templ.options;
            TagMap templTags = templ.tagBundle;
            ((MutableTagMap) request.tagBundle).entries.putAll((Map) templTags.entries);
            List surfaces = Collections.unmodifiableList(templ.surfaces);
            for (CaptureSurface surface : (List<CaptureSurface>) surfaces) {
                ((HashSet) request.surfaces).add(surface);
            }
        }

        // The payload is built from the spec's options, or from the empty snapshot when there is
        // no spec.
        request.payload = MutableCameraConfig.copyOf(options);
        new StreamUseCaseOptions(config);
        Object localObject = config.retrieveOption(StreamUseCaseOptions.TEMPLATE_TYPE, templateType);
        // The option value must be a Number; for example, a spec with template type 1 and no
        // override gives request.templateType 1.
        request.templateType = ((Number) localObject).intValue();
        CameraCaptureSession.CaptureCallback callback = (CameraCaptureSession.CaptureCallback)config.retrieveOption(StreamUseCaseOptions.CAPTURE_CALLBACK, null);
        // A capture callback found in the source is wrapped in an adapter and added beside the
        // spec's callbacks.
        if (callback != null) {
            request.addCallback(new CaptureCallbackAdapter(callback));
        }

        TypedHolder holder = new TypedHolder(13);
        // The holder is passed to the callback together with the source; afterwards holder.target
        // is read as a MutableCameraConfig, snapshotted and added to the request.
        config.findOptions(new MultiCallback3(3, holder, config));
        OptionsSnapshot collected = OptionsSnapshot.from((MutableCameraConfig) holder.target);
        request.addOptions(new AppStateHolder(collected));
    }
}
