/*
 * Immutable request for a GL background render. It bundles an upright source bitmap, a
 * segmentation mask given as width, height and confidence values, the original frame size and
 * rotation, and the blur configuration with its revision number. It also carries an optional
 * replacement background, GPU texture and RGBA buffer. equals, hashCode and toString each go
 * through all thirteen fields in declaration order.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundGlRenderRequest {
    public final Bitmap sourceUpright;
    public final int maskWidth;
    public final int maskHeight;
    /**
     * Mask values, which hashCode and toString handle by content through Arrays.hashCode and
     * Arrays.toString.
     */
    public final float[] maskConfidences;
    public final int originalWidth;
    public final int originalHeight;
    public final int imageRotationDegrees;
    /**
     * Revision number of the configuration: equals compares it as a plain long, and hashCode folds
     * it into 32 bits.
     */
    public final long configurationRevision;
    public final BlurConfig configuration;
    /**
     * May be null: equals compares it with Intrinsics.areEqual and hashCode maps null to 0. The
     * same holds for gpuTexture and originalRgba8888.
     */
    public final Bitmap replacementBackground;
    public final boolean collectTimings;
    public final GpuTextureFrame gpuTexture;
    public final ByteBuffer originalRgba8888;

    public BackgroundGlRenderRequest(Bitmap sourceUpright, int maskWidth, int maskHeight, float[] maskConfidences, int originalWidth, int originalHeight, int imageRotationDegrees, long configurationRevision, BlurConfig configuration, Bitmap replacementBackground, boolean collectTimings, GpuTextureFrame gpuTexture, ByteBuffer originalRgba8888) {
        this.sourceUpright = sourceUpright;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
        this.maskConfidences = maskConfidences;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.imageRotationDegrees = imageRotationDegrees;
        this.configurationRevision = configurationRevision;
        this.configuration = configuration;
        this.replacementBackground = replacementBackground;
         this.collectTimings = collectTimings;
        this.gpuTexture = gpuTexture;
        this.originalRgba8888 = originalRgba8888;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so a null argument also returns false here without a
        // separate check.
        if (!(other instanceof BackgroundGlRenderRequest)) {
            return false;
        }
        BackgroundGlRenderRequest request = (BackgroundGlRenderRequest) other;
        if (!this.sourceUpright.equals(request.sourceUpright)) {
            return false;
        }
        if (this.maskWidth != request.maskWidth) {
            return false;
        }
        if (this.maskHeight != request.maskHeight) {
            return false;
        }
        if (!this.maskConfidences.equals(request.maskConfidences)) {
            return false;
        }
        if (this.originalWidth != request.originalWidth) {
            return false;
        }
        if (this.originalHeight != request.originalHeight) {
            return false;
        }
        if (this.imageRotationDegrees != request.imageRotationDegrees) {
            return false;
        }
        if (this.configurationRevision != request.configurationRevision) {
            return false;
        }
        if (!this.configuration.equals(request.configuration)) {
            return false;
        }
        // areEqual accepts nulls: two nulls match, while a null against a value does not.
        if (!Intrinsics.areEqual(this.replacementBackground, request.replacementBackground)) {
            return false;
        }
        if (this.collectTimings != request.collectTimings) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gpuTexture, request.gpuTexture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalRgba8888, request.originalRgba8888)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int sourceHash = sourceUpright.hashCode();
        // Uses the usual multiply-by-31 chain, where each step is hash * 31 + next field and int
        // overflow wraps silently. For example, sourceHash 1, maskWidth 2 and maskHeight 3 give
        // ((1*31+2)*31+3)*31 = 31806.
        int maskHash = ((sourceHash * 31 + maskWidth) * 31 + maskHeight) * 31;
        int confidencesHash = Arrays.hashCode(maskConfidences);
        // The confidences hash is added to the running value, which is already multiplied by 31.
        // Original width, height and rotation are then folded in the same way.
        int originalHash = ((((confidencesHash + maskHash) * 31 + originalWidth) * 31 + originalHeight) * 31 + imageRotationDegrees) * 31;
        long revision = this.configurationRevision;
        // XORs the high and low halves of the long, as Long.hashCode does. Both 1L << 32 and 1
        // hash to 1.
        int revisionHash = (int)( revision ^ revision >>> 32);
        int configurationHash = ((configuration.hashCode() + (originalHash + revisionHash) * 31) * 31);
        Bitmap background = this.replacementBackground;
        int backgroundHash = background == null ?  0 : background.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        int timingsHash = this.collectTimings ?  1231 : 1237;
        int timingsCombined = (((configurationHash + backgroundHash) * 31 + timingsHash) * 31);
        GpuTextureFrame texture = this.gpuTexture;
        int textureHash = texture == null ?  0 : texture.hashCode();

        int textureCombined = (timingsCombined + textureHash) * 31;
        ByteBuffer rgba = this.originalRgba8888;
        // A null buffer adds 0. Otherwise ByteBuffer.hashCode depends on the remaining bytes, so
        // the hash changes when the buffer's position or contents change.
        return textureCombined + (rgba != null ?  rgba.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Bitmap source = this.sourceUpright;
        int width = this.maskWidth;
        int height = this.maskHeight;
        float[] confidences = this.maskConfidences;
        // Arrays.toString prints the confidence values, where appending the array directly would
        // print only its identity.
        String confidencesText = Arrays.toString(confidences);
        int origWidth = this.originalWidth;
        int origHeight = this.originalHeight;
        int rotation = this.imageRotationDegrees;
        long revision = this.configurationRevision;
        BlurConfig blurCfg = this.configuration;
        Bitmap background = this.replacementBackground;
        boolean timings = this.collectTimings;
        GpuTextureFrame texture = this.gpuTexture;
        ByteBuffer rgba = this.originalRgba8888;
        StringBuilder builder = new StringBuilder("BackgroundGlRenderRequest(sourceUpright=");
        builder.append(source);
        builder.append(", maskWidth=");
        builder.append(width);
        builder.append(", maskHeight=");
        builder.append(height);
        builder.append(", maskConfidences=");
        builder.append(confidencesText);
        builder.append(", originalWidth=");
        builder.append(origWidth).append(", originalHeight=").append(origHeight).append(", imageRotationDegrees=");
        builder.append(rotation);
        builder.append(", configurationRevision=");
        builder.append(revision);
        builder.append(", configuration=");
        builder.append(blurCfg);
        builder.append(", replacementBackground=");
        builder.append(background);
        builder.append(", collectTimings=");
        builder.append(timings);
        builder.append(", gpuTexture=");
        builder.append(texture);
        builder.append(", originalRgba8888=");
        builder.append(rgba);
        builder.append(")");

        return builder.toString();
    }
}
