/*
 * Carries one output's settings, all fixed at construction except a stream reference that can be
 * assigned later. isCompatible weighs the use case and timebase together, and toString labels the
 * output by its id.
 */
package unnamed;

import android.util.Size;

public final class OutputConfig {
    public final int id;
    public final int format;
    public final OutputKind outputKind;
    public final OutputMirroring mirroring;
    public final OutputUseCase useCase;
    public final OutputTimebase timebase;
    public final Size size;
    public final Config config;
    public final String cameraId;
    /**
     * The only non-final field; the constructor leaves it null.
     */
    public OutputStreamRef stream;

    public OutputConfig(int id, int format, OutputKind outputKind, OutputMirroring mirroring, OutputUseCase useCase, OutputTimebase timebase, Size size, String cameraId, Config config) {
        // getClass() on size and cameraId throws NullPointerException when either is null; the
        // other reference arguments may be null.
        size.getClass();
        cameraId.getClass();
        this.id = id;
        this.size = size;
        this.format = format;
        this.cameraId = cameraId;
        this.mirroring = mirroring;
        this.outputKind = outputKind;
        this.useCase = useCase;
        this.config = config;
        this.timebase = timebase;
    }

    /**
     * Returns false only when both a use case other than 0, 1 or 3 and a timebase other than 0 or
     * 1 are present: use case 2 with timebase 2 gives false, and use case 2 with no timebase gives
     * true.
     */
    public final boolean isCompatible() {
        OutputUseCase useCase = this.useCase;
        if (useCase != null) {
            long j = useCase.value;
            if (!OutputUseCase.equalsValue(j, 0L) && !OutputUseCase.equalsValue(j, 1L) && !OutputUseCase.equalsValue(j, 3L)) {
                OutputTimebase timebase = this.timebase;
                if (timebase != null) {
                    long j2 = timebase.value;
                    if (!OutputTimebase.equalsValue(j2, 0L) && !OutputTimebase.equalsValue(j2, 1L)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return StringUtils3.withPrefix(this.id, "Output-");
    }
}
