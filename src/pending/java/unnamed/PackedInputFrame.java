/*
 * Bundles one input frame with its capture id, two byte buffers, an output window, image format
 * and size, offsets, a destination size, lens facing, two rotations, packed dimensions, a row
 * stride, a first pixel offset and a metrics epoch, all fixed at construction. The constructor
 * stores the array references it is given without copying them, so later writes by the caller to
 * those arrays show through in this object. equals, hashCode and toString each visit every field
 * in the same order the constructor assigns them.
 */
package unnamed;

import java.util.Arrays;

/**
 * Value class for a frame with its packing geometry; equality covers every field.
 */
public final class PackedInputFrame {
    public final int cameraRotation;
    public final String captureId;
    public final int dx;
    public final int dy;
    public final int[] dstSize;
    public final int firstPixelOffset;
    public final InputFrame frame;
    public final byte[] fullStorage;
    public final int fullRowBytes;
    public final int imageRotation;
    public final int imgFormat;
    public final int imgHeight;
    public final int imgWidth;
    public final int lensFacing;
    public final long metricsEpoch;
    public final int outputLimit;
    public final int outputPosition;
    public final int packedHeight;
    public final int packedWidth;
    public final byte[] storage;

    /**
     * equals dereferences captureId, storage, fullStorage and dstSize, and hashCode dereferences
     * frame, so those arguments must be non-null for comparison and hashing to work.
     */
    public PackedInputFrame(InputFrame frame, String captureId, byte[] storage, byte[] fullStorage, int outputPosition, int outputLimit, int imgFormat, int imgWidth, int imgHeight, int dx, int dy, int[] dstSize, int lensFacing, int imageRotation, int cameraRotation, int packedWidth, int packedHeight, int fullRowBytes, int firstPixelOffset, long metricsEpoch) {
        this.frame = frame;
        this.captureId = captureId;
        this.storage = storage;
        this.fullStorage = fullStorage;
        this.outputPosition = outputPosition;
        this.outputLimit = outputLimit;
        this.imgFormat = imgFormat;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.dx = dx;
        this.dy = dy;
        this.dstSize = dstSize;
        this.lensFacing = lensFacing;
        this.imageRotation = imageRotation;
        this.cameraRotation = cameraRotation;
        this.packedWidth = packedWidth;
        this.packedHeight = packedHeight;
        this.fullRowBytes = fullRowBytes;
        this.firstPixelOffset = firstPixelOffset;
        this.metricsEpoch = metricsEpoch;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check returns true at once, before any field is read.
        if (this != obj) {
            if (obj instanceof PackedInputFrame) {
                // The frame is compared by identity with !=, not with equals, so two wrappers
                // around distinct but equal frames are unequal.
                PackedInputFrame packedInputFrame = (PackedInputFrame) obj;
                // Arrays are compared by reference here, so two frames with equal contents in
                // separate arrays are unequal.
                if (this.frame != packedInputFrame.frame || !this.captureId.equals(packedInputFrame.captureId) || !this.storage.equals(packedInputFrame.storage) || !this.fullStorage.equals(packedInputFrame.fullStorage) || this.outputPosition != packedInputFrame.outputPosition || this.outputLimit != packedInputFrame.outputLimit || this.imgFormat != packedInputFrame.imgFormat || this.imgWidth != packedInputFrame.imgWidth || this.imgHeight != packedInputFrame.imgHeight || this.dx != packedInputFrame.dx || this.dy != packedInputFrame.dy || !this.dstSize.equals(packedInputFrame.dstSize) || this.lensFacing != packedInputFrame.lensFacing || this.imageRotation != packedInputFrame.imageRotation || this.cameraRotation != packedInputFrame.cameraRotation || this.packedWidth != packedInputFrame.packedWidth || this.packedHeight != packedInputFrame.packedHeight || this.fullRowBytes != packedInputFrame.fullRowBytes || this.firstPixelOffset != packedInputFrame.firstPixelOffset || this.metricsEpoch != packedInputFrame.metricsEpoch) {
                    return false;
                }
                return true;
            }
            // Any object of another type, including null, is unequal.
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the frame's hash times 31 and folds in captureId through
        // StringUtils3.accumulateHash.
        int frameHash = StringUtils3.accumulateHash(this.frame.hashCode() * 31, 31, this.captureId);
        // The hash uses array contents while equals uses references; equal objects still hash
        // equally.
        int storageHash = (Arrays.hashCode(this.storage) + frameHash) * 31;
        // Each step is h * 31 + v in int arithmetic, so overflow wraps silently; for example h = 1
        // and v = 2 give 33 before the next multiply.
        int layoutHash = ((((((((Arrays.hashCode(this.fullStorage) + storageHash) * 31 + this.outputPosition) * 31 + this.outputLimit) * 31 + this.imgFormat) * 31 + this.imgWidth) * 31 + this.imgHeight) * 31 + this.dx) * 31 + this.dy) * 31;
        int packingHash = ((((((((Arrays.hashCode(this.dstSize) + layoutHash) * 31 + this.lensFacing) * 31 + this.imageRotation) * 31 + this.cameraRotation) * 31 + this.packedWidth) * 31 + this.packedHeight) * 31 + this.fullRowBytes) * 31 + this.firstPixelOffset) * 31;
        // For example, an epoch of 0x100000002 folds to 1 XOR 2 = 3.
        long epoch = this.metricsEpoch;
        // Folds the 64-bit epoch into 32 bits the same way Long.hashCode does.
        return packingHash + (int) (epoch >>> 32 ^ epoch);
    }

    @Override
    public final String toString() {
        // Arrays are printed element by element, so large buffers make the string long.
        String arrays = Arrays.toString(this.storage);
        String arrays2 = Arrays.toString(this.fullStorage);
        String arrays3 = Arrays.toString(this.dstSize);
        StringBuilder sb = new StringBuilder("PackedInputFrame(frame=");
        sb.append(this.frame);
        sb.append(", captureId=");
        sb.append(this.captureId);
        sb.append(", storage=");
        AppendHelper.appendPair(sb, arrays, ", fullStorage=", arrays2, ", outputPosition=");
        sb.append(this.outputPosition).append(", outputLimit=").append(this.outputLimit).append(", imgFormat=");
        sb.append(this.imgFormat).append(", imgWidth=").append(this.imgWidth).append(", imgHeight=");
        sb.append(this.imgHeight).append(", dx=").append(this.dx).append(", dy=");
        sb.append(this.dy);
        sb.append(", dstSize=");
        sb.append(arrays3);
        sb.append(", lensFacing=");
        sb.append(this.lensFacing).append(", imageRotation=").append(this.imageRotation).append(", cameraRotation=");
        sb.append(this.cameraRotation).append(", packedWidth=").append(this.packedWidth).append(", packedHeight=");
        sb.append(this.packedHeight).append(", fullRowBytes=").append(this.fullRowBytes).append(", firstPixelOffset=");
        sb.append(this.firstPixelOffset);
        sb.append(", metricsEpoch=");
        sb.append(this.metricsEpoch);
        sb.append(")");
        return sb.toString();
    }
}
