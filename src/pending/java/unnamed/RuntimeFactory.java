/*
 * Function0 factory that builds a SileroVadRuntime from the config's asset manager and VAD
 * options, passing the diagnostic sink through. Both kind branches build the same runtime, and
 * each call to invoke creates a new instance.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerSdkRuntimeConfig;
import kotlin.jvm.functions.Function0;

public final class RuntimeFactory implements Function0 {
    public final DiagnosticSink callback;
    public final ZipformerSdkRuntimeConfig config;
    public final int kind;

    public RuntimeFactory(ZipformerSdkRuntimeConfig zipformerSdkRuntimeConfig, DiagnosticSink diagnosticSink, int i) {
        this.kind = i;
        this.config = zipformerSdkRuntimeConfig;
        this.callback = diagnosticSink;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ZipformerSdkRuntimeConfig zipformerSdkRuntimeConfig = this.config;
                // Options are read from the config when invoke runs, not when the factory is
                // constructed.
                return new SileroVadRuntime(zipformerSdkRuntimeConfig.getAssetManager(), zipformerSdkRuntimeConfig.getVadRuntimeOptions(), this.callback);
            default:
                ZipformerSdkRuntimeConfig zipformerSdkRuntimeConfig2 = this.config;
                return new SileroVadRuntime(zipformerSdkRuntimeConfig2.getAssetManager(), zipformerSdkRuntimeConfig2.getVadRuntimeOptions(), this.callback);
        }
    }
}
