/*
 * Builds two flags from one AppCameraPolicy factory at class load; only the boolean, defaulting to
 * false, is kept.
 */
package unnamed;

public final class MeasurementFlags6 {
    public static final FlagValue parameterService;

    static {
        AppCameraPolicy flagFactory = new AppCameraPolicy(FlagUris.getUri(), true, true);
        parameterService = flagFactory.createBoolValue("measurement.chimera.parameter.service", false);
        flagFactory.createLongValue(0L, "measurement.id.chimera_parameter_service");
    }

}
