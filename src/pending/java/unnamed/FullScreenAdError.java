/*
 * Value object for a full-screen ad error, made of a code, a message and an optional mediation
 * ApiError. equals, hashCode and toString cover all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenAdError extends AdErrorBase {
    public final ErrorCode3 code;
    public final String message;
    public final ApiError mediationAdError;

    public FullScreenAdError(ErrorCode3 code, String message, ApiError mediationAdError) {
        // Calling getClass forces a NullPointerException here, so a null code is rejected at
        // construction.
        code.getClass();
        this.code = code;
        this.message = message;
        this.mediationAdError = mediationAdError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FullScreenAdError) {
            FullScreenAdError fullScreenAdError = (FullScreenAdError) obj;
            // The code is compared by reference and the message with equals. The mediation error
            // is compared through areEqual, so two null values count as equal.
            if (this.code == fullScreenAdError.code && this.message.equals(fullScreenAdError.message) && Intrinsics.areEqual(this.mediationAdError, fullScreenAdError.mediationAdError)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The code hash is multiplied by 31 and then mixed with the message. A null mediation
        // error adds 0.
        int hashCode = HashUtils.mixString(this.code.hashCode() * 31, 31, this.message);
        ApiError apiError = this.mediationAdError;
        return hashCode + (apiError == null ? 0 : apiError.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FullScreenContentError(code=");
        sb.append(this.code);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", mediationAdError=");
        sb.append(this.mediationAdError);
        sb.append(")");
        return sb.toString();
    }
}
