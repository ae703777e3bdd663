/*
 * Static helpers for three separate tasks: picking EC curve parameters for a curve enum, turning
 * an engine's parallel token, timestamp and confidence arrays into a timing result, and trimming a
 * big-endian byte array to the shortest form that still reads as non-negative in two's complement.
 * They share no state.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;

public abstract class CodecUtil {
    /**
     * Dispatches on the ordinal, so the enum's declaration order matters: 0 gives P256, 1 gives
     * P384, 2 gives P521, and any later constant throws NoSuchAlgorithmException.
     */
    public static ECParameterSpec getCurveParameters(CurveType curveType) throws NoSuchAlgorithmException {
        int ordinal = curveType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return CurveSpecs.P521;
                }
                throw new NoSuchAlgorithmException("curve not implemented:" + curveType);
            }
            return CurveSpecs.P384;
        }
        return CurveSpecs.P256;
    }

    public static final TimingResult buildTokenTimings(String text, String[] tokens, float[] timestampsSeconds, float[] confidences) {
        text.getClass();
        tokens.getClass();
        timestampsSeconds.getClass();
        confidences.getClass();
        if (tokens.length != timestampsSeconds.length) {
            return new TimingFailure(new TranscriptText(text), AppendHelper.concatCounts(tokens.length, "token/timestamp length mismatch: ", timestampsSeconds.length, " tokens vs ", " timestamps"));
        }
        if (tokens.length == 0) {
            if (text.length() == 0) {
                return new TimingSuccess(text, EmptyResult.LIST);
            }
            return new TimingFailure(new TranscriptText(text), "engine returned no token timings for non-empty text");
        }
        // Confidences are used only when their count equals the token count; otherwise every
        // timing gets null, so 3 tokens with 2 confidences give three null confidences.
        boolean hasConfidences = confidences.length == tokens.length;
        ArrayList arrayList = new ArrayList(tokens.length);
        int length = tokens.length;
        int i = 0;
        int i2 = 0;
        while (i2 < length) {
            int i3 = i + 1;
            arrayList.add(new TokenTiming(tokens[i2], timestampsSeconds[i], hasConfidences ? Double.valueOf(confidences[i]) : null));
            i2++;
            i = i3;
        }
        return new TimingSuccess(text, arrayList);
    }

    /**
     * Keeps at least one byte and prepends a 0 when the first kept byte has its top bit set:
     * {0,0,0x80,1} gives {0,0x80,1}, {0,0} gives {0}, and {0x7F} stays {0x7F}. The array must be
     * non-empty, since an empty one reaches index -1.
     */
    public static byte[] stripLeadingZeros(byte[] bytes) {
        int i = 0;
        while (i < bytes.length && bytes[i] == 0) {
            i++;
        }
        if (i == bytes.length) {
            i--;
        }
        // A leading 0 byte keeps a set high bit from reading as a sign.
        int i2 = 1;
        if ((bytes[i] & 0x80) != 128) {
            i2 = 0;
        }
        byte[] result = new byte[(bytes.length - i) + i2];
        System.arraycopy(bytes, i, result, i2, bytes.length - i);
        return result;
    }
}
