/*
 * Builds a telemetry client for a context and pairs it with an atomic timestamp that starts at -1.
 * An integer variant picks the logging tag the client is created with. No other state is kept, and
 * both fields are final once the constructor returns.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class MlKitRecognizerHolder {
    public final TelemetryClient recognizer;
    public final AtomicLong lastUpdate;

    public MlKitRecognizerHolder(Context context, int variant) {
        // Variants 1 and 2 both use the vision tag. Every other value, including 0 and negatives,
        // falls to the natural-language tag.
        switch (variant) {
            case 1: {
                // Each branch sets lastUpdate before creating the client, so every path assigns
                // both final fields.
                lastUpdate = new AtomicLong(-1L);
                LoggingOptions modelInfo = new LoggingOptions("mlkit:vision");
                this.recognizer = new TelemetryClient(context, TelemetryClient.API, modelInfo, ClientSettings.DEFAULT);
                return;
            }
            case 2: {
                lastUpdate = new AtomicLong(-1L);
                LoggingOptions modelInfo = new LoggingOptions("mlkit:vision");
                this.recognizer = new TelemetryClient(context, TelemetryClient.API, modelInfo, ClientSettings.DEFAULT);
                return;
            }
            default: {
                lastUpdate = new AtomicLong(-1L);
                LoggingOptions modelInfo = new LoggingOptions("mlkit:natural_language");
                this.recognizer = new TelemetryClient(context, TelemetryClient.API, modelInfo, ClientSettings.DEFAULT);
                return;
            }
        }
    }
}
