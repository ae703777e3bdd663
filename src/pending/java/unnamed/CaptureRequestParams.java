/*
 * Holds one capture request's config list, capture mode, flash type and result controller in final
 * fields, with equality and hashing over all four.
 */
package unnamed;

import java.util.ArrayList;

public final class CaptureRequestParams {
    public final int captureMode;
    public final ArrayList captureConfigs;
    public final int flashType;
    public final CaptureController result;

    public CaptureRequestParams(ArrayList arrayList, int i7, int i8, CaptureController resultFuture) {
        this.captureConfigs = arrayList;
        this.captureMode = i7;
        this.flashType = i8;
        this.result = resultFuture;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CaptureRequestParams) {
            CaptureRequestParams params = (CaptureRequestParams) o;
            // Configs compare by equals, mode and flash type by value, and the result controller
            // by reference, so two requests built alike but with separate controllers differ.
            if (captureConfigs.equals(params.captureConfigs) && captureMode == params.captureMode && flashType == params.flashType && result == params.result) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31 in the order configs, mode, flash type, result; e.g. config
        // hash 1, mode 0 and flash type 2 give ((31+0)*31+2)*31 = 29853 plus the result's hash.
        return ((((captureConfigs.hashCode() * 31) + captureMode) * 31) + flashType) * 31 + result.hashCode();
    }

    @Override
    public final String toString() {
        return "CaptureRequest(captureConfigs=" + captureConfigs + ", captureMode=" + captureMode + ", flashType=" + flashType + ", result=" + result + ")";
    }
}
