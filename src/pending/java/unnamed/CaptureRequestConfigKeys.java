package unnamed;

/**
 * Options that can be included in the CaptureRequest.
 */
public abstract class CaptureRequestConfigKeys {
    // Option Declarations:
    // *********************************************************************************************

    // Capture Request Options
    public static final ConfigOption CAPTURE_REQUEST_CONFIGURATOR = new ConfigOption(
            "camerax.core.appConfig.captureRequestConfigurator",
            CaptureRequestConfigurator.class,
            null);
}
