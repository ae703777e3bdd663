/*
 * Holds a mutable camera config for stream sharing. The no-argument constructor starts from a
 * freshly created config, while the other constructor validates and stamps the one it is given.
 * Builders and serializers are made by converting the current config at call time, and copyTo
 * merges another config's options into it.
 */
package unnamed;

import java.util.Iterator;
import java.util.UUID;

public final class StreamSharingConfig implements ValueHolder3, ConfigHolder {
    /**
     * Set to 0 by the no-argument constructor and to 1 by the constructor that takes a config.
     */
    public final int version;
    public final MutableCameraConfig config;

    public StreamSharingConfig() {
        this.version = 0;
        this.config = MutableCameraConfig.create();
    }

    public StreamSharingConfig(MutableCameraConfig config) {
        this.version = 1;
        this.config = config;
        ConfigOption targetClassOption = TargetConfigProvider.TARGET_CLASS_OPTION;
        Class cls = (Class) config.retrieveOption(targetClassOption, null);
        // A target class already set to anything other than SharingTarget is rejected, while an
        // unset one is allowed.
        if (cls != null && !cls.equals(SharingTarget.class)) {
            // The helper always throws; the throw below only marks the branch as terminal
            ErrorHelper.throwWithMessage("Invalid target class configuration for ", this, ": ", cls);
            throw null;
        }
        config.insertOption(StreamConfig.STREAM_USE_CASE_OPTION, StreamUseCase.STREAM_SHARING);
        config.insertOption(targetClassOption, SharingTarget.class);
        ConfigOption targetNameOption = TargetConfigProvider.TARGET_NAME_OPTION;
        // A caller-supplied target name is kept; otherwise a unique name is made from the class
        // name plus a random UUID.
        if (config.retrieveOption(targetNameOption, null) == null) {
            config.insertOption(targetNameOption, SharingTarget.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    @Override
    public StreamConfig newSerializer() {
        return new NativeSharingConfig(ConfigConverter.convert(this.config));
    }

    public final void copyTo(CameraConfig cameraConfig) {
        cameraConfig.getClass();
        Iterator it2 = cameraConfig.keys().iterator();
        while (it2.hasNext()) {
            ConfigOption next = (ConfigOption) it2.next();
            next.getClass();
            StateEntry findState = cameraConfig.findState(next);
            Object state = cameraConfig.getState(next);
            // Each option is copied with its state entry as well as its value.
            this.config.insertOption(next, findState, state);
        }
    }

    @Override
    public final MutableCameraConfig getSource3() {
        return this.config;
    }

    public StreamConfigImpl createBuilder() {
        return new StreamConfigImpl(ConfigConverter.convert(this.config));
    }
}
