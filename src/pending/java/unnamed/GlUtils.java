/*
 * Support routines for a GL background renderer plus helpers for a multi-value map. The error
 * helpers format GL and EGL error codes in hex. compileShader returns a shader handle or 0. The
 * two request checks stop at the first problem they find and report it. The map helpers store one
 * value per key directly and switch to a ValueSet once a second, different instance is added. They
 * remove the key when its last value goes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

public abstract class GlUtils {
    public static final void checkGlError(String operation) {
        int glGetError = GLES20.glGetError();
        // Zero means no pending error, so nothing is logged.
        if (glGetError == 0) {
            return;
        }
        RadixUtils.checkRadix(16);
        // Example: error code 1282 is formatted as "502", giving "<operation> failed with GL error
        // 0x502".
        String hexString = Integer.toString(glGetError, 16);
        Logger4.glError(StringUtils3.concat(operation, " failed with GL error 0x", hexString));
    }

    public static final int compileShader(int type, String source) {
        int glCreateShader = GLES20.glCreateShader(type);
        if (glCreateShader == 0) {
            Logger4.stateError("Could not create background GL shader");
            // Callers must treat 0 as failure; no shader object exists in that case.
            return 0;
        }
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
        // A status of 1 returns the handle. Otherwise the info log is read before glDeleteShader,
        // because the log belongs to the shader object being deleted.
        if (status[0] == 1) {
            return glCreateShader;
        }
        String glGetShaderInfoLog = GLES20.glGetShaderInfoLog(glCreateShader);
        GLES20.glDeleteShader(glCreateShader);
        Log2.prefixedError(glGetShaderInfoLog, "Could not compile background GL shader: ");
        return 0;
    }

    // Reports only the first dimension that exceeds the GL texture limit.
    public static final void checkTextureSizes(BackgroundGlRenderRequest backgroundGlRenderRequest, GlLimits limits) {
        // Order of checks: source, mask, output, then the optional replacement. Example with max
        // 4096: a source of 5000x100 reports the source and never looks at the mask.
        int max = limits.maxTextureSize;
        Bitmap bitmap = backgroundGlRenderRequest.sourceUpright;
        if (bitmap.getWidth() > max || bitmap.getHeight() > max) {
            FriendZipper.reportTooLarge(StringUtils3.concatInt(max, "Source bitmap exceeds maximum GL texture size "));
            return;
        }
        if (backgroundGlRenderRequest.maskWidth > max || backgroundGlRenderRequest.maskHeight > max) {
            FriendZipper.reportTooLarge(StringUtils3.concatInt(max, "Mask exceeds maximum GL texture size "));
            return;
        }
        if (backgroundGlRenderRequest.originalWidth > max || backgroundGlRenderRequest.originalHeight > max) {
            FriendZipper.reportTooLarge(StringUtils3.concatInt(max, "Output exceeds maximum GL texture size "));
            return;
        }
        Bitmap replacement = backgroundGlRenderRequest.replacementBackground;
        // A null replacement passes, because only REPLACEMENT requests need one, and
        // validateRequest checks that.
        if (replacement == null || (replacement.getWidth() <= max && replacement.getHeight() <= max)) {
            return;
        }
        FriendZipper.reportTooLarge(StringUtils3.concatInt(max, "Replacement bitmap exceeds maximum GL texture size "));
    }

    /**
     * Builds the message without logging it, leaving the caller to report or throw it; the current
     * EGL error is read even when none is pending.
     */
    public static final String eglErrorMessage(String operation) {
        int eglGetError = EGL14.eglGetError();
        RadixUtils.checkRadix(16);
        String hexString = Integer.toString(eglGetError, 16);
        return StringUtils3.concat(operation, " failed with EGL error 0x", hexString);
    }

    // Reports only the first problem found in the request.
    public static final void validateRequest(BackgroundGlRenderRequest backgroundGlRenderRequest) {
        Bitmap bitmap = backgroundGlRenderRequest.sourceUpright;
        int originalHeight = backgroundGlRenderRequest.originalHeight;
        int originalWidth = backgroundGlRenderRequest.originalWidth;
        if (bitmap.isRecycled()) {
            Logger4.stateError("Source bitmap has been recycled");
            return;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            CaseDispatcher.argumentError("Source dimensions must be positive");
            return;
        }
        if (originalWidth <= 0 || originalHeight <= 0) {
            CaseDispatcher.argumentError("Original dimensions must be positive");
            return;
        }
        // Normalises first so negative angles work. Example: -90 gives 270, which passes; -45
        // gives 315, and 315 % 90 is 45, so it is rejected.
        if ((((backgroundGlRenderRequest.imageRotationDegrees % 360) + 360) % 360) % 90 != 0) {
            CaseDispatcher.argumentError("Rotation must be a multiple of 90 degrees");
            return;
        }
        // Width times height is computed in long and narrowed back. A mismatch throws, for example
        // 50000x50000 = 2,500,000,000, which exceeds the int range.
        long maskArea = (long) backgroundGlRenderRequest.maskWidth * backgroundGlRenderRequest.maskHeight;
        int maskPixels = (int) maskArea;
        if (maskArea != maskPixels) {
            throw new ArithmeticException();
        }
        int maskWidth = backgroundGlRenderRequest.maskWidth;
        // The confidence array needs at least one entry per mask pixel; extra entries are allowed.
        if (maskWidth <= 0 || backgroundGlRenderRequest.maskHeight <= 0 || backgroundGlRenderRequest.maskConfidences.length < maskPixels) {
            CaseDispatcher.argumentError("Mask dimensions exceed its confidence array");
            return;
        }
        // Also requires the mask at 4 bytes per pixel to fit in an int, or it throws
        // ArithmeticException.
        long maskBytes = maskPixels * 4L;
        if (maskBytes != ((int) maskBytes)) {
            throw new ArithmeticException();
        }
        long originalArea = (long) originalWidth * originalHeight;
        int originalPixels = (int) originalArea;
        if (originalArea != originalPixels) {
            throw new ArithmeticException();
        }
        // Bytes needed for the RGBA buffer at 4 per pixel; example: 640x480 gives 1,228,800.
        long originalBytesLong = originalPixels * 4L;
        int originalBytes = (int) originalBytesLong;
        if (originalBytesLong != originalBytes) {
            throw new ArithmeticException();
        }
        ByteBuffer byteBuffer = backgroundGlRenderRequest.originalRgba8888;
        // The RGBA buffer is optional. When present, it must be direct or array-backed and hold at
        // least originalBytes from its current position.
        if (byteBuffer != null) {
            if (!byteBuffer.isDirect() && !byteBuffer.hasArray()) {
                CaseDispatcher.argumentError("Original RGBA buffer must be direct or array-backed");
                return;
            }
            if (byteBuffer.remaining() < originalBytes) {
                CaseDispatcher.argumentError("Original RGBA buffer is smaller than its dimensions");
                return;
            }
        }
        if (backgroundGlRenderRequest.configuration.effect == BlurEffect.REPLACEMENT) {
            Bitmap replacement = backgroundGlRenderRequest.replacementBackground;
            if (replacement == null) {
                CaseDispatcher.argumentError("Replacement effect requires a background bitmap");
                return;
            }
            if (replacement.isRecycled()) {
                Logger4.stateError("Replacement bitmap has been recycled");
                return;
            }
        }
    }

    /**
     * Adds a value under a key. An existing ValueSet gets the value added; a different single
     * value is promoted to a ValueSet holding both; the same instance leaves the entry unchanged.
     */
    public static final void putValue(ns7 map, Object key, Object value) {
        int index = map.findIndex(key);
        boolean absent = index < 0;
        Object existing = null;
        if (!absent) {
            existing = map.values[index];
        }
        if (existing != null) {
            if (existing instanceof ValueSet) {
                ((ValueSet) existing).add(value);
                value = existing;
            } else if (existing != value) {
                ValueSet valueSet = new ValueSet();
                valueSet.add(existing);
                valueSet.add(value);
                value = valueSet;
            }
        }
        if (absent) {
            // For an absent key findIndex returns the complement of the slot to fill. Example: -1
            // gives slot 0 and -6 gives slot 5.
            int slot = ~index;
            Object[] keys = map.keys;
            keys[slot] = key;
            map.values[slot] = value;
            return;
        }
        map.values[index] = value;
    }

    public static final ns7 newMultiValueMap() {
        long[] emptyMetadata = ScatterTables.emptyMetadata;
        return new ns7();
    }

    /**
     * Returns true only when something was removed, and drops the key once its set becomes empty.
     */
    public static final boolean removeValue(ns7 map, Object key, Object value) {
        Object existing = map.get(key);
        if (existing == null) {
            return false;
        }
        if (existing instanceof ValueSet) {
            ValueSet valueSet = (ValueSet) existing;
            boolean removed = valueSet.remove(value);
            if (removed && valueSet.isEmpty()) {
                map.remove(key);
            }
            return removed;
        }
        // A single value matches by equals here, unlike removeValueEverywhere, which compares by
        // identity.
        if (!existing.equals(value)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    /**
     * Removes the value from every key by scanning the table's metadata directly. Each long holds
     * one control byte for each of 8 slots, and entries whose value becomes empty are removed in
     * place.
     */
    public static final void removeValueEverywhere(ns7 map, Object value) {
        boolean remove;
        long[] metadata = map.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // groups whose slots are all empty or deleted are skipped
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    int shift = 8;
                    // Evaluates to 8 for every group before lastIndex and to 7 for the last group
                    // (group - lastIndex = 0, so ~0 >>> 31 = 1).
                    int slotCount = 8 - ((~(group - lastIndex)) >>> 31);
                    int slot = 0;
                    while (slot < slotCount) {
                        // A low byte under 128 marks an occupied slot; larger bytes are empty or
                        // deleted slots and are skipped.
                        if ((255 & word) < 128) {
                            int index = (group << 3) + slot;
                            Object key = map.keys[index];
                            Object current = map.values[index];
                            if (current instanceof ValueSet) {
                                ValueSet valueSet = (ValueSet) current;
                                // A set shrinks in place, and the whole entry goes only when the
                                // set ends up empty.
                                valueSet.remove(value);
                                remove = valueSet.isEmpty();
                            } else {
                                // A single stored value is removed only if it is the same
                                // instance.
                                remove = current == value;
                            }
                            if (remove) {
                                map.removeValueAt(index);
                            }
                        }
                        // Moves the next slot's control byte into the low 8 bits.
                        word >>= shift;
                        slot++;
                        shift = 8;
                    }
                    // Only the last group scans fewer than 8 slots, so finishing it ends the walk.
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (group == lastIndex) {
                    return;
                } else {
                    group++;
                }
            }
        }
    }
}
