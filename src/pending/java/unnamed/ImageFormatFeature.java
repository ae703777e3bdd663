/*
 * Feature value whose output format is fixed at 1, so toString yields
 * ImageFormatFeature(imageCaptureOutputFormat=JPEG_R). A format of 0 would print JPEG, and other
 * values take the UNDEFINED branch.
 */
package unnamed;

public final class ImageFormatFeature extends pa4 {
    public final int imageCaptureOutputFormat;
    public final zb3 b;

    public ImageFormatFeature() {
        this.imageCaptureOutputFormat = 1;
        this.b = zb3.IMAGE_FORMAT;
    }

    @Override
    public final zb3 a() {
        return this.b;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImageFormatFeature(imageCaptureOutputFormat=");
        int i = this.imageCaptureOutputFormat;
        sb.append(i != 0 ? i != 1 ? AppendHelper.H("UNDEFINED(", i, ')') : "JPEG_R" : "JPEG");
        sb.append(')');
        return sb.toString();
    }
}
